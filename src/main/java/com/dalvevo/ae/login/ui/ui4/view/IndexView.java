/*
 * Builds the ui4 entry page in code: a vertical, centred list of LoginItem rows, one per entry in
 * LoginConfig's login order, followed by the problem button. Items are kept in a map by login type
 * and the getters look them up there, so each getter returns null for a type LoginConfig did not
 * list. The page sets no click listeners; whoever holds it gets the items, names and problem
 * button through the getters and wires them.
 */
package com.dalvevo.ae.login.ui.ui4.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvevo.ae.login.bean.LoginOrderBean;
import com.dalvevo.ae.login.utils.AeHelper;
import com.dalvevo.ae.login.utils.LoginConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The ui4 login entry page: one login item per entry LoginConfig allows, in its order, and the
 * problem button. An item's image and its name (the plain button; hms and honor have none)
 * both start that login.
 */
public class IndexView extends LinearLayout {
    /**
     * Keyed by login type; a type listed twice gets two rows, but the map, and so the getters,
     * keep only the later row.
     */
    private final Map<String, LoginItem> mItems = new HashMap<>();
    private final TextView mBtnProblem;

    public IndexView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        setBackgroundColor(Color.WHITE);
        // Rows are added in the iteration order of getLoginOrderBeans, so that list's order is the
        // order on screen.
        for (LoginOrderBean bean : LoginConfig.getInstance().getLoginOrderBeans()) {
            LoginItem item = new LoginItem(context, bean.getLogintype());
            mItems.put(bean.getLogintype(), item);
            addView(item);
        }
        mBtnProblem = new TextView(context);
        mBtnProblem.setText(AeHelper.getString(context, "ui4_problem"));
        mBtnProblem.setTextColor(Color.BLUE);
        mBtnProblem.setPadding(0, 40, 0, 0);
        addView(mBtnProblem);
    }

    /**
     * One login entry: a coloured image and the entry's name.
     */
    public static class LoginItem extends LinearLayout {
        private final ImageView mImg;
        private final TextView mTvName;

        LoginItem(Context context, String type) {
            super(context);
            setGravity(Gravity.CENTER_VERTICAL);
            setPadding(0, 8, 0, 8);
            // 48 dp converted to pixels, e.g. 96 px at density 2.0, used for both sides of the
            // image.
            int size = (int) (48 * getResources().getDisplayMetrics().density);
            StateListDrawable bg = new StateListDrawable();
            // The pressed state is added first because StateListDrawable uses the first state that
            // matches, and the empty state set matches everything.
            bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.DKGRAY));
            // Each type needs a colour resource named "ui4_login_<type>", e.g. "ui4_login_fb";
            // getIdentifier returns 0 when it is missing, and getColor then throws
            // Resources.NotFoundException.
            bg.addState(new int[]{}, new ColorDrawable(getResources().getColor(getResources().getIdentifier("ui4_login_" + type, "color", context.getPackageName()), null)));
            mImg = new ImageView(context);
            mImg.setBackground(bg);
            addView(mImg, new LayoutParams(size, size));
            mTvName = new TextView(context);
            mTvName.setText(AeHelper.getString(context, "ui4_login_" + type));
            mTvName.setTextColor(Color.BLACK);
            mTvName.setPadding(24, 0, 0, 0);
            addView(mTvName);
        }

        public View getImg() {
            return mImg;
        }
    }

    private View name(String type) {
        LoginItem item = mItems.get(type);
        // Null when the type has no row.
        return item == null ? null : item.mTvName;
    }

    public LoginItem getBtnEfunLogin() {
        // Returns null when "efun" is not among the configured login types; the other LoginItem
        // getters behave the same for their own type.
        return mItems.get("efun");
    }

    public LoginItem getBtnPhoneLogin() {
        return mItems.get("phonelogin");
    }

    public LoginItem getBtnMacLogin() {
        return mItems.get("mac");
    }

    public LoginItem getBtnFbLogin() {
        return mItems.get("fb");
    }

    public LoginItem getBtnVkLogin() {
        return mItems.get("vk");
    }

    public LoginItem getBtnHmsLogin() {
        return mItems.get("hms");
    }

    public LoginItem getBtnGoogleLogin() {
        return mItems.get("google");
    }

    public LoginItem getBtnTwitterLogin() {
        return mItems.get("twitter");
    }

    public LoginItem getBtnHonorLogin() {
        return mItems.get("honor");
    }

    public View getBtnFb() {
        return name("fb");
    }

    public View getBtnGoogle() {
        return name("google");
    }

    public View getBtnTwitter() {
        return name("twitter");
    }

    public View getBtnVk() {
        return name("vk");
    }

    public View getBtnEfun() {
        return name("efun");
    }

    public View getBtnMac() {
        return name("mac");
    }

    public View getBtnPhone() {
        return name("phonelogin");
    }

    public View getBtnProblem() {
        return mBtnProblem;
    }
}
