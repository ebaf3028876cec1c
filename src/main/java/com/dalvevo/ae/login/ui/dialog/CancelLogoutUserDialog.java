/*
 * Builds a modal confirm/cancel dialog entirely in code: a title, a divider, a scrolling message,
 * a second divider and one or two buttons. All of them are sized through getFp relative to the
 * shorter screen side. Both constructors create a non-cancelable AlertDialog and build the view
 * tree into containerLl. show() then installs that tree as the window content and sizes the window
 * to 420 by 360 design units. The left button dismisses and calls onCancel; the right one
 * dismisses and calls onConfirm. context must be an Activity, because show() and dismiss() cast
 * it.
 */
package com.dalvevo.ae.login.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dalvevo.ae.login.ui.callback.CancelDialogCallback;
import com.dalvevo.ae.login.utils.AeHelper;
import com.dalvevo.ae.login.utils.AeUiHelper;
import com.dalvevo.util.ResourceUtil;

/**
 * 取消注销的弹框
 */
public class CancelLogoutUserDialog {

    private Context context;
    private String message;
    private AlertDialog dialog;
    private CancelDialogCallback cancelDialogCallback;
    /**
     * Shorter screen side in pixels, set in the constructors; every size from getFp is
     * proportional to it.
     */
    private int width = 0;
    private LinearLayout containerLl;

    /**
     * 两个按钮的弹框
     */
    public CancelLogoutUserDialog(Context context, String message, CancelDialogCallback cancelDialogCallback) {
        // Example: a 1080 × 2340 px screen gives width 1080, in either orientation.
        this.width = Math.min(AeUiHelper.getInstance(context).getPxWidth(), AeUiHelper.getInstance(context).getPxHeight());
        this.context = context;
        this.message = message;
        this.cancelDialogCallback = cancelDialogCallback;
        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        // Back and outside touches do not close the dialog; only the buttons or dismiss() do.
        dialog.setCancelable(false);
        initView(context, false);
    }

    /**
     * isOneButton 为 true 时只显示一个按钮
     */
    public CancelLogoutUserDialog(Context context, String message, boolean isOneButton, CancelDialogCallback cancelDialogCallback) {
        this.width = Math.min(AeUiHelper.getInstance(context).getPxWidth(), AeUiHelper.getInstance(context).getPxHeight());
        this.context = context;
        this.message = message;
        this.cancelDialogCallback = cancelDialogCallback;
        dialog = new AlertDialog.Builder(context, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT).create();
        dialog.setCancelable(false);
        initView(context, isOneButton);
    }

    private int getFp(float value) {
        // All sizes scale from a 500-unit design against the shorter screen side. For example,
        // with width 1080, getFp(25) = (int)(2.16 * 25) = 54 px. The cast truncates, so small
        // values such as 0.5 can become 0 on narrow screens; the divider lines keep at least 1 px.
        return (int) ((width / 500d) * value);
    }

