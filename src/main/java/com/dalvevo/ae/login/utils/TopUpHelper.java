/*
 * Shows a localized top-up dialog and routes its buttons. Contact-CS and top-up both open an
 * external web page through TopUpManager and then report onFinished. Closing the dialog reports
 * onClosed. Three public overloads fix the flags passed to one private builder. Only the first
 * passes a PayEntity, whose user, role and server fields are forwarded to the web page.
 */
package com.dalvevo.ae.login.utils;

import android.app.Activity;
import android.content.Context;

import com.dalvevo.ae.login.manager.DataManager;
import com.dalvevo.common.feature.topup.TopUpDialog;
import com.dalvevo.common.feature.topup.TopUpInfo;
import com.dalvevo.common.feature.topup.TopUpManager;
import com.dalvevo.common.feature.topup.TopUpUserInfo;
import com.dalvevo.common.pay.bean.PayEntity;
import com.dalvevo.util.LogUtil;

public class TopUpHelper {
    private static final String TAG = TopUpHelper.class.getSimpleName();

    /**
     * This is the payment variant: the page opens with login false, and the dialog text comes from
     * resources, so the text argument is ignored.
     */
    public static void showTopUpDialog(Context context, PayEntity entity, String text, CallBack callBack) {
        showTopUpDialog(context, entity, text, false, false, false, callBack);
    }

    /**
     * This is the login variant whose dialog body is exactly the caller's text. It uses two
     * buttons and has no PayEntity.
     */
    public static void showTopUpDialog(Context context, String text, CallBack callBack) {
        showTopUpDialog(context, null, text, false, true, true, callBack);
    }

    /**
     * This is the login variant whose body comes from resources, chosen by showSingle; the text
     * argument is ignored.
     */
    public static void showTopUpDialog(Context context, String text, boolean showSingle, CallBack callBack) {
        showTopUpDialog(context, null, text, showSingle, true, false, callBack);
    }

    private static void showTopUpDialog(Context context, PayEntity payEntity, String text, boolean showSingle, boolean isLogin, boolean isPaySucceedFail, CallBack callBack) {
        LogUtil.i(TAG, "showTopUpDialog: called!");
        if (context == null) {
            LogUtil.w(TAG, "showTopUpDialog: context == null!");
            return;
        }
        // When isPaySucceedFail is set, the caller's text is used. Otherwise showSingle picks the
        // "_mac" content string over the general one.
        String content = !isPaySucceedFail ? (showSingle ? AeHelper.getString(context, "top_up_dialog_content_mac") : AeHelper.getString(context, "top_up_dialog_content")) : text;
        String title = AeHelper.getString(context, "top_up_dialog_title");
        String cs = AeHelper.getString(context, "top_up_dialog_btn_cs");
        String topUp = AeHelper.getString(context, "top_up_dialog_btn_top_up");
        String emailTitle = AeHelper.getString(context, "top_up_dialog_email_template_title");
        String emailText = AeHelper.getString(context, "top_up_dialog_email_template_text");
        // The third-party id belongs to the login type currently recorded by DataManager.
        String thirdId = DataManager.getThirdId(context, DataManager.getNativeLoginType(context));
        TopUpInfo topUpInfo = new TopUpInfo();
        topUpInfo.setTitle(title);
        topUpInfo.setContent(content);
        topUpInfo.setCsText(cs);
        topUpInfo.setTopUpText(topUp);
        topUpInfo.setEmailTitle(emailTitle);
        topUpInfo.setEmailText(emailText);
        topUpInfo.setThirdId(thirdId);
        topUpInfo.setSingleBtn(showSingle);
        // The context must be an Activity; otherwise this cast throws ClassCastException.
        TopUpDialog dialog = new TopUpDialog((Activity) context, topUpInfo, new TopUpDialog.Callback() {
            @Override
            public void onContactCS() {
                // In single-button mode the CS action only reports onFinished and opens no web
                // page.
                if (showSingle) {
                    if (callBack != null) {
                        callBack.onFinished();
                    }
                } else {
                    openWebPage(context, payEntity, isLogin, false, callBack);
                }
            }

            @Override
            public void onTopUp() {
                openWebPage(context, payEntity, isLogin, true, callBack);
            }

            @Override
            public void onClosed() {
                if (callBack != null) {
                    callBack.onClosed();
                }
            }
        });
        dialog.show();
    }

    /**
     * isTopUp tells the page whether to go to top-up or to customer service. Without a PayEntity
     * the user, role and server fields stay unset. onFinished fires right after the page is
     * opened, not when it closes.
     */
    private static void openWebPage(Context context, PayEntity payEntity, boolean isLogin, boolean isTopUp, CallBack callBack) {
        TopUpUserInfo info = new TopUpUserInfo();
        info.setLogin(isLogin);
        info.setGoToTopUp(isTopUp);
        if (payEntity != null) {
            info.setUserId(payEntity.getUserId());
            info.setRoleId(payEntity.getRoleId());
            info.setRoleName(payEntity.getRoleName());
            info.setRoleLevel(payEntity.getLevel());
            info.setServerCode(payEntity.getServerCode());
            info.setServerName(payEntity.getServerName());
            info.setSign(payEntity.getSign());
            info.setTimestamp(payEntity.getTimestamp());
        }
        TopUpManager.getInstance().openOutSideWeb(context, info);
        if (callBack != null) {
            callBack.onFinished();
        }
    }

    /**
     * Only one of these fires per dialog action, and none fires if the context was null.
     */
    public interface CallBack {
        void onFinished();

        void onClosed();
    }
}
