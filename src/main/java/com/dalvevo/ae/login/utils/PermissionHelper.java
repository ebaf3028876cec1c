/*
 * Static helpers for runtime permissions and for the URLs of the legal pages. verifyPermissions
 * and hasSelfPermission report grant state. showPermissionDenyDialog follows a denied request made
 * from a Fragment: it shows a localized dialog that either asks again or opens the app's system
 * settings page. getPrivacyPolicy and getUserProtocol pick a URL by priority: the remote
 * advertisingAudit config, then a dynamic domain value, then a config resource, then a default
 * built from the dynamic SPA domain. Both switch en_US to zh_CH for Chinese.
 */
package com.dalvevo.ae.login.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;

import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.common.manage.bean.AdvertisingAudit;
import com.dalvevo.util.LogUtil;
import com.dalvevo.util.ResourceUtil;

public class PermissionHelper {
    private static final String TAG = PermissionHelper.class.getSimpleName();

    /**
     * An empty array returns true. A single entry that is not PERMISSION_GRANTED makes the result
     * false.
     */
    public static boolean verifyPermissions(int[] grantResults) {
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }


    /**
     * Before Android 6.0 (API 23) permissions are granted at install, so this returns true without
     * checking.
     */
    public static boolean hasSelfPermission(Context context, String permission) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || ActivityCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The "ask again" button is shown only when a rationale is due for every permission. Otherwise
     * the button leads to the settings page, where the user must grant the permission by hand.
     */
    public static void showPermissionDenyDialog(final Fragment fragment, final int requestCode, final String[] permissions, int[] grantResults) {
        final Activity activity = fragment.getActivity();
        /**判断是否应该展示rationale*/
        boolean shouldShowRationale = true;
        // Once one permission returns false, later ones are not queried. For example, [CAMERA:
        // true, STORAGE: false] gives false and the settings button. An empty array leaves it
        // true.
        for (int i = 0; i < permissions.length; i++) {
            if (shouldShowRationale) {
                shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permissions[i]);
            }
        }
        // String resource names are built from the lowercased language prefix, for example "EN"
        // gives "en_permission_title".
        String language = AeHelper.getOldLanguage(activity).toLowerCase();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(ResourceUtil.getStringIdByName(activity, language + "_permission_title"));
        builder.setMessage(ResourceUtil.getStringIdByName(activity, language + "_permission_msg"));
        if (shouldShowRationale) {
            builder.setPositiveButton(ResourceUtil.getStringIdByName(activity, language + "_permission_again"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // The request goes back through the fragment, so the result returns to the
                    // fragment's callback with the same requestCode.
                    fragment.requestPermissions(permissions, requestCode);

                }
            });
        } else {
            builder.setPositiveButton(ResourceUtil.getStringIdByName(activity, language + "_permission_setting"), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // This opens the system details page for this app's package. NEW_TASK lets it
                    // start as its own task.
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                    activity.startActivity(intent);
                }
            });
        }
        builder.setNegativeButton(ResourceUtil.getStringIdByName(activity, language + "_permission_other"), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        // The dialog is shown only if AeUiHelper reports the activity alive; otherwise nothing
        // appears and no callback fires.
        if (AeUiHelper.isActivityAlive(activity)) {
            builder.show();
        }
    }


    /**
     * This returns "" for a null context. The first non-empty source wins, so remote messageTerms
     * overrides both the dynamic domain and the config resource.
     */
    public static String getPrivacyPolicy(Context context, String language) {
        LogUtil.i(TAG, "getPrivacyPolicy");
        if (context == null) {
            LogUtil.i(TAG, "getPrivacyPolicy:上下文为空");
            return "";
        }
        String domain = DomainHelper.getDomain(context, "efunDynamicSpaUrl");
        String privacyPolicyDomainUrl = DomainHelper.getDomainValue(context, "privacypolicy");

        String privacyPolicy = ResourceUtil.getStringByName(context, "e_config_privacy_protocol_url");
        AdvertisingAudit advertisingAudit = AppInfo.getConfig(context, "advertisingAudit", AdvertisingAudit.class);
        // The domain is joined with no separator added.
        String defaultUrl = domain + "policy/all/en_US/newprivacypolicy.html";
        LogUtil.d(TAG, "默认：" + defaultUrl);
        if (advertisingAudit != null && !TextUtils.isEmpty(advertisingAudit.getMessageTerms())) {
            defaultUrl = advertisingAudit.getMessageTerms();
            LogUtil.d(TAG, "使用动态配置系统：" + defaultUrl);
        } else if (!TextUtils.isEmpty(privacyPolicyDomainUrl)) {
            defaultUrl = privacyPolicyDomainUrl;
            LogUtil.d(TAG, "使用动态域名：" + defaultUrl);
        } else if (!TextUtils.isEmpty(privacyPolicy)) {
            defaultUrl = privacyPolicy;
            LogUtil.d(TAG, "使用配置文件：" + defaultUrl);
        }
        // The language test ignores case, so "ZH_CH" also matches. The swap changes every "en_US"
        // in whichever URL was picked, including remote ones; a URL without it is returned
        // unchanged.
        if (!TextUtils.isEmpty(language) && language.equalsIgnoreCase("zh_ch")) {
            defaultUrl = defaultUrl.replace("en_US", "zh_CH");
        }
        return defaultUrl;
    }

    /**
     * This uses the same priority ladder as getPrivacyPolicy but reads termsLink, "useterms" and
     * the user-protocol resource. When all of them are empty it falls back to the same
     * newprivacypolicy default path.
     */
    public static String getUserProtocol(Context context, String language) {
        LogUtil.i(TAG, "getUserProtocol");
        if (context == null) {
            LogUtil.i(TAG, "getPrivacyPolicy:上下文为空");
            return "";
        }
        String domain = DomainHelper.getDomain(context, "efunDynamicSpaUrl");
        String userTermsDomainUrl = DomainHelper.getDomainValue(context, "useterms");
        String userProtocol = ResourceUtil.getStringByName(context, "e_config_user_protocol_url");
        AdvertisingAudit advertisingAudit = AppInfo.getConfig(context, "advertisingAudit", AdvertisingAudit.class);

        String defaultUrl = domain + "policy/all/en_US/newprivacypolicy.html";
        LogUtil.d(TAG, "默认：" + defaultUrl);

        if (advertisingAudit != null && !TextUtils.isEmpty(advertisingAudit.getTermsLink())) {
            defaultUrl = advertisingAudit.getTermsLink();
            LogUtil.d(TAG, "使用动态配置系统：" + defaultUrl);
        } else if (!TextUtils.isEmpty(userTermsDomainUrl)) {
            defaultUrl = userTermsDomainUrl;
            LogUtil.d(TAG, "使用动态域名：" + defaultUrl);
        } else if (!TextUtils.isEmpty(userProtocol)) {
            defaultUrl = userProtocol;
            LogUtil.d(TAG, "使用配置文件：" + defaultUrl);
        }
        if (!TextUtils.isEmpty(language) && language.equalsIgnoreCase("zh_ch")) {
            defaultUrl = defaultUrl.replace("en_US", "zh_CH");
        }
        return defaultUrl;
    }
}
