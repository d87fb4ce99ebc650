// Stand-in for the NGA ad SDK used by UC (closed outside code): only what hc3 calls; see README.
package cn.sirius.nga;

/**
 * Events of one NGAd, all on the main thread.
 */
public interface NGAdListener {
    void onAdReady();

    void onAdShow();

    void onAdClick();

    void onAdClose();

    /**
     * Video only: the video played to its end (onAdClose follows).
     */
    void onPlayFinish();

    void onAdError(int code, String message);
}
