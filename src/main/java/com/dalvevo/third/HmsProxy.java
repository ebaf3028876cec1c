package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dalvevo.third.bean.HmsUser;

/**
 * Hms sign-in (through the sign-in stand-in).
 */
public class HmsProxy {

    public static boolean isAvailable(Context context) {
        return ThirdSignIn.isAvailable(context, "hms");
    }

    public static void login(Activity context, HmsContract.LoginCallback callback) {
        ThirdSignIn.signIn("hms", HmsUser::new, callback::onSuccess, callback::onFailure);
    }

    /** The stand-in answers without an activity result: nothing to hand on. */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
