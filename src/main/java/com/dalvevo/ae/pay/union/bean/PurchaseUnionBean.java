/*
 * Plain container that carries the data for one purchase: the channel list, the selected main and
 * sub channel, currency, amount, product id, a remark, the user's role data and a callback for the
 * next step. It holds no logic and checks nothing. Each setter stores the reference it is given,
 * and each getter returns that same reference, so a caller that changes the returned list also
 * changes the list held here. Amount and currency are kept as strings, so parsing or format checks
 * are left to whoever reads them. Every field stays null until its setter is called.
 */
package com.dalvevo.ae.pay.union.bean;

import com.dalvevo.common.feature.bean.UserRoleBean;
import com.dalvevo.common.pay.bean.ChannelMenusResult;
import com.dalvevo.common.pay.contract.PurchaseNextCallback;

import java.util.ArrayList;

public class PurchaseUnionBean {

    private ArrayList<ChannelMenusResult.ChannelBean> channelBeanList;
    private String mainChannel;
    private String subChannel;
    private String payCurrency;
    private String payMoney;
    private String productId;
    private PurchaseNextCallback purchaseNextCallback;
    private String remark;
    private UserRoleBean userRoleBean;

    public ArrayList<ChannelMenusResult.ChannelBean> getChannelBeanList() {
        return channelBeanList;
    }

    public String getMainChannel() {
        return mainChannel;
    }

    public String getPayCurrency() {
        return payCurrency;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getProductId() {
        return productId;
    }

    public PurchaseNextCallback getPurchaseNextCallback() {
        return purchaseNextCallback;
    }

    public String getRemark() {
        return remark;
    }

    public String getSubChannel() {
        return subChannel;
    }

    public UserRoleBean getUserRoleBean() {
        return userRoleBean;
    }

    public void setChannelBeanList(ArrayList<ChannelMenusResult.ChannelBean> channelBeanList) {
        this.channelBeanList = channelBeanList;
    }

    public void setMainChannel(String mainChannel) {
        this.mainChannel = mainChannel;
    }

    public void setPayCurrency(String payCurrency) {
        this.payCurrency = payCurrency;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPurchaseNextCallback(PurchaseNextCallback purchaseNextCallback) {
        this.purchaseNextCallback = purchaseNextCallback;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSubChannel(String subChannel) {
        this.subChannel = subChannel;
    }

    public void setUserRoleBean(UserRoleBean userRoleBean) {
        this.userRoleBean = userRoleBean;
    }
}
