/*
 * Drives the v4 login pages end to end under Robolectric. Each test starts PageContainer through
 * the inherited start(), reaches pages by their fragment tags and taps their views, then checks
 * several kinds of result: the outcomes the login listener recorded, stored login data, toasts,
 * dialogs and log entries. The @Before hook picks the UI type before any page is built. The @After
 * hook clears the system properties that name the honor and twitter users, so no signed-in user
 * carries over to the next test. The local helpers wrap every click with settle(), so the page or
 * dialog a click causes is in place before the next lookup.
 */
package com.dalvevo.ae.login.ui.ui4.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.dalvevo.ae.login.manager.DataManager;
import com.dalvevo.ae.login.ui.PageContainer;
import com.dalvevo.ae.login.ui.PageContainerTest;
import com.dalvevo.ae.login.ui.ui4.view.IndexView;
import com.dalvevo.ae.login.ui.ui4.view.WelcomeView;
import com.dalvevo.ae.login.ui.ui5.ae.fragment.LoginTestBase;
import com.dalvevo.ae.login.utils.LoginConfig;
import com.dalvevo.third.twitter.TwitterActivity;
import com.dalvevo.testing.Wait;
import com.dalvevo.util.DeviceUtil;
import com.dalvevo.util.SPUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** The ui4 login pages (login UI "v4"), started as the game starts PageContainer. */
@RunWith(RobolectricTestRunner.class)
public class Ui4LoginTest extends LoginTestBase {
    /**
     * Serves as the Context for stored login data and also gives offer() access to its own package
     * info.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Before
    public void useUi4() {
        PageContainerTest.setUiType("v4");
    }

    @After
    public void forgetUsers() {
        // Tests set these properties to name a signed-in user; clearing them means a later test
        // never finds a user it did not set.
        System.clearProperty("signin.honor");
        System.clearProperty("twitter.user");
    }

    /** Switches a sign-in service on in the game's config. */
    private void offer(String service) {
        // Writes a true flag into the app's manifest meta-data through the package manager shadow,
        // under e_config_<service>_available. For example, offer("google") sets
        // e_config_google_available. Every test here calls it before the start() whose index page
        // should show the entry.
        shadowOf(mApp.getPackageManager()).getInternalMutablePackageInfo(mApp.getPackageName())
                .applicationInfo.metaData.putBoolean("e_config_" + service + "_available", true);
    }

    private static IndexView index(PageContainer activity) {
        // page() returns null when no fragment has this tag, so this throws NullPointerException
        // when no index page is present.
        return (IndexView) page(activity, "index_fragment").getView();
    }

    private static void tap(View view) {
        // Settling after the click lets the page change or dialog that the click triggers appear
        // before the caller looks for it.
        view.performClick();
        settle();
    }

    /**
     * Clicks a button, given as a DialogInterface constant, on the last AlertDialog Robolectric
     * saw, whether or not that dialog still shows. The caller must already know a dialog was
     * opened.
     */
    private static void answerDialog(int button) {
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        settle();
    }

    /**
     * Leaves a remembered account login behind for tests that need the welcome page on their next
     * start. It registers the account with the server, logs in through the account form and waits
     * for the container to finish, which records one success efun.
     */
    private void loginAsAnn() throws Exception {
        mServer.login.add("efun", "ann", "secret1");
        PageContainer activity = start();
        tap(index(activity).getBtnEfunLogin().getImg());
        submit(page(activity, "efun_login_fragment"), "ann", "secret1");
        Wait.until(activity::isFinishing);
    }

