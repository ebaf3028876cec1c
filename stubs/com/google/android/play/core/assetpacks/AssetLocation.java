/* Stand-in for Play Asset Delivery's AssetLocation: where an asset of a delivered pack lies. */
package com.google.android.play.core.assetpacks;

public class AssetLocation {
    private final String mPath;

    AssetLocation(String path) {
        mPath = path;
    }

    public String path() {
        return mPath;
    }
}
