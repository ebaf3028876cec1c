/*
 * Groups PlatformHelper's callbacks; DismissRedDotCallback gets the backend's message on success
 * and nothing on failure.
 */
package com.dalvevo.common.pf;

public class PlatformCallback {

    public interface DismissRedDotCallback {
        void onSuccess(String msg);

        void onError();
    }
}
