/*
 * Shows a help web page inside the view and closes on the back button. loadPage builds the address
 * from the preferred web domain returned by DomainHelper, the fixed path sdkfaq/index.html, and a
 * query of language, platform (sent as both areaDesc and platform), game code and screen
 * orientation.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import android.view.View;

import com.dalvevo.ae.login.ui.ui5.ae.view.ContactCsView;
import com.dalvevo.ae.login.utils.AeApmHelper;
import com.dalvevo.ae.login.utils.AeUiHelper;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.core.helper.NetHelper;
import com.dalvevo.util.ConfigUtil;
import com.dalvevo.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class ContactCsFragment extends BaseFragment {

    /**
     * Appended straight after the domain with no separator, so the domain value must end with a
     * slash.
     */
    public static final String CONTACT_CS_URL_SUFFIX = "sdkfaq/index.html";

    private ContactCsView contactCsView;

    @Override
    protected View getContentView() {
        return new ContactCsView(mContext);
    }

    @Override
    protected void initViews() {
        contactCsView = (ContactCsView) mView;
        loadPage();
        AeApmHelper.logEvent(getContext(), "s33080");
    }

    @Override
    protected void initListeners() {
        contactCsView.getBackBtn().setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        if (v == contactCsView.getBackBtn()) {
            finishFragment();
        }
    }

    private void loadPage() {
        String platform = ConfigUtil.getPlatform(mContext);
        String game = ConfigUtil.getGameCode(mContext);
        String screen = (AeUiHelper.getInstance(mContext).isPortrait()) ? "portrait" : "landscape";
        String efunPlatformWebPreferredUrl = DomainHelper.getDomain(mContext, "efunPlatformWebPreferredUrl");

        Map<String, String> otherParams = new HashMap<>();
        // language is not declared in this class; it comes from the base class.
        otherParams.put("language", language);
        otherParams.put("areaDesc", platform);
        otherParams.put("platform", platform);
        otherParams.put("gameCode", game);
        otherParams.put("screen", screen);

        // HashMap iteration order is unspecified, so the order of parameters in the URL may vary.
        String param = NetHelper.map2String(otherParams);
        String result = efunPlatformWebPreferredUrl + CONTACT_CS_URL_SUFFIX + "?" + param;

        contactCsView.getWebView().loadUrl(result);
        LogUtil.d("Contact CS : " + result);
    }
}
