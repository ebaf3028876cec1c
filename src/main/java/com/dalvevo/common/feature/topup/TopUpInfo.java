/*
 * Holds the texts and the flag TopUpDialog reads. The setters fill package-private fields that the
 * dialog reads directly. Nothing is checked, so a field left unset stays null or false.
 */
package com.dalvevo.common.feature.topup;

/**
 * The top-up dialog's texts; singleBtn shows only the customer-service button.
 */
public class TopUpInfo {
    String title;
    String content;
    String csText;
    String topUpText;
    String emailTitle;
    /**
     * A format string, filled with thirdId when the dialog is built.
     */
    String emailText;
    String thirdId;
    boolean singleBtn;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCsText(String csText) {
        this.csText = csText;
    }

    public void setTopUpText(String topUpText) {
        this.topUpText = topUpText;
    }

    public void setEmailTitle(String emailTitle) {
        this.emailTitle = emailTitle;
    }

    public void setEmailText(String emailText) {
        this.emailText = emailText;
    }

    public void setThirdId(String thirdId) {
        this.thirdId = thirdId;
    }

    public void setSingleBtn(boolean singleBtn) {
        this.singleBtn = singleBtn;
    }
}
