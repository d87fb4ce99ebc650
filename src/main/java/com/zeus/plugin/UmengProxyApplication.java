/*
 * Configures Umeng when the proxied application is created. It reads the app key and push secret
 * from AresSDK's SDKParams and builds the channel name. It then initialises UMConfigure, sets its
 * logging, and initialises UMError, in that order.
 */
package com.zeus.plugin;

import android.text.TextUtils;

import com.umeng.commonsdk.UMConfigure;
import com.umeng.error.UMError;
import com.zeus.sdk.AresSDK;
import com.zeus.sdk.param.SDKParams;
import com.zeus.sdk.plugin.ifc.ApplicationListenerAdapter;
import com.zeus.sdk.tools.InnerTools;
import com.zeus.sdk.tools.LogUtils;
import com.zeus.sdk.tools.SdkTools;

public class UmengProxyApplication extends ApplicationListenerAdapter {

    private static final String TAG = UmengProxyApplication.class.getName();

    @Override
    public void onProxyCreate() {
        SDKParams sdkParams = AresSDK.getInstance().getSDKParams();
        // Defaults to empty when SDKParams are missing.
        String key = "";
        if(sdkParams != null){
            key = sdkParams.getString("ANALYTICS_APPKEY");
        }
        LogUtils.d(TAG, "Umeng key:" + key);
        String secretKey = null;
        if (sdkParams != null) {
            secretKey = sdkParams.getString("ANALYTICS_PUSH_SECRETKEY");
        }
        // Logs only whether a push secret is present, never its value.
        LogUtils.d(TAG, "Umeng pushSecretKey set:" + !TextUtils.isEmpty(secretKey));
        String channel_name = SdkTools.getChannelName(); // 获取渠道
        // Only the two iapppay channels get a suffix. With IAppPay_Acid "513169", channel
        // "iapppay" becomes "iapppay_taptap"; an unknown or empty acid leaves the name unchanged.
        if ("iapppay".equals(channel_name) || "iapppayonline".equals(channel_name)) {
            String acid = "";
            if (sdkParams != null) {
                acid = sdkParams.getString("IAppPay_Acid");
            }
            String suffix = ChannelUtils.getIAppPayChannelSuffix(acid);
            if (!TextUtils.isEmpty(suffix)) {
                channel_name += suffix;
            }
        }
        LogUtils.i(TAG, "Umeng channel name:" + channel_name);
        UMConfigure.init(AresSDK.getInstance().getApplication(), key, channel_name, UMConfigure.DEVICE_TYPE_PHONE, secretKey);
        // Umeng logging follows the SDK debug mode.
        UMConfigure.setLogEnabled(InnerTools.isDebugMode());
        UMError.init(AresSDK.getInstance().getApplication());

        LogUtils.d(TAG, "UmengProxyApplication onCreate");
    }
}