    @Test
    public void firstStartShowsTheAllowedEntriesAndBackCancels() {
        // Only google is offered, so the facebook and twitter entries are null, while the account,
        // phone, google and guest entries exist.
        offer("google");
        PageContainer activity = start();
        IndexView view = index(activity);
        assertNotNull(view.getBtnEfunLogin());
        assertNotNull(view.getBtnPhoneLogin());
        assertNotNull(view.getBtnGoogleLogin().getImg());
        assertNotNull(view.getBtnMac());
        assertNull(view.getBtnFbLogin());
        assertNull(view.getBtnTwitterLogin());

        // No login has been made, so back reports a cancel to the listener and closes the
        // container.
        activity.onBackPressed();
        assertEquals("[cancel]", mOutcomes.toString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rememberedLoginIsGreetedThenLogsInAfterTheCountdown() throws Exception {
        loginAsAnn();
        // This start finds the login remembered by loginAsAnn and opens the welcome page, which
        // greets the account by name.
        PageContainer activity = start();
        WelcomeView view = (WelcomeView) page(activity, "welcome_fragment").getView();
        assertTrue(view.getTvWelcome().getText().toString().contains("ann"));
        // Two seconds into the countdown the counter reads 1 and the container is still open. One
        // more second ends the countdown, and the automatic login adds the second success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("1", view.getTvCountdown().getText().toString());
        assertFalse(activity.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Wait.until(activity::isFinishing);
        assertEquals("[success efun, success efun]", mOutcomes.toString());

        // Back during the countdown cancels, and the countdown stops with the page: no login starts.
        ShadowLog.clear();
        // The activity is built here instead of through start() so the controller is kept, which
        // lets the test take the activity through pause, stop and destroy. The log was cleared
        // just before, so the check below sees only what this start logs.
        ActivityController<PageContainer> controller = Robolectric.buildActivity(PageContainer.class,
                new Intent(mApp, PageContainer.class)).setup();
        settle();
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        controller.pause().stop().destroy();
        // Five seconds of idling after destroy outlasts the countdown. Only a cancel is added, and
        // the AeApm tag holds no s32901 entry.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("[success efun, success efun, cancel]", mOutcomes.toString());
        assertTrue(ShadowLog.getLogsForTag("AeApm").stream().noneMatch(item -> item.msg.equals("s32901")));
    }

    @Test
    public void welcomeWithoutArgumentsOpensTheIndex() {
        PageContainer activity = start();
        Fragment first = page(activity, "index_fragment");
        // A welcome page added with no arguments replaces the first index page, as assertNotSame
        // shows, once five seconds of looper time have passed.
        activity.addFragment(new WelcomeFragment(), "welcome_fragment");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNotSame(first, page(activity, "index_fragment"));
    }

    @Test
    public void welcomeLogsInAtOnceOrSwitchesToTheIndex() throws Exception {
        loginAsAnn();
        PageContainer activity = start();
        // The welcome page's login button logs in at once, without waiting for the countdown.
        tap(((WelcomeView) page(activity, "welcome_fragment").getView()).getBtnLogin());
        Wait.until(activity::isFinishing);

        offer("facebook");
        // A stored fb id makes the switch button sign facebook out as well, which the
        // SignInService log shows.
        DataManager.saveThirdId(mApp, "fb", "f1");
        activity = start();
        tap(((WelcomeView) page(activity, "welcome_fragment").getView()).getBtnSwitch());
        // After the switch, login_status in the Efun.db preferences is 2 and the fb id is emptied.
        assertEquals(2, SPUtil.getInt(mApp, "Efun.db", "login_status"));
        assertEquals("", DataManager.getThirdId(mApp, "fb"));
        assertEquals("facebook signed out", ShadowLog.getLogsForTag("SignInService").get(0).msg);
        assertTrue(page(activity, "index_fragment").isVisible());
        // Idling five seconds after the switch starts no countdown login: the outcomes keep only
        // the two earlier successes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertFalse(activity.isFinishing());
        assertEquals("[success efun, success efun]", mOutcomes.toString());
    }

    @Test
    public void honorLoginFromTheIndexAndSilentlyOnTheNextStart() throws Exception {
        offer("honor");
        PageContainer activity = start();
        tap(index(activity).getBtnHonorLogin().getImg());
        // Without signin.honor the honor service finds no user and shows a toast. After the
        // property is set, the same tap logs in and stores the unionId, h1, as the honor
        // third-party id.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("No honor user is named"));
        System.setProperty("signin.honor", "unionId=h1&openId=o1&idToken=t1");
        tap(index(activity).getBtnHonorLogin().getImg());
        Wait.until(activity::isFinishing);
        assertEquals("h1", DataManager.getThirdId(mApp, "honor"));

        activity = start();
        // The next start logs in with the remembered honor login without any tap, giving the
        // second success.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        Wait.until(activity::isFinishing);
        assertEquals("[success honor, success honor]", mOutcomes.toString());
    }

    @Test
    public void twitterLoginFromTheIndex() throws Exception {
        // The server config orders efun first and twitter second. The client fetches it after
        // building the page, so the test waits until LoginConfig holds both entries.
        JSONArray types = new JSONArray().put(new JSONObject().put("logintype", "efun").put("order", 1))
                .put(new JSONObject().put("logintype", "twitter").put("order", 2));
        mServer.config.put("login", new JSONObject().put("logintype", types));
        PageContainer activity = start();
        Wait.until(() -> LoginConfig.getInstance().getLoginOrderBeans().size() == 2);
        // The server's order comes after the page is built; the page shows it when built again.
        tap(index(activity).getBtnProblem());
        // Back from the problem page leads to an index built afresh, which now includes the
        // twitter button.
        activity.onBackPressed();
        settle();
        // The value is read as id:name, and the id, 1001, is what ends up stored as the twitter
        // third-party id.
        System.setProperty("twitter.user", "1001:alice");
        tap(index(activity).getBtnTwitter());
        // Robolectric records the intent for TwitterActivity without running it, so the test
        // builds that activity from the intent to let it complete the login.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        Robolectric.buildActivity(TwitterActivity.class, intent).setup();
        Wait.until(activity::isFinishing);
        assertEquals("1001", DataManager.getThirdId(mApp, "twitter"));
        assertEquals("[success twitter]", mOutcomes.toString());
    }

    @Test
    public void guestLoginThenTheReminderOffersBinding() throws Exception {
        PageContainer activity = start();
        // The guest entry asks for confirmation, and the positive answer logs in as mac.
        tap(index(activity).getBtnMacLogin().getImg());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        Wait.until(activity::isFinishing);
        assertEquals("[success mac]", mOutcomes.toString());

        activity = start();
        // On the next start the welcome login button brings up a dialog. Its negative button opens
        // the bind-method page, whose arguments carry sign 0; the -1 default would show that no
        // sign was passed.
        tap(((WelcomeView) page(activity, "welcome_fragment").getView()).getBtnLogin());
        answerDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, page(activity, "choose_bind_method_fragment").getArguments().getInt("sign", -1));
        assertTrue(page(activity, "choose_bind_method_fragment") instanceof ChooseBindMethodFragment);
    }

    /** A guest login on a device whose guest account is bound to the member account name. */
    private void guestLoginBoundTo(PageContainer activity, String name) throws Exception {
        // Registers the device UUID as a mac login bound to the given name. The first positive
        // answer confirms the guest login. The wait makes sure the dialog raised by the bound
        // account shows, since the first one is already dismissed, and the second answer accepts
        // it.
        mServer.login.add("mac", DeviceUtil.getUUID(mApp), null).boundTo = name;
        tap(index(activity).getBtnMac());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
        Wait.until(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing());
        answerDialog(DialogInterface.BUTTON_POSITIVE);
    }

    @Test
    public void boundDeviceOffersThatAccountsLogin() throws Exception {
        PageContainer activity = start();
        // A plain account name leads to the account login page with that name as its account
        // argument, and the name is stored as efun_mac_username.
        guestLoginBoundTo(activity, "ann");
        assertEquals("ann", page(activity, "efun_login_fragment").getArguments().getString("account"));
        assertEquals("ann", SPUtil.getString(mApp, "Efun.db", "efun_mac_username"));

        // A phone account (area-number) is offered the phone password page.
        activity.onBackPressed();
        settle();
        // The same UUID is registered again, this time bound to a name in area-number form, and
        // the phone password page receives it as its account argument.
        guestLoginBoundTo(activity, "86-138000");
        assertEquals("86-138000", page(activity, "enter_phone_password_fragment").getArguments().getString("account"));
    }
}
