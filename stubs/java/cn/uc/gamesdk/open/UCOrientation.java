// Stand-in for UC's game SDK (closed outside code): only the members hc3 calls; see README.
package cn.uc.gamesdk.open;

public enum UCOrientation {
    LANDSCAPE,
    PORTRAIT
}
