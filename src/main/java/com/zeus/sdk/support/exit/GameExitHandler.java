/*
 * Shows a dialog without a title, built from the ares_exit_default layout, with a listener on each
 * of its two buttons.
 */
package com.zeus.sdk.support.exit;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.zeus.sdk.AresSDK;
import com.zeus.sdk.R;

/**
 * The default exit dialog: yes ends the game, no dismisses the dialog.
 */
public class GameExitHandler {

    public void handleExit(final Activity activity) {
        final Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.ares_exit_default);
        // Back presses and outside touches cannot dismiss it, so only the two buttons close it.
        dialog.setCancelable(false);
        dialog.findViewById(R.id.ares_btn_exit_yes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                activity.finish();
                // SDK teardown runs before System.exit(0) because nothing after that call runs;
                // the exit status is 0.
                AresSDK.getInstance().onDestroy();
                System.exit(0);
            }
        });
        dialog.findViewById(R.id.ares_btn_exit_no).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
