/*
 * User adapter whose constructor hands the Activity and AresSDK params to UCSDK. "exit" is its
 * only listed supported method, and it delegates to UCSDK.exit.
 */
package com.zeus.sdk;

import android.app.Activity;

import com.zeus.sdk.tools.InnerTools;

public class UCUser extends AresUserAdapter {

    private String[] supportedMethods = new String[]{"exit"};

    public UCUser(Activity context) {
        UCSDK.getInstance().onActivityCreate(context,
                AresSDK.getInstance().getSDKParams());
    }

    @Override
    public void exit() {
        UCSDK.getInstance().exit();
    }

    @Override
    public boolean isSupportMethod(String s) {
        return InnerTools.contain(supportedMethods, s);
    }

}
