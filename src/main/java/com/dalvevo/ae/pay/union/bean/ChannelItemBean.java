/*
 * Mutable holder for one payment channel row. The adapter reads icon and corner as image sources
 * for Glide and content as caption text; an empty corner hides the badge and an empty content
 * blanks the caption. The other fields are only stored and returned. No field has a default beyond
 * Java's own, so strings stay null and booleans stay false until set.
 */
package com.dalvevo.ae.pay.union.bean;

public class ChannelItemBean {

    private String content;
    private String corner;
    private String currencyInChannel;
    private String icon;
    private boolean isJumpExtBrowser;
    private boolean isNative;
    private String name;
    private String pcdLab;
    private boolean isPointCard;
    private String secondChannel;
    private String topChannel;

    public String getContent() {
        return content;
    }

    public String getCorner() {
        return corner;
    }

    public String getCurrencyInChannel() {
        return currencyInChannel;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPcdLab() {
        return pcdLab;
    }

    public String getSecondChannel() {
        return secondChannel;
    }

    public String getTopChannel() {
        return topChannel;
    }

    public boolean isJumpExtBrowser() {
        return isJumpExtBrowser;
    }

    public boolean isNative() {
        return isNative;
    }

    public boolean isPointCard() {
        return isPointCard;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCorner(String corner) {
        this.corner = corner;
    }

    public void setCurrencyInChannel(String currencyInChannel) {
        this.currencyInChannel = currencyInChannel;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The setter parameter drops the "is" prefix while the field keeps it, so both names must
     * change together.
     */
    public void setJumpExtBrowser(boolean jumpExtBrowser) {
        isJumpExtBrowser = jumpExtBrowser;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNative(boolean aNative) {
        isNative = aNative;
    }

    public void setPcdLab(String pcdLab) {
        this.pcdLab = pcdLab;
    }

    public void setPointCard(boolean pointCard) {
        isPointCard = pointCard;
    }

    public void setSecondChannel(String secondChannel) {
        this.secondChannel = secondChannel;
    }

    public void setTopChannel(String topChannel) {
        this.topChannel = topChannel;
    }
}
