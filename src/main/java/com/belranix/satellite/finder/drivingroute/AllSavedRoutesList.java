/*
 * Holds one route as the texts AllSavedRoutesHistory reads from AllFav_Routes, in the query's
 * column order. It also serves as the empty-list placeholder, with id 0 and the marker text in the
 * start latitude. Fields are set only by the constructor, and nothing here writes them afterwards.
 */
package com.belranix.satellite.finder.drivingroute;

/**
 * One row of AllFav_Routes: the start and end coordinates as stored text, and the date.
 */
public class AllSavedRoutesList {
    private int id;
    private String lat_s;
    private String lng_s;
    private String lat_e;
    private String lng_e;
    private String str_date;

    public AllSavedRoutesList(int id, String lat_s, String lng_s, String lat_e, String lng_e, String str_date) {
        this.id = id;
        this.lat_s = lat_s;
        this.lng_s = lng_s;
        this.lat_e = lat_e;
        this.lng_e = lng_e;
        this.str_date = str_date;
    }

    public int getId() {
        return id;
    }

    public String getLat_s() {
        return lat_s;
    }

    public String getLng_s() {
        return lng_s;
    }

    public String getLat_e() {
        return lat_e;
    }

    public String getLng_e() {
        return lng_e;
    }

    public String getStr_date() {
        return str_date;
    }
}
