/*
 * Sends the platform backend the request that marks one red-dot item as seen. NetHelper returns
 * the answer on the main thread, and the code turns it into the caller's success or error
 * callback.
 */
package com.dalvevo.common.pf;

import android.content.Context;

import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.util.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PlatformHelper {

    /** Tells the backend that the user has seen item id of the module, so its red dot goes. */
    public static void dismissRedDot(Context context, String area, String uid, String module, int id, final PlatformCallback.DismissRedDotCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("area", area);
        params.put("uid", uid);
        params.put("module", module);
        // The int id is sent as decimal text, like every other form value.
        params.put("id", String.valueOf(id));
        NetHelper.request(DomainHelper.getDomain(context, "efunPlatformPreferredUrl") + "pf/redDot/dismiss", params, new NetHelper.Callback() {
            @Override
            public void onResult(JSONObject result) {
                if ("e1000".equals(result.optString("code"))) {
                    callback.onSuccess(result.optString("message"));
                } else {
                    // A code other than "e1000" reuses the failure path below, so the code logs
                    // the backend's message and the caller only learns that the request failed.
                    onError(result.optString("message"));
                }
            }

            @Override
            public void onError(String message) {
                LogUtil.e("dismissRedDot: " + message);
                callback.onError();
            }
        });
    }
}
