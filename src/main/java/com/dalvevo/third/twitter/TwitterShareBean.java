/*
 * Package-private holder for one share: an image bitmap, a link URL, text and a share callback.
 * TwitterActivity reads the bitmap, text and link from it, treating a null bitmap or empty text or
 * link as that part being left out.
 */
package com.dalvevo.third.twitter;

import android.graphics.Bitmap;

class TwitterShareBean {

    private Bitmap bitmap;
    private String linkUrl;
    private TwitterCallback.ShareCallback shareCallback;
    private String shareContent;

    Bitmap getBitmap() {
        return bitmap;
    }

    String getLinkUrl() {
        return linkUrl;
    }

    TwitterCallback.ShareCallback getShareCallback() {
        return shareCallback;
    }

    String getShareContent() {
        return shareContent;
    }

    void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    void setShareCallback(TwitterCallback.ShareCallback shareCallback) {
        this.shareCallback = shareCallback;
    }

    void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }
}
