package com.zeus.sdk.core.stats;

/**
 * The player's location, as the online config reports it.
 */
public class StatsHelper {
    private static String location;

    public static String getLocation() {
        return location;
    }

    public static void setLocation(String newLocation) {
        location = newLocation;
    }
}