    private void initView(Context context, boolean isOneButton) {
        containerLl = new LinearLayout(context);
        containerLl.setOrientation(LinearLayout.VERTICAL);
        // 弹框标题
        TextView titleTV = new TextView(context);
        titleTV.setText(AeHelper.getString(context, "ui5_remind"));
        // The size is given in raw pixels, so the getFp value is used unchanged.
        titleTV.setTextSize(TypedValue.COMPLEX_UNIT_PX, getFp(25));
        titleTV.setTextColor(Color.BLACK);
        LinearLayout.LayoutParams titleTVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getFp(30));
        titleTVLp.gravity = Gravity.CENTER_HORIZONTAL;
        titleTVLp.topMargin = getFp(20);
        containerLl.addView(titleTV, titleTVLp);
        // 分割线
        ImageView dialogCentreLineIV = new ImageView(context);
        dialogCentreLineIV.setImageResource(ResourceUtil.getDrawableIdByName(context, "efun_ui5_divide_line_horizontal"));
        dialogCentreLineIV.setScaleType(ImageView.ScaleType.FIT_XY);
        LinearLayout.LayoutParams dialogCentreLineLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.max(1, getFp(0.5f)));
        dialogCentreLineLp.topMargin = getFp(18);
        containerLl.addView(dialogCentreLineIV, dialogCentreLineLp);
        // 弹框内容
        ScrollView scrollView = new ScrollView(context);
        // fillViewport stretches short messages to the full 150-unit height so the centered text
        // sits in the middle; longer text scrolls.
        scrollView.setFillViewport(true);
        LinearLayout.LayoutParams scrollViewLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                getFp(150));
        scrollViewLp.topMargin = getFp(5);
        scrollViewLp.gravity = Gravity.CENTER;
        containerLl.addView(scrollView, scrollViewLp);
        TextView contentTV = new TextView(context);
        contentTV.setGravity(Gravity.CENTER);
        contentTV.setPadding(getFp(20), getFp(10), getFp(20), getFp(10));
        contentTV.setText(message);
        contentTV.setTextColor(Color.BLACK);
        // No unit is given here, so the getFp value is read as sp and scaled by the user's font
        // setting. Example: width 1080 gives getFp(7) = 15, that is 15 sp.
        contentTV.setTextSize(getFp(7));
        LinearLayout.LayoutParams contentTVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        scrollView.addView(contentTV, contentTVLp);
        // 分割线
        ImageView dialogLineIV = new ImageView(context);
        dialogLineIV.setScaleType(ImageView.ScaleType.FIT_XY);
        dialogLineIV.setImageResource(ResourceUtil.getDrawableIdByName(context, "efun_ui5_divide_line_horizontal"));
        LinearLayout.LayoutParams dialogLineIVLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                Math.max(1, getFp(0.5f)));
        dialogLineIVLp.topMargin = getFp(18);
        containerLl.addView(dialogLineIV, dialogLineIVLp);

        // 按键区域
        LinearLayout buttonLl = new LinearLayout(context);
        buttonLl.setOrientation(LinearLayout.HORIZONTAL);
        // Layout params are set on the view itself because it is added at the end without params.
        buttonLl.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getFp(90)));
        buttonLl.setGravity(Gravity.CENTER);

        // 按键
        Button leftButton = new Button(context);
        leftButton.setTextColor(Color.BLACK);
        leftButton.setText(AeHelper.getString(context, "ui5_btn_cancel"));
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (null != cancelDialogCallback) {
                    cancelDialogCallback.onCancel();
                }
            }
        });
        Button rightButton = new Button(context);
        rightButton.setTextColor(Color.BLACK);
        rightButton.setGravity(Gravity.CENTER);
        rightButton.setText(AeHelper.getString(context, "ui5_btn_ok"));
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses directly when the activity is alive; the following dismiss() checks
                // isShowing, so the dialog is not dismissed twice.
                if (context != null && AeUiHelper.isActivityAlive((Activity) context)) {
                    dialog.dismiss();
                }
                dismiss();
                if (null != cancelDialogCallback) {
                    cancelDialogCallback.onConfirm();
                }
            }
        });

        // One button gets a fixed width of 160 units, for example 345 px at width 1080. With two
        // buttons, width 0 plus weight 1 splits the row evenly.
        int startWidth = 0;
        if (isOneButton) {
            startWidth = getFp(160);
        }
        int buttonHeight = getFp(60);
        LinearLayout.LayoutParams startLp = new LinearLayout.LayoutParams(startWidth, buttonHeight);
        startLp.rightMargin = getFp(20);
        startLp.leftMargin = getFp(20);

        if (isOneButton) {
            // 添加一个按键
            buttonLl.addView(leftButton, startLp);
        } else {
            startLp.weight = 1f;
            // 添加两个按键
            buttonLl.addView(leftButton, startLp);
            // Both buttons share one LayoutParams object, so they get the same size and margins.
            buttonLl.addView(rightButton, startLp);
        }
        containerLl.addView(buttonLl);
    }


    public void dismiss() {
        // The liveness check avoids touching a dialog whose activity is finishing or destroyed.
        if (context != null && AeUiHelper.isActivityAlive((Activity) context)) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    public void show() {
        if (AeUiHelper.isActivityAlive((Activity) context)) {
            dialog.show();
        }
        // containerLl becomes the content view here, so the layout built in initView appears only
        // once show() runs.
        Window window = dialog.getWindow();
        if (window != null) {
            // 允许弹框获取焦点和软键盘
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                    | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            // 显示软键盘
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
            window.setGravity(Gravity.CENTER);
            window.setContentView(containerLl);
            // Example: width 1080 gives getFp(420) = 907 and getFp(360) = 777, so the window is
            // 907 × 777 px.
            window.setLayout(getFp(420f), getFp(360f));
        }
    }
}
