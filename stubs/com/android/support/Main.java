/* Stand-in for com.android.support.Main, outside code that can't be had (not part of Android's support
   library): it does nothing but say what it stands in for. */
package com.android.support;

import android.content.Context;
import android.util.Log;

public class Main {

    public static void Start(Context context) {
        Log.i("Main", "com.android.support.Main.Start: stand-in for outside code that can't be had; does nothing");
    }
}
