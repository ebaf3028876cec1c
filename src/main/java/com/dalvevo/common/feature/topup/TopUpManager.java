/*
 * Builds the top-up URL from the pay domain, the path "topup?" and the user's parameters as a
 * query, then hands it to the system as a view intent. getInstance keeps one instance, created
 * lazily.
 */
package com.dalvevo.common.feature.topup;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.core.helper.NetHelper;

/**
 * Opens the top-up page (under the pay domain) in the browser, outside the app.
 */
public class TopUpManager {
    private static TopUpManager instance;

    public static TopUpManager getInstance() {
        if (instance == null) {
            instance = new TopUpManager();
        }
        return instance;
    }

    public void openOutSideWeb(Context context, TopUpUserInfo info) {
        String url = DomainHelper.getDomain(context, "efunPayPreferredUrl") + "topup?" + NetHelper.map2String(info.params);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Needed to start an activity from a context that is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
