/*
 * Builds a non-cancelable Dialog in code from a TopUpInfo and sends each button to one Callback
 * method. The constructor lays out a vertical column. button() makes every button and binds its
 * click, keyed by the which number, to dismiss and then report. Nothing shows until show() is
 * called.
 */
package com.dalvevo.common.feature.topup;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Asks the user to top up: a close button, the message, the email template for customer service
 * and the customer-service and top-up buttons (customer service alone with singleBtn). Every
 * button closes the dialog before it reports.
 */
public class TopUpDialog {
    private final Dialog dialog;
    private final Callback callback;

    public TopUpDialog(Activity activity, TopUpInfo info, Callback callback) {
        this.callback = callback;
        dialog = new Dialog(activity);
        // Back presses and taps outside do nothing, so the buttons are the only way out and every
        // exit reaches the callback.
        dialog.setCancelable(false);
        dialog.setTitle(info.title);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        // Raw pixels, not dp.
        layout.setPadding(32, 16, 32, 16);
        Button close = button(activity, "×", Color.GRAY, 0);
        layout.addView(close, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, Gravity.END));
        TextView content = new TextView(activity);
        content.setText(info.content);
        layout.addView(content);
        TextView email = new TextView(activity);
        // emailText is a format string whose first specifier takes thirdId; e.g. "ID: %s" with
        // "123" gives "ID: 123".
        email.setText(info.emailTitle + "\n" + String.format(info.emailText, info.thirdId));
        layout.addView(email);
        LinearLayout buttons = new LinearLayout(activity);
        // Width 0 with weight 1: with two buttons each takes half the row, and with one it takes
        // all of it.
        buttons.addView(button(activity, info.csText, Color.rgb(0x45, 0x5A, 0x64), 1), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        if (!info.singleBtn) {
            buttons.addView(button(activity, info.topUpText, Color.rgb(0xE6, 0x51, 0x00), 2), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        layout.addView(buttons);
        dialog.setContentView(layout);
    }

    /** which: 0 close, 1 customer service, 2 top up. */
    private Button button(Activity activity, String text, int color, final int which) {
        Button button = new Button(activity);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(color);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is already gone when the callback runs.
                dialog.dismiss();
                if (which == 1) {
                    callback.onContactCS();
                } else if (which == 2) {
                    callback.onTopUp();
                } else {
                    // Any which other than 1 or 2, which here is the close button's 0, reports
                    // onClosed.
                    callback.onClosed();
                }
            }
        });
        return button;
    }

    public void show() {
        dialog.show();
    }

    public interface Callback {
        void onContactCS();

        void onTopUp();

        void onClosed();
    }
}
