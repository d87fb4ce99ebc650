// Stand-in for UC's pay SDK core (closed outside code): only the members hc3 calls; see README.
package cn.uc.paysdk;

import android.app.Application;
import android.util.Log;

public class SDKCore {

    private static final String TAG = "UCPaySDK";

    private static Application sApplication;

    public static void registerEnvironment(Application application) {
        sApplication = application;
        Log.i(TAG, "registerEnvironment("
                + (application == null ? null : application.getPackageName()) + ")");
    }

    /**
     * The application given to the last registerEnvironment call, null before any.
     */
    public static Application getRegisteredApplication() {
        return sApplication;
    }
}
