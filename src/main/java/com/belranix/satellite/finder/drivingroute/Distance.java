package com.belranix.satellite.finder.drivingroute;

/**
 * Plain data holder for a route's distance: the shown text and the value.
 */
public class Distance {
    public String text;
    public int value;
}
