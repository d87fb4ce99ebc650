/*
 * Public static helpers for game code. Most calls forward to SdkHelper, SwitchManager, AdManager
 * or ApiService, and a few launch intents from AresSDK's current context to dial a number or open
 * chat and group links. gotoMarket sets the static gotoMarketPending flag before jumping and
 * clears it on the main thread 2000 ms later, and isGotoMarket reports that flag. The callback
 * overload first registers an award callback with AwardCallbackManager.
 */
package com.zeus.sdk.tools;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.DataCallback;
import com.zeus.sdk.base.AresAwardCallback;
import com.zeus.sdk.common.AwardCallbackManager;
import com.zeus.sdk.common.SdkHelper;
import com.zeus.sdk.core.ApiService;
import com.zeus.sdk.core.ad.AdManager;
import com.zeus.sdk.core.switches.SwitchManager;

public class SdkTools {
    private static final String TAG = SdkTools.class.getName();

    public static boolean isTestEnv() {
        return SdkHelper.isTestEnv();
    }

    /**
     * True from a gotoMarket call until its delayed reset runs; read only through isGotoMarket.
     */
    private static boolean gotoMarketPending = false;

    /**
     * 是否使用渠道账号
     *
     * @return
     */
    public static boolean isUseChannelAccount() {
        // Reads the same SdkHelper flag as InnerTools.isNeedExtraAuth.
        return SdkHelper.isNeedExtraAuth();
    }

    @Deprecated
    public static boolean showAdTip() {
        return showAdTip(AresSDK.getInstance().getApplicationContext());
    }

    @Deprecated
    public static boolean showAdTip(Context context) {
        // When ads are disabled the answer is false without asking AdManager; otherwise context
        // must be non-null, since its application context is passed on.
        if (InnerTools.isAddAd()) {
            return AdManager.shouldShowAdTip(context.getApplicationContext());
        } else {
            return false;
        }
    }

    /**
     * 是否显示广告
     *
     * @param appId
     * @return 返回true显示广告， false 不显示广告
     */
    @Deprecated
    public static boolean canShowAd(Context context, String appId) {
        // Unlike showAdTip, there is no InnerTools.isAddAd check here.
        return AdManager.canShowAd(context.getApplicationContext(), appId);
    }

    /**
     * 上报游戏充值成功事件
     *
     * @param orderId
     * @param productId
     */
    public static void gameReceivePayResultEvent(final String orderId, final String productId) {
        InnerTools.logPayGameResultEvent(orderId, productId);
    }

    @Deprecated
    public static boolean showBuyButton() {
        return SwitchManager.isSwitchOn("showBuy");
    }

    @Deprecated
    public static boolean showLoginButton() {
        return SwitchManager.isSwitchOn("showLogin");
    }

    /**
     * 获取开关状态
     *
     * @param action
     * @return true为开
     */
    public static boolean swichState(String action) {
        return SwitchManager.isSwitchOn(action);
    }

    @Deprecated
    public static boolean showMarket() {
        return SwitchManager.isSwitchOn("showMarket");
    }

    /**
     * 是否正在跳转应用市场
     *
     * @return
     */
    public static boolean isGotoMarket() {
        return gotoMarketPending;
    }


    /**
     * 获取服务器的标准时间
     *
     * @return
     */
    public static long getStandardTime() {
        return SdkHelper.getStandardTime();
    }

    /**
     * 使用兑换码，结果通过回调返回
     *
     * @param code
     * @param dataCallback
     */
    public static void useRedemptionCode(String code, DataCallback<String> dataCallback) {
        ApiService.useRedemptionCode(code, dataCallback);
    }

    /**
     * 拨打电话
     *
     * @param number
     */
    public static void callPhone(String number) {
        // Returns silently on an empty number or before the SDK has a context.
        if (TextUtils.isEmpty(number) || AresSDK.getInstance().getContext() == null) {
            return;
        }
        LogUtils.d(TAG, "callPhone:" + number);
        try {
            Uri uri = Uri.parse("tel:" + number);
            // ACTION_DIAL only fills in the dialer, so no call permission is needed. NEW_TASK is
            // required when the context is not an Activity, and the empty catch swallows any
            // launch failure.
            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            AresSDK.getInstance().getContext().startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static String getChannelName() {
        return SdkHelper.getChannelName();
    }

    public static boolean skipQQChat(String qq) {
        boolean result = true;
        try {
            // The id is appended unencoded. The result is true only if startActivity did not
            // throw; a missing handler for the scheme or a null context ends in the catch and
            // false.
            String uri = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            AresSDK.getInstance().getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(uri)));
        } catch (Exception e) {
            LogUtils.e(TAG, "skipQQChat:" + e);
            result = false;
        }
        return result;
    }

    public static boolean joinQQGroup(String key) {
        boolean result = true;
        try {
            Intent intent = new Intent();
            // Same true or false contract as skipQQChat; key is appended unencoded after an
            // already percent-encoded parameter.
            intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
            AresSDK.getInstance().getContext().startActivity(intent);
        } catch (Exception e) {
            LogUtils.e(TAG, "joinQQGroup:" + e);
            result = false;
        }
        return result;
    }

    /**
     * 获取自定义参数
     *
     * @return
     */
    public static String getCustomParam() {
        return SdkHelper.getCustomParam();
    }

    /**
     * 跳转到应用市场，2秒后清除跳转标示
     */
    @Deprecated
    public static void gotoMarket() {
        // The flag is set before SdkHelper.gotoMarket, so isGotoMarket is already true during the
        // jump. Each call schedules its own reset, so calls at 0 s and 1.5 s leave the flag false
        // at 2 s, not 3.5 s.
        gotoMarketPending = true;
        SdkHelper.gotoMarket();
        AresSDK.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                gotoMarketPending = false;
            }
        }, 2000L);
    }

    /**
     * 设置奖励回调后跳转到应用市场，效果和{@link #gotoMarket()}一致
     */
    public static void gotoMarket(AresAwardCallback payListener) {
        // Registers the callback first, then runs the same flag-and-jump sequence as gotoMarket().
        AwardCallbackManager.getInstance().setAwardCallback(payListener);
        gotoMarket();
    }
}
