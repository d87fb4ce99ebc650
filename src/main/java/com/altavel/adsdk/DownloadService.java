/*
 * Service that answers binds with an empty binder and handles start commands. A start with action
 * "d" reads a package name from the "extra" bundle and starts that package's launch activity as a
 * new task. Any other start does nothing.
 */
package com.altavel.adsdk;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;

/**
 * For action "d", opens the launch activity of the package named in the "extra" bundle.
 */
public class DownloadService extends Service {
    private final DownloadBinder mBinder = new DownloadBinder();

    public class DownloadBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "d".equals(intent.getStringExtra("action"))) {
            Bundle extra = intent.getBundleExtra("extra");
            String packageName = extra == null ? null : extra.getString("pkg");
            // No launch activity for the package gives null, and then nothing is started.
            Intent launch = packageName == null ? null : getPackageManager().getLaunchIntentForPackage(packageName);
            if (launch != null) {
                // A service has no task of its own, so starting an activity from it needs
                // NEW_TASK.
                launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(launch);
            }
        }
        // The system does not recreate the service after killing it just to redeliver this
        // command.
        return START_NOT_STICKY;
    }
}
