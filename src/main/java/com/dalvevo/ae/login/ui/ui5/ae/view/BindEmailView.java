/*
 * Lays out the bind-email page from top to bottom: title, an initially empty notice line, an email
 * field and a numeric code field, the send-code button, a framed password field and the confirm
 * button. The getters hand these views to the code that drives the page. The send-code button is
 * returned as a TextView, which is the type TimerCount counts down on.
 */
package com.dalvevo.ae.login.ui.ui5.ae.view;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.utils.AeHelper;

public class BindEmailView extends BaseView {

    private final TextView mTvNotice;
    private final EditText mEtEmail;
    private final EditText mEtVercode;
    private final TextView mBtnVercode;
    private final PasswordField mEtPassword;
    private final View mBtnConfirmBind;

    public BindEmailView(Context context) {
        super(context);
        title("ui5_bind_email");
        // Starts empty because text(null) sets no string.
        mTvNotice = text(null);
        mEtEmail = edit("ui5_hint_email", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        mEtVercode = edit("ui5_hint_vercode", InputType.TYPE_CLASS_NUMBER);
        mBtnVercode = button("ui5_send_code");
        mEtPassword = add(new PasswordField(context));
        mBtnConfirmBind = button("ui5_confirm_bind");
    }

    public TextView getTvNotice() {
        return mTvNotice;
    }

    public EditText getEtEmail() {
        return mEtEmail;
    }

    public EditText getEtVercode() {
        return mEtVercode;
    }

    public TextView getBtnVercode() {
        return mBtnVercode;
    }

    public PasswordField getEtPassword() {
        return mEtPassword;
    }

    public View getBtnConfirmBind() {
        return mBtnConfirmBind;
    }

    /** The password input, in a frame of its own. */
    public static class PasswordField extends FrameLayout {

        /**
         * The field inside the frame; callers read the password through getEt().
         */
        private final EditText mEt;

        /**
         * Package-private, so only classes in this package can create one.
         */
        PasswordField(Context context) {
            super(context);
            mEt = new EditText(context);
            mEt.setHint(AeHelper.getString(context, "ui5_hint_password"));
            // BaseView's PASSWORD type, so the text is masked.
            mEt.setInputType(PASSWORD);
            addView(mEt);
        }

        public EditText getEt() {
            return mEt;
        }
    }
}
