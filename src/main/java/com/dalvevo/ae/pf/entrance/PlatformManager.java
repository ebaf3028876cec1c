package com.dalvevo.ae.pf.entrance;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.dalvevo.ae.pf.config.PlatformContext;

/**
 * The platform's entry: the game hands in its values and activity here.
 */
public class PlatformManager {
    private static final PlatformManager INSTANCE = new PlatformManager();
    private Activity activity;

    public static PlatformManager getInstance() {
        return INSTANCE;
    }

    /** The game's activity, on which the platform shows what outlives its own pages. */
    public Activity getActivity() {
        return activity;
    }

    /**
     * Checks the entity, copies it into PlatformContext and signs the store and browser
     * addresses. Returns false when checkParamsLegal refuses the entity (no uid or area).
     */
    public boolean initPlatform(Activity activity, AePlatformEntity entity) {
        PlatformContext context = PlatformContext.getInstance();
        if (!context.checkParamsLegal(activity, entity)) {
            return false;
        }
        this.activity = activity;
        context.setTm((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
        context.setInfo(activity, entity);
        context.setStoreAddress(activity);
        context.setBrowserAddress(activity);
        return true;
    }
}
