/*
 * Robolectric tests for the game's MainActivity, which hosts the Unity player and exposes static
 * helpers. Most tests start it with launch(), which keeps the controller in mController so
 * tearDown can pause, stop and destroy it; a test that does this itself nulls the field. Outcomes
 * are read back from ShadowLog: the "Unity" tag carries player calls and the messages sent()
 * extracts, and "Funcell" records lifecycle calls. Static state on MainActivity (lan, obbFilePath,
 * battery) is reset by hand or through setStatic.
 */
package com.dravalix.xiyou;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Environment;
import android.os.LocaleList;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageButton;

import com.dalvevo.testing.Wait;
import com.sun.net.httpserver.HttpServer;
import com.tencent.bugly.crashreport.CrashReport;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.CellSignalStrengthGsmBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.SignalStrengthBuilder;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /** Bugly reports go to this port on this machine, never to Bugly's own server. */
    private static final int BUGLY_PORT = 18091;
    private ActivityController<MainActivity> mController;

    @Before
    public void setUp() {
        // Set before every test and before any launch, so reports raised during startup already go
        // to the local port.
        CrashReport.setServerUrl("http://127.0.0.1:" + BUGLY_PORT + "/");
    }

    @After
    public void tearDown() {
        if (mController != null) {
            // Runs the remaining lifecycle so the activity does not carry over into the next test.
            mController.pause().stop().destroy();
        }
    }

    private MainActivity launch() {
        mController = Robolectric.buildActivity(MainActivity.class).setup();
        // Idling runs work posted during setup before the test asserts anything.
        idle();
        return mController.get();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** What the game host sent to Unity's SDK_Object. */
    private static List<String> sent() {
        List<String> messages = new ArrayList<>();
        for (String msg : log("Unity")) {
            if (msg.startsWith("SDK_Object.")) {
                // 11 is the length of "SDK_Object.", so "SDK_Object.onLowMemory()" becomes
                // "onLowMemory()".
                messages.add(msg.substring(11));
            }
        }
        return messages;
    }

    @Test
    public void launchRunsUnityAndTheSdkThroughTheLifecycle() {
        MainActivity activity = launch();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // The Unity player is the first child of the content view.
        assertSame(activity.mUnityPlayer, content.getChildAt(0));
        assertTrue(MainActivity.bisSDKLogin);

        // An ACTION_UP back key is what produces "onBackPressed()" in sent().
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        activity.onLowMemory();
        MainActivity.jumpToStorageActivity();
        // Returning a result to the intent jumpToStorageActivity started yields "onActivityResult
        // 3699" and "onClearStoregeResult()".
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), 0, null);
        // Destroying here completes the logs before the asserts; nulling the field keeps tearDown
        // from destroying twice.
        mController.pause().stop().destroy();
        mController = null;

        assertEquals(Arrays.asList("onCreate", "callFunction onCreate", "Init", "onStart", "onResume",
                "onActivityResult 3699", "onPause", "onStop", "onDestroy"), log("Funcell"));
        assertEquals(Arrays.asList("onBackPressed()", "onLowMemory()", "onClearStoregeResult()"), sent());
        assertTrue(log("Unity").containsAll(Arrays.asList("resume", "pause", "quit")));
    }

    private static void setStatic(String field, Object value) throws Exception {
        // Reflection is needed because the fields are not visible to the test.
        java.lang.reflect.Field f = MainActivity.class.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }

    private static void battery(int level, int scale) {
        // The receiver gets level and scale, so 160 of 200 reports 80.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, scale));
        idle();
    }

    private static void network(int type) {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A negative type means no active network.
        shadowOf(cm).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private static void gsm(int dbm) {
        SignalStrength ss = SignalStrengthBuilder.newBuilder().setCellSignalStrengths(Collections.singletonList(
                CellSignalStrengthGsmBuilder.newBuilder().setRssi(dbm).build())).build();
        // Setting the strength notifies listeners, and idle lets the report run.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class)).setSignalStrength(ss);
        idle();
    }

    @Test
    public void batteryAndSignalReachUnityOnceUnityIsUp() throws Exception {
        // battery is a static field, so it is set explicitly before launch; from -10 the first
        // reading, 80, is reported.
        setStatic("battery", -10);
        launch();
        battery(160, 200);
        // 77 after 80 adds no message, while 75 does, as the expected list shows.
        battery(77, 100);
        battery(75, 100);

        network(ConnectivityManager.TYPE_MOBILE);
        // On mobile, -73 dBm reports type 0 (TYPE_MOBILE) at level 4; -75 then adds nothing.
        gsm(-73);
        gsm(-75);
        network(ConnectivityManager.TYPE_WIFI);
        WifiInfo wifi = Shadow.newInstanceOf(WifiInfo.class);
        shadowOf(wifi).setRssi(-50);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(WifiManager.class)).setConnectionInfo(wifi);
        // This only triggers a new report; with wifi active it uses wifi's -50 rssi, giving type 1
        // (TYPE_WIFI) and level 5.
        gsm(-95);
        network(-1);
        // With no network the report is type -1 and level 0 whatever the dBm.
        gsm(-85);

        assertEquals(Arrays.asList("setBatteryToUnity({\"battery\":80})", "setBatteryToUnity({\"battery\":75})",
                "setSignalStrength({\"type\":0,\"level\":4})", "setSignalStrength({\"type\":1,\"level\":5})",
                "setSignalStrength({\"type\":-1,\"level\":0})"), sent());
    }

    @Test
    public void systemLanguageCodesAreCachedAfterTheFirstCall() {
        // Bare "zh" maps like zh-HK, "de-DE" gives EU_GE, and an unmatched tag such as ja-JP falls
        // back to EN_US.
        String[][] cases = {{"zh-CN", "ZH_CN"}, {"zh-HK", "ZH_TW"}, {"zh", "ZH_TW"}, {"de-DE", "EU_GE"},
                {"tl-PH", "TL_PH"}, {"ms", "MS_MY"}, {"ja-JP", "EN_US"}};
        LocaleList saved = LocaleList.getDefault();
        try {
            for (String[] c : cases) {
                LocaleList.setDefault(LocaleList.forLanguageTags(c[0]));
                // GetSystemLanguage caches into lan, so it is cleared before every case.
                MainActivity.lan = null;
                assertEquals(c[0], c[1], MainActivity.GetSystemLanguage());
            }
            LocaleList.setDefault(LocaleList.forLanguageTags("fr"));
            // lan is not cleared here, so this returns the value cached by the ja-JP case rather
            // than mapping "fr".
            assertEquals("EN_US", MainActivity.GetSystemLanguage());
        } finally {
            LocaleList.setDefault(saved);
            // Clearing lan keeps the cached code from reaching later tests.
            MainActivity.lan = null;
        }
    }

    @Test
    public void brightnessFollowsTheGamesLevel() {
        MainActivity activity = launch();
        // GetAppBrightness reads the system setting, here 100.
        Settings.System.putInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 100);
        assertEquals(100, MainActivity.GetAppBrightness());
        // 128 maps to 128/255, 0 is raised to one step (1/255), and -1 passes through, which
        // Android treats as following the system brightness.
        float[][] cases = {{128, 128 / 255f}, {0, 1 / 255f}, {-1, -1}};
        for (float[] c : cases) {
            MainActivity.SetAppBrightness((int) c[0]);
            // The window change only shows after the looper runs.
            idle();
            assertEquals(c[1], activity.getWindow().getAttributes().screenBrightness, 1e-6);
        }
    }

    @Test
    public void cpuAbiAndEmulatorChecks() {
        MainActivity activity = launch();

        // The result follows nativeLibraryDir, not the device ABI: an x86_64 device with
        // /lib/arm64 gives arm64-v8a, and an arm64 device with /lib/arm gives armeabi-v7a.
        String[][] abis = {{"x86_64", "/lib/arm64", "arm64-v8a"}, {"x86", "/lib/arm", "armeabi-v7a"},
                {"arm64-v8a", "/lib/arm", "armeabi-v7a"}};
        for (String[] c : abis) {
            ShadowBuild.setSupportedAbis(new String[]{c[0]});
            activity.getApplicationContext().getApplicationInfo().nativeLibraryDir = "/data/app/game" + c[1];
            assertEquals(c[2], MainActivity.getCPUABI());
        }

        assertFalse(MainActivity.getIsEmulator());
        // The hardware name "ranchu" flips the check to true.
        ShadowBuild.setHardware("ranchu");
        assertTrue(MainActivity.getIsEmulator());
    }

    @Test
    public void deleteFileEmptiesFoldersFirst() throws Exception {
        File root = new File(RuntimeEnvironment.getApplication().getFilesDir(), "res");
        assertTrue(new File(root, "a/b").mkdirs());
        Files.write(new File(root, "a/b/c.bin").toPath(), new byte[]{1});
        Files.write(new File(root, "d.bin").toPath(), new byte[]{2});
        // Nested a/b/c.bin and d.bin must go first, since a non-empty folder cannot be deleted.
        MainActivity.deleteFile(root);
        assertFalse(root.exists());
    }

    @Test
    public void refreshPhotoCopiesTheShotIntoTheGallery() throws Exception {
        MainActivity activity = launch();
        File shot = new File(activity.getCacheDir(), "shot.png");
        byte[] bytes = {1, 2, 3, 4};
        Files.write(shot.toPath(), bytes);
        ContentResolver resolver = activity.getContentResolver();
        ByteArrayOutputStream gallery = new ByteArrayOutputStream();
        // The copy's bytes are caught only if the insert lands on the row with id 1.
        shadowOf(resolver).registerOutputStream(
                ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), gallery);

        MainActivity.RefreshPhoto(shot.getPath());

        assertArrayEquals(bytes, gallery.toByteArray());
        ContentValues values = shadowOf(resolver).getInsertStatements().get(0).getContentValues();
        // The gallery row is placed under DCIM.
        assertEquals(Environment.DIRECTORY_DCIM, values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
    }

    @Test
    public void obbPathComesFromTheAssetPackElseTheObbDir() throws Exception {
        MainActivity activity = launch();
        // getObbFilePath caches its result in this static, so it is cleared before the first call.
        setStatic("obbFilePath", null);
        // Robolectric has no OBB dir, so the path falls back to the fixed one.
        String obb = "/storage/emulated/0/Android/obb/com.efun.aeal.ae/main.1.com.efun.aeal.ae.obb";
        assertEquals(obb, MainActivity.getObbFilePath());
        File map = new File(activity.getFilesDir(), "assetpacks/DBAssetPack/LocalMap.map");
        assertTrue(map.getParentFile().mkdirs());
        assertTrue(map.createNewFile());
        // The cached path still wins although the asset pack map now exists.
        assertEquals(obb, MainActivity.getObbFilePath());
        setStatic("obbFilePath", null);
        // Once the cache is cleared, the asset pack's LocalMap.map is preferred.
        assertEquals(map.getAbsolutePath(), MainActivity.getObbFilePath());
        // Cleared again so the cached path does not reach later tests.
        setStatic("obbFilePath", null);
    }

    @Test
    public void pagesAndSettingsOpenByIntent() throws Exception {
        MainActivity activity = launch();
        // The URL opens in WebActivity, whose first content child is the WebView that loads it.
        MainActivity.openUrlByActivity("http://127.0.0.1:18090/notice");
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), page.getComponent().getClassName());
        WebActivity web = Robolectric.buildActivity(WebActivity.class, page).setup().get();
        WebView webView = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("http://127.0.0.1:18090/notice", shadowOf(webView).getLastLoadedUrl());

        // With nothing resolving the market intent, the web store address is passed in the "data"
        // extra.
        MainActivity.JumpToGooglePlay();
        assertEquals("https://play.google.com/store/apps/details?id=com.efun.aeal.ae",
                shadowOf(activity).getNextStartedActivity().getStringExtra("data"));
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.efun.aeal.ae"));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);
        // Once a store resolves the market intent, that URI is launched directly.
        MainActivity.JumpToGooglePlay();
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());

        File apk = new File(activity.getFilesDir(), "update.apk");
        Files.write(apk.toPath(), new byte[]{1});
        MainActivity.installPackage(apk.getPath());
        Intent install = shadowOf(activity).getNextStartedActivity();
        // The apk is offered through the app's FileProvider as a content URI, readable thanks to
        // the read-permission flag.
        assertEquals("content://com.efun.aeal.ae.fileprovider/files/update.apk", install.getData().toString());
        try (InputStream in = activity.getContentResolver().openInputStream(install.getData())) {
            assertEquals(1, in.read());
        }
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void exitDialogEndsTheGameOnOk() {
        MainActivity activity = launch();
        MainActivity.showExitDialog();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Exit the game?", shadowOf(dialog).getMessage().toString());
        // The positive button finishes the activity once the looper runs.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
    }

    private static MotionEvent tap(int action) {
        // A single-pointer event at (10, 10).
        return MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, 10, 0);
    }

    /** Plays the game's intro clip; the run tells Robolectric's player how long it lasts. */
    private MainActivity playIntro(int ms) throws Exception {
        // Every source reports the given duration to Robolectric's media player.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(ms, 0));
        MainActivity activity = launch();
        activity.setisMP4Playing(true, "intro.mp4");
        idle();
        return activity;
    }

    @Test
    public void introVideoBlocksTouchesUntilSkippedOrOver() throws Exception {
        MainActivity activity = playIntro(1500);
        // While a clip longer than a second plays, touches return false, show the skip toast and
        // are not injected into Unity.
        assertFalse(activity.dispatchTouchEvent(tap(MotionEvent.ACTION_DOWN)));
        assertFalse(activity.dispatchTouchEvent(tap(MotionEvent.ACTION_UP)));
        assertEquals("Tap the button to skip the video", ShadowToast.getTextOfLatestToast());
        assertFalse(log("Unity").contains("injectEvent ACTION_UP"));

        ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
        // The skip button is the last view added to the window manager.
        View skip = windows.getViews().get(windows.getViews().size() - 1);
        assertTrue(skip instanceof ImageButton);
        skip.performClick();
        idle();
        // Skipping sends stopVideoCallBack(), replays the held down and up touches to Unity and
        // removes the button.
        assertEquals(Collections.singletonList("stopVideoCallBack()"), sent());
        assertTrue(log("Unity").containsAll(Arrays.asList("injectEvent ACTION_DOWN", "injectEvent ACTION_UP")));
        assertFalse(windows.getViews().contains(skip));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // When the 1500 ms clip runs out, one more message reaches SDK_Object.
        assertEquals(2, sent().size());
    }

    @Test
    public void clipOfOneSecondOrLessDoesNotBlockTouches() throws Exception {
        // A 1000 ms clip neither blocks the touch nor leaves the playing flag set.
        playIntro(1000).dispatchTouchEvent(tap(MotionEvent.ACTION_UP));
        assertTrue(log("Unity").contains("injectEvent ACTION_UP"));
        assertFalse(MainActivity.getIsMp4Playing());
    }

    @Test
    public void deniedMicrophoneOffersTheSettingsOnceNoRationaleIsLeft() {
        MainActivity activity = launch();
        String[] audio = {Manifest.permission.RECORD_AUDIO};
        int[] denied = {PackageManager.PERMISSION_DENIED};
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(audio[0], true);
        // While a rationale can still be shown, a denial opens no dialog.
        activity.onRequestPermissionsResult(12344, audio, denied);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        assertFalse(MainActivity.cheakExternalPermission());
        // The storage check requests with code 12345 and the microphone check with 12344.
        assertEquals(12345, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertFalse(MainActivity.cheakAudioPermission());
        assertEquals(12344, shadowOf(activity).getLastRequestedPermission().requestCode);
        // Clears queued intents so the settings intent is the next one.
        shadowOf(activity).clearNextStartedActivities();

        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(audio[0], false);
        // With no rationale left, the denial shows a dialog whose OK opens this app's details
        // settings and finishes the activity.
        activity.onRequestPermissionsResult(12344, audio, denied);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Microphone permission", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.efun.aeal.ae", settings.getDataString());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void crashReportPostsToBugly() throws Exception {
        List<String> posts = Collections.synchronizedList(new ArrayList<>());
        HttpServer bugly = HttpServer.create(new InetSocketAddress("127.0.0.1", BUGLY_PORT), 0);
        bugly.createContext("/", exchange -> {
            posts.add(exchange.getRequestMethod());
            // Length -1 sends 200 with no body.
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        bugly.start();
        try {
            launch();
            MainActivity.CrashReport("boom");
            // The report is posted from another thread, so the test waits for it.
            Wait.until(() -> posts.contains("POST"));
        } finally {
            // stop(0) frees the port at once for later tests.
            bugly.stop(0);
        }
    }

    @Test
    public void launchLoadsAnUpdatedIl2cppFromTheLibDir() throws Exception {
        File lib = new File(RuntimeEnvironment.getApplication().getDir("lib", Context.MODE_PRIVATE), "libil2cpp.so");
        // Copies a native library into the app's lib dir as libil2cpp.so; launch then logs
        // "loaded" with its path under the lowercase "unity" tag.
        Files.copy(new File(System.getProperty("java.library.path"), "libDoubleGameNative.so").toPath(), lib.toPath());
        launch();
        assertTrue(log("unity").contains("loaded " + lib));
    }
}
