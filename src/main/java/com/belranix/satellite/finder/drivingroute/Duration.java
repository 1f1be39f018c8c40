package com.belranix.satellite.finder.drivingroute;

/**
 * Plain data holder for a route's duration: the shown text and the value.
 */
public class Duration {
    public String text;
    public int value;
}
