/*
 * Offers Hms sign-in when the app's meta-data enables it. The code builds an HmsUser from the
 * named values that ThirdSignIn returns and forwards the user or the failure to the caller's
 * LoginCallback. onActivityResult exists so hosts can forward results and does nothing.
 */
package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalvevo.third.bean.HmsUser;

import java.util.Map;

/**
 * Hms sign-in (through the sign-in stand-in).
 */
public class HmsProxy {

    public static boolean isAvailable(Context context) {
        return ThirdSignIn.isAvailable(context, "hms");
    }

    public static void login(Activity context, final HmsContract.LoginCallback callback) {
        ThirdSignIn.signIn("hms", new ThirdSignIn.OnSignIn<HmsUser>() {
            @Override
            public HmsUser newUser(Map<String, String> named) {
                return new HmsUser(named);
            }

            @Override
            public void onSuccess(HmsUser user) {
                callback.onSuccess(user);
            }

            @Override
            public void onFail(String message) {
                // The shared onFail is forwarded as this contract's onFailure.
                callback.onFailure(message);
            }
        });
    }

    /** The stand-in answers without an activity result: nothing to hand on. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
