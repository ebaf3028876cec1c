/*
 * Callback for an Hms sign-in: the signed-in user or a failure message.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.HmsUser;

public interface HmsContract {

    interface LoginCallback {
        void onFailure(String message);

        void onSuccess(HmsUser user);
    }
}
