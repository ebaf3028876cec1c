package com.dalvevo.third;

import android.content.Context;

import com.dalvevo.third.bean.VkUser;
import com.dalvevo.third.signin.SignInService;

/**
 * Vk sign-in (through the sign-in stand-in).
 */
public class VkProxy {

    public static boolean isAvailable(Context context) {
        return ThirdSignIn.isAvailable(context, "vk");
    }

    public static void login(Context context, VkContract.LoginCallback callback) {
        ThirdSignIn.signIn("vk", VkUser::new, callback::onSuccess, callback::onFail);
    }

    public static void logout(Context context) {
        SignInService.signOut("vk");
    }
}
