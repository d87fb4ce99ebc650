// Stand-in for Umeng's common SDK utilities (closed outside code): only the members hc3 calls; see README.
package com.umeng.commonsdk.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

public class UMUtils {

    /**
     * The app's version code as text, "" when it can't be read.
     */
    public static String getAppVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return String.valueOf(info.getLongVersionCode());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * The device's first ABI, else the os.arch system property.
     */
    public static String getCPU() {
        String[] abis = Build.SUPPORTED_ABIS;
        if (abis != null && abis.length > 0 && abis[0] != null && !abis[0].isEmpty()) {
            return abis[0];
        }
        return System.getProperty("os.arch", "");
    }
}
