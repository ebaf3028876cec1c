package com.dalvevo.third;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.third.bean.GoogleUser;
import com.dalvevo.third.signin.SignInService;

/**
 * Google sign-in (through the sign-in stand-in).
 */
public class GoogleProxy {

    public static boolean isAvailable(Context context) {
        return ThirdSignIn.isAvailable(context, "google");
    }

    public static void login(Activity context, GoogleContract.LoginCallback callback) {
        ThirdSignIn.signIn("google", GoogleUser::new, callback::onSuccess, callback::onFail);
    }

    public static void logout(Context context) {
        SignInService.signOut("google");
    }
}
