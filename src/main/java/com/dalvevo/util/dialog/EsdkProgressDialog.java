/*
 * Builds its whole layout in code: a horizontal LinearLayout holding a spinning ProgressBar and a
 * TextView. setText changes that line of text while the dialog shows.
 */
package com.dalvevo.util.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A modal spinner with a line of text.
 */
public class EsdkProgressDialog extends Dialog {
    private final TextView mTextView;

    public EsdkProgressDialog(Context context) {
        super(context);
        // Not cancelable, so neither back nor a tap outside closes it; code must dismiss it.
        setCancelable(false);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 16dp to pixels; at density 2.0 this gives 32px, used around the layout and
        // between the spinner and the text.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        layout.setPadding(padding, padding, padding, padding);
        layout.addView(new ProgressBar(context));
        mTextView = new TextView(context);
        mTextView.setPadding(padding, 0, 0, 0);
        layout.addView(mTextView);
        setContentView(layout);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }
}
