/*
 * Ties Vk sign-in to the shared sign-in helpers under the provider key "vk". ThirdSignIn handles
 * availability and sign-in, and SignInService handles sign-out. The OnSignIn adapter builds a
 * VkUser from the named fields the sign-in returns and passes success or failure to the caller's
 * VkContract callback.
 */
package com.dalvevo.third;

import android.content.Context;

import com.dalvevo.third.bean.VkUser;
import com.dalvevo.third.signin.SignInService;

import java.util.Map;

/**
 * Vk sign-in (through the sign-in stand-in).
 */
public class VkProxy {

    public static boolean isAvailable(Context context) {
        return ThirdSignIn.isAvailable(context, "vk");
    }

    public static void login(Context context, final VkContract.LoginCallback callback) {
        ThirdSignIn.signIn("vk", new ThirdSignIn.OnSignIn<VkUser>() {
            @Override
            public VkUser newUser(Map<String, String> named) {
                return new VkUser(named);
            }

            @Override
            public void onSuccess(VkUser user) {
                callback.onSuccess(user);
            }

            @Override
            public void onFail(String message) {
                callback.onFail(message);
            }
        });
    }

    public static void logout(Context context) {
        SignInService.signOut("vk");
    }
}
