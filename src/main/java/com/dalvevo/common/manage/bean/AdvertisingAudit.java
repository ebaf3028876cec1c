/*
 * Holds the two policy link strings that Gson fills from fields of the same names; each is null
 * when absent.
 */
package com.dalvevo.common.manage.bean;

/**
 * The "advertisingAudit" config value: the policy pages' links.
 */
public class AdvertisingAudit {
    private String messageTerms;
    private String termsLink;

    public String getMessageTerms() {
        return messageTerms;
    }

    public String getTermsLink() {
        return termsLink;
    }
}
