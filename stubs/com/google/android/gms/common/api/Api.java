// Stand-in for Play services' API token: an empty marker for addApi.
package com.google.android.gms.common.api;

public class Api {
}
