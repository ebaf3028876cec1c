/*
 * Gives the recharge web page its address, built from the platform's store address, and exposes
 * reLoad to its container.
 */
package com.dalvevo.ae.pf.module.recharge;

import com.dalvevo.ae.pf.base.BaseRechargeWebFragment;
import com.dalvevo.ae.pf.config.PlatformContext;
import com.dalvevo.ae.pf.config.bean.StoreAddress;
import com.dalvevo.ae.pf.event.util.PlatformEventUtil;
import com.dalvevo.common.manage.DomainHelper;

public class RechargeWebFr extends BaseRechargeWebFragment {

    //拼装域名
    private String createUrl() {
        // With no store address the URL is empty; otherwise the host is overwritten with the
        // preferred pay domain plus a path ending in "?" before buildAddress produces the string.
        StoreAddress storeAddress = PlatformContext.getInstance().getStoreAddress();
        if (storeAddress == null) {
            return "";
        }
        storeAddress.setHost(DomainHelper.getDomain(context(), "efunPayPreferredUrl") + "payForward_toPayByPlatform.shtml?");
        return storeAddress.buildAddress(StoreAddress.class);
    }

    @Override
    protected String getModuleId() {
        return PlatformEventUtil.getModuleIdWithBundle(this);
    }

    @Override
    protected String getUrl() {
        return createUrl();
    }

    /**
     * Overridden unchanged so that RechargeContainFr in this package can call it, since the
     * inherited protected method sits in another package.
     */
    @Override
    protected void reLoad() {
        super.reLoad();
    }


}
