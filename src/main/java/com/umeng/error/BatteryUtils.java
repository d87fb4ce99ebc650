/*
 * Reads the last sticky battery broadcast and returns selected fields as a JSON string.
 * UMErrorDataManger parses that string back to copy "le" and "temp" into its error records.
 */
package com.umeng.error;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import org.json.JSONObject;

public class BatteryUtils {
    public static String getBattery(Context context) {
        // Registering with a null receiver only returns the current sticky battery intent, and
        // nothing stays registered.
        Intent intent = context.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

        JSONObject rs =new JSONObject();
        int status = intent.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        int health = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
        boolean present = intent.getBooleanExtra(BatteryManager.EXTRA_PRESENT, false);
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 0);
        int plugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        int voltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
        int temperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
        String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);

        try {

            // Level is stored raw and is not divided by scale, so "le" reads as a percentage only
            // when scale is 100. "st" holds the status code and "ct" the plug source.
            rs.put("le", level);
            rs.put("vol", voltage);
            rs.put("temp", temperature);
            rs.put("ts", System.currentTimeMillis());
            rs.put("st", status);
            rs.put("ct", plugged);
            rs.put("ts", System.currentTimeMillis());

        } catch (Exception e) {
        }

        // A failed put is swallowed, so the string holds whatever fields were added before it.
        return rs.toString();
    }
}
