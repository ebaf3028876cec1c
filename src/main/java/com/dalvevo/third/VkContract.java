/*
 * The callback through which VkProxy reports the outcome of a Vk sign-in.
 */
package com.dalvevo.third;

import com.dalvevo.third.bean.VkUser;

public interface VkContract {

    interface LoginCallback {
        void onFail(String message);

        void onSuccess(VkUser user);
    }
}
