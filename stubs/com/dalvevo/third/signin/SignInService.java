package com.dalvevo.third.signin;

import android.os.Handler;
import android.os.Looper;

import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Stands in for the sign-in services of Facebook, Google, VK, HMS and Honor (their SDKs can't be
 * had here). It signs in the user named for the service in the system property
 * "signin.<service>" as key=value pairs joined by "&" (e.g. -Dsignin.google="id=g1&name=Ann"),
 * and fails with a message when none is named. It answers on the main thread.
 */
public class SignInService {

    public interface Callback {
        void onSignedIn(Map<String, String> user);

        void onError(String message);
    }

    public static void signIn(final String service, final Callback callback) {
        final String named = System.getProperty("signin." + service);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (named == null || named.isEmpty()) {
                    callback.onError("No " + service + " user is named (system property signin." + service + ")");
                    return;
                }
                Map<String, String> user = new HashMap<>();
                for (String pair : named.split("&")) {
                    int eq = pair.indexOf('=');
                    user.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
                callback.onSignedIn(user);
            }
        });
    }

    public static void signOut(String service) {
        LogUtil.d("SignInService", service + " signed out");
    }
}
