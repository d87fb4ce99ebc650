package com.zeus.sdk.ad.internal.control.state;

/**
 * True from a show request until the ad reports a show or a click.
 */
public class AdShowState {
    public static boolean sPendingShow = false;
}
