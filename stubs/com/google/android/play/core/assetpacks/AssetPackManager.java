/* Stand-in for Play Asset Delivery's AssetPackManager: a pack counts as delivered when its files are in
   <files dir>/assetpacks/<pack>/; a file that is not there has no location (null). */
package com.google.android.play.core.assetpacks;

import android.content.Context;

import java.io.File;

public class AssetPackManager {
    private final Context mContext;

    AssetPackManager(Context context) {
        mContext = context;
    }

    public AssetLocation getAssetLocation(String packName, String assetPath) {
        File file = new File(mContext.getFilesDir(), "assetpacks/" + packName + "/" + assetPath);
        return file.isFile() ? new AssetLocation(file.getAbsolutePath()) : null;
    }
}
