/*
 * Shows the device UUID in a formatted label and logs an analytics event when the view is built.
 * Pressing the copy button puts that same UUID on the clipboard.
 */
package com.dalvevo.ae.login.ui.ui5.ae.fragment;

import android.view.View;
import android.widget.Toast;

import com.dalvevo.ae.login.ui.ui5.ae.view.ShowUUIDView;
import com.dalvevo.ae.login.utils.AeApmHelper;
import com.dalvevo.ae.login.utils.AeHelper;
import com.dalvevo.util.DeviceUtil;

public class ShowUUIDFragment extends BaseFragment {
    private ShowUUIDView showUUIDView;
    /**
     * Kept from initViews so that the copy handler copies exactly the value shown on screen.
     */
    private String uuid;

    @Override
    protected View getContentView() {
        return new ShowUUIDView(mContext);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListeners() {
        showUUIDView.getBtnCopy().setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        // The event is logged each time the view is built.
        AeApmHelper.logEvent(getContext(), "s33030");
        showUUIDView = (ShowUUIDView) mView;
        uuid = DeviceUtil.getUUID(mContext);
        showUUIDView.getTvUUID().setText(String.format(AeHelper.getString(mContext, "ui5_device_uuid"), uuid));
    }

    @Override
    public void onClick(View v) {
        if (v == showUUIDView.getBtnCopy()) {
            // The toast is shown before the copy call, using the cached uuid rather than a fresh
            // lookup.
            Toast.makeText(mContext, AeHelper.getString(mContext, "ui5_toast_uuid_copyed"), Toast.LENGTH_LONG).show();
            AeHelper.copy(mContext, uuid);
        }
    }
}
