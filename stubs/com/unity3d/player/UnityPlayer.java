/* Stand-in for Unity's player view (com.unity3d.player.UnityPlayer, the FrameLayout-based one): there is
   no game behind it; every message and call it gets is written to the log under the tag "Unity". */
package com.unity3d.player;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {
    private static final String TAG = "Unity";
    private final Bundle mSettings = new Bundle();

    public UnityPlayer(Activity activity) {
        super(activity);
    }

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i(TAG, gameObject + "." + method + "(" + arg + ")");
    }

    public Bundle getSettings() {
        return mSettings;
    }

    public View getView() {
        return this;
    }

    public boolean injectEvent(KeyEvent event) {
        // Always returns true and passes the event nowhere, while Unity hands it to the player's
        // input.
        Log.d(TAG, "injectEvent key " + event.getKeyCode() + " action " + event.getAction());
        return true;
    }

    public boolean injectEvent(MotionEvent event) {
        Log.d(TAG, "injectEvent " + MotionEvent.actionToString(event.getAction()));
        return true;
    }

    public void configurationChanged(Configuration config) {
        Log.d(TAG, "configurationChanged");
    }

    public void windowFocusChanged(boolean hasFocus) {
        Log.d(TAG, "windowFocusChanged " + hasFocus);
    }

    public void pause() {
        Log.d(TAG, "pause");
    }

    public void resume() {
        Log.d(TAG, "resume");
    }

    public void quit() {
        Log.d(TAG, "quit");
    }
}
