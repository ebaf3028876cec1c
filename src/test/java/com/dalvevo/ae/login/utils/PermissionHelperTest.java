/*
 * Covers two parts of PermissionHelper. The first is how the privacy policy and user protocol URLs
 * are chosen: a built-in page under the configured domain until the backend's advertisingAudit
 * config is fetched, then the server links. The second is the dialog shown after a permission is
 * denied, whose positive button either asks again or opens the app's system settings, depending on
 * whether the system would still show a rationale.
 */
package com.dalvevo.ae.login.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dalvevo.backend.BackendServer;
import com.dalvevo.common.manage.AppInfo;
import com.dalvevo.common.manage.DomainHelper;
import com.dalvevo.testing.Wait;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.atomic.AtomicBoolean;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void policyUrlsByTheirPriority() throws Exception {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Before any config fetch both getters fall back to this one page; the user protocol only
        // swaps the locale, and an input of ZH_CH comes out as zh_CH.
        String fallback = DomainHelper.getDomain(activity, "efunDynamicSpaUrl") + "policy/all/en_US/newprivacypolicy.html";
        assertEquals(fallback, PermissionHelper.getPrivacyPolicy(activity, "en_US"));
        assertEquals(fallback.replace("en_US", "zh_CH"), PermissionHelper.getUserProtocol(activity, "ZH_CH"));
        // With no context the getter returns an empty string instead of a URL.
        assertEquals("", PermissionHelper.getPrivacyPolicy(null, "en_US"));

        BackendServer server = new BackendServer().start(18090);
        try {
            server.config.put("advertisingAudit", new JSONObject().put("messageTerms", "https://a.test/en_US/terms")
                    .put("termsLink", "https://a.test/use"));
            AtomicBoolean fetched = new AtomicBoolean();
            // Waiting on the callback makes sure the config is stored before the server stops, so
            // the asserts after the finally block read it with no network.
            AppInfo.getConfig(activity, "advertisingAudit", info -> fetched.set(true));
            Wait.until(fetched::get);
        } finally {
            server.stop();
        }
        // The en_US segment in the server link is replaced by the requested locale, so zh_ch
        // yields zh_CH, while termsLink comes back unchanged.
        assertEquals("https://a.test/zh_CH/terms", PermissionHelper.getPrivacyPolicy(activity, "zh_ch"));
        assertEquals("https://a.test/use", PermissionHelper.getUserProtocol(activity, "en_US"));
    }

    private FragmentActivity activity;

    private AlertDialog denyDialog(boolean rationale) {
        // Kept in a field so that, after a button click, a test can inspect the requests and
        // started activities of this same activity.
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // The fragment has no view and is committed at once so that it is attached before the
        // helper uses it.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "f").commitNow();
        // This flag decides which of the two buttons the dialog offers.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(STORAGE[0], rationale);
        PermissionHelper.showPermissionDenyDialog(fragment, 31, STORAGE, new int[]{PackageManager.PERMISSION_DENIED});
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void deniedDialogAsksAgainWhileTheSystemStillPrompts() {
        AlertDialog dialog = denyDialog(true);
        assertEquals("Permission needed", shadowOf(dialog).getTitle().toString());
        assertEquals("Ask again", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work the click posted to the main looper before the request is checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertArrayEquals(STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions);
    }

    @Test
    public void deniedDialogOpensTheSettingsPageOnceTheSystemNoLongerPrompts() {
        AlertDialog dialog = denyDialog(false);
        assertEquals("Settings", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, intent.getAction());
        // The settings intent points at this app's own package through a package URI.
        assertEquals("package:com.efun.aeal.ae", intent.getDataString());
    }
}
