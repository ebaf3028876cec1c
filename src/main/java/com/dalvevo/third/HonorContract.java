/*
 * Callback for an Honor sign-in: the signed-in user or a failure message.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.HonorUser;

public interface HonorContract {

    interface LoginCallback {
        void onFailure(String message);

        void onSuccess(HonorUser user);
    }
}
