/*
 * On a package-added broadcast, takes the installed package name and hands it to DownloadService,
 * both starting the service and binding to it. The caller supplies the broadcast context and
 * intent. The shared ServiceConnection keeps the service's binder in a static field while the
 * connection is up.
 */
package com.altavel.adsdk;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;

public class Act {
    private static DownloadService.DownloadBinder mDownloadBinder;

    public static void function(Context context, Intent intent) {
        // The intent must carry an action, since a null action throws here. Any action other than
        // package-added is ignored.
        if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
            Uri uri = intent.getData();
            String packageName = uri != null ? uri.getSchemeSpecificPart() : null;
            if (packageName == null) {
                return;
            }
            // Drops everything up to the first colon, so "a:b.c" becomes "b.c".
            if (packageName != null && packageName.contains(":")) {
                packageName = packageName.subSequence(packageName.indexOf(":") + 1, packageName.length()).toString();
            }
            Bundle extra = new Bundle();
            extra.putString("pkg", packageName);
            Intent serviceIntent = new Intent(context, DownloadService.class);
            serviceIntent.putExtra("action", "d");
            if (extra != null) {
                serviceIntent.putExtra("extra", extra);
            }
            context.getApplicationContext().startService(serviceIntent);
            // Starting and then binding with the same intent keeps the service running on its own,
            // while the bind delivers its binder to mConnection.
            context.getApplicationContext().bindService(serviceIntent, mConnection, Context.BIND_AUTO_CREATE);
        }
    }

    private static ServiceConnection mConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast only holds when the service returns its own DownloadBinder in this process.
            mDownloadBinder = (DownloadService.DownloadBinder) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mDownloadBinder = null;
        }
    };
}
