/*
 * Turns each battery broadcast into a percentage for the game.
 */
package com.dravalix.xiyou;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Hands the battery level, in percent, to MainActivity on each ACTION_BATTERY_CHANGED.
 */
public class BatteryReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        // A missing level (-1) or a zero scale would give a bogus value or a division by zero, so
        // nothing is sent.
        if (level < 0 || scale <= 0) {
            return;
        }
        // The multiply comes before the divide so integer division keeps the percentage; for
        // example, level 45 of scale 50 gives 4500/50 = 90.
        MainActivity.setBatteryToUnity(level * 100 / scale);
    }
}
