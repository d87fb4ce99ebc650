package com.zeus.sdk.base;

/**
 * 广告奖励回调
 *
 */
public interface AresAwardCallback {

    /**
     * 当有用户获得奖励时会回调
     *
     * @param awardData 奖励数据
     */
    void onAward(String awardData);

}
