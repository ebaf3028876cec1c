/*
 * Builds login pages in code as a vertical LinearLayout with 16dp padding. Each helper creates one
 * widget, fills its text from AeHelper.getString by key, appends it full-width below the previous
 * one and returns it, so a page's layout is the order of its helper calls. loginButtons adds
 * buttons for a chosen subset of login types, in the order LoginConfig lists them.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.bean.LoginOrderBean;
import com.dalvevo.ae.login.utils.AeHelper;
import com.dalvevo.ae.login.utils.LoginConfig;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A login page built in code: a column of views whose texts are the named string resources.
 */
public class BaseView extends LinearLayout {

    /**
     * Input type shared by masked password fields, used through edit and by
     * BindEmailView.PasswordField.
     */
    public static final int PASSWORD = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;

    public BaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        // Converts 16dp to pixels; for example, a density of 2.0 gives 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
    }

    public <T extends View> T add(T view) {
        // Every child added this way spans the width and wraps its height; web() is the only
        // helper that sizes differently.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public TextView title(String key) {
        TextView textView = text(key);
        textView.setTextSize(20);
        textView.setGravity(Gravity.CENTER);
        return textView;
    }

    /** A line of text; with a null key it starts empty. */
    public TextView text(String key) {
        TextView textView = new TextView(getContext());
        // A null key leaves the line empty for the caller to fill later, as the notice, account,
        // info and UUID lines do.
        if (key != null) {
            textView.setText(AeHelper.getString(getContext(), key));
        }
        return add(textView);
    }

    public Button button(String key) {
        Button button = new Button(getContext());
        button.setText(AeHelper.getString(getContext(), key));
        return add(button);
    }

    /** An input field with the hint of that name and an InputType. */
    public EditText edit(String hintKey, int inputType) {
        EditText editText = new EditText(getContext());
        editText.setHint(AeHelper.getString(getContext(), hintKey));
        editText.setInputType(inputType);
        return add(editText);
    }

    public WebView web() {
        WebView webView = new WebView(getContext());
        // Zero height with weight 1 lets the web view take whatever height the other children
        // leave.
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        return webView;
    }

    /**
     * One button for each login type of LoginConfig that is among the given ones, in its order,
     * with the text named prefix + type; keyed by type.
     */
    protected Map<String, View> loginButtons(String prefix, String... types) {
        // Wrapped in a list so that contains can test each configured type against the requested
        // ones.
        List<String> wanted = Arrays.asList(types);
        Map<String, View> buttons = new HashMap<>();
        for (LoginOrderBean bean : LoginConfig.getInstance().getLoginOrderBeans()) {
            // Configured types that were not requested are skipped, and requested types missing
            // from the config get no button, so their map lookup returns null. For example,
            // requesting "mac" and "fb" with config order fb, efun, mac adds fb and then mac.
            if (wanted.contains(bean.getLogintype())) {
                buttons.put(bean.getLogintype(), button(prefix + bean.getLogintype()));
            }
        }
        return buttons;
    }
}
