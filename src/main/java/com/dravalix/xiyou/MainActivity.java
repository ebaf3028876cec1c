/*
 * Hosts a UnityPlayer view as the activity's content and forwards lifecycle, key, touch and focus
 * events to it. When the manifest's PackType metadata isn't "basepack", the same events also go to
 * a platform SDK proxy. Static state, above all mainActivity and mHandler, lets Unity-side code
 * call static helpers for device, storage, memory, permission, brightness, clipboard,
 * push-preference, install and restart tasks. Results go back through UnitySendMessage to the
 * object "SDK_Object". onCreate must run before any helper, since most of them dereference
 * mainActivity. XiyouHandler runs init() once Unity is up and times video clips, working with
 * setisMP4Playing, dispatchTouchEvent and floatVideoView to overlay a skip button while a clip
 * plays.
 */
package com.dravalix.xiyou;

import android.Manifest;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Debug;
import android.os.Environment;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Message;
import android.os.StatFs;
import android.os.storage.StorageManager;
import android.os.storage.StorageVolume;
import android.provider.MediaStore;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.DisplayCutout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.android.support.Main;
import com.efun.aeal.ae.R;
import com.funcell.platform.android.FuncellGameSdkProxy;
import com.funcell.platform.android.game.proxy.FuncellActivityStubImpl;
import com.funcell.platform.android.plugin.FuncellPluginHelper;
import com.google.android.play.core.assetpacks.AssetLocation;
import com.google.android.play.core.assetpacks.AssetPackManager;
import com.google.android.play.core.assetpacks.AssetPackManagerFactory;
import com.dravalix.plugin.utils.Utils;
import com.tencent.bugly.crashreport.CrashReport;
import com.unity3d.player.UnityPlayer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class MainActivity extends Activity {
    /**
     * Created in init() and detached in onDestroy by listening again with LISTEN_NONE.
     */
    private static MyPhoneStateListener mPhoneStateListener;
    private static final String TAG = "unity";
    private static TelephonyManager mTelephonyManager;
    /**
     * Set from the manifest by GetIsSDKPack in onCreate; every call into the SDK proxy in the
     * lifecycle methods below is gated on it.
     */
    public static Boolean bisSDKLogin = false;
    /**
     * Assigned in onCreate; almost every static helper dereferences it without a check, so calling
     * them earlier throws NullPointerException (getConnectedType is the one that tests for null).
     */
    public static Activity mainActivity = null;
    /**
     * Length in milliseconds of the last clip measured by setisMP4Playing; XiyouHandler schedules
     * the clip's end at VideoTime - 100, so the 20000 default applies only before the first
     * measurement.
     */
    private static int VideoTime = 20000;
    /**
     * Display size recorded by findLoginType; onConfigurationChanged pushes these values back onto
     * the Unity view when bIsLockScreen is true.
     */
    private static int width = 0;
    private static int height = 0;
    /**
     * When true, onConfigurationChanged pins the Unity view to the saved width and height after a
     * large width change.
     */
    private static Boolean bIsLockScreen = false;
    /**
     * Read from the manifest key doubleGame.isOpenBugly in onCreate; CrashReport and the crash
     * reporter's initialisation both depend on it.
     */
    static Boolean isOpenBugly = false;
    /**
     * Captured in onCreate and handed to the native side by SetNativeAssetManager as the last step
     * of onCreate.
     */
    static AssetManager assetManager;
    protected UnityPlayer mUnityPlayer;
    /**
     * Set in onCreate; getSystemFreeMemory and getUsedMemoryBySelf return 0 while it is still
     * null.
     */
    protected static ActivityManager mActivityManager;
    /**
     * Implemented in the native library loaded by the static block below, so it can only be called
     * after this class has been initialised.
     */
    public native void SetNativeAssetManager(AssetManager assetmanager);
    private static XiyouHandler mHandler;
    private static BatteryReceiver mBatteryReceiver;
    /**
     * True while a clip plays; dispatchTouchEvent swallows every touch while it is set, and the
     * skip button, the handler's end callback and setisMP4Playing are what change it.
     */
    private static boolean isMP4Playing = false;
    /**
     * Set by the first lifted finger during a clip and cleared 5 s later, so within that window
     * further taps don't repeat the toast or add another skip button.
     */
    private static boolean isSkipMP4 = false;
    /**
     * Cache for GetSystemLanguage; once non-null, the locale is never read again for the life of
     * the process.
     */
    public static String lan = null;

    static {
        // Runs when the class is loaded, before onCreate, so the native SetNativeAssetManager has
        // an implementation by the time it is called.
        System.loadLibrary("DoubleGameNative");
    }

    /**
     * Last signal level sent to Unity; starting at 0, which dbmToLevel never returns, makes the
     * first callback always report.
     */
    int gsmLevel = 0;
    /**
     * Last battery level sent to Unity; with -10 as the start, abs(-10 - level) is at least 10 for
     * any level from 0 upward, so the first reading is always sent.
     */
    private static int battery = -10;
    /**
     * Cache for getObbFilePath; holds whichever path the first successful call produced.
     */
    private static String obbFilePath = null;
    /**
     * Read by getMaxCpuFreq; the first line of this sysfs file is parsed as an integer.
     */
    private static final String kCpuInfoMaxFreqFilePath = "/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq";
    private ImageButton btnVideoTip;
    /**
     * Copy of the tap that brought up the skip button; the button's click handler replays it as a
     * DOWN and then an UP.
     */
    private MotionEvent mEvent;
    /**
     * Picked at random in 0..9999, so it can't equal the 12344 and 12345 codes used by the
     * permission helpers.
     */
    protected int mRequestCode;
    private Button tvXiaomiTip;
    /**
     * Set after the SDK proxy's Init in onCreate; onNewIntent forwards intents only once it is
     * true.
     */
    private boolean isSDKInit = false;
    /**
     * Shared by initFloatImage and createFloatView, so initFloatImage must run first or addView
     * meets null; also read when removing overlay buttons.
     */
    private WindowManager mWindowManager = null;
    private WindowManager.LayoutParams wmParams = null;

    /**
     * Any failure, including a null mainActivity before onCreate, is swallowed, so the caller gets
     * no sign that nothing was copied.
     */
    public static void CopyToClipboard(String content) {
        try {
            ClipboardManager clipboard = (ClipboardManager) mainActivity.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Label", content);
            clipboard.setPrimaryClip(clip);
        } catch (Exception e) {
        }
    }

    /**
     * Does nothing unless crash reporting was enabled in the manifest; wrapping the text in a new
     * Throwable makes the reported stack trace start here.
     */
    public static void CrashReport(String error) {
        if (isOpenBugly)
            CrashReport.postCatchedException(new Throwable(error));
    }

    /**
     * Returns the system brightness setting, normally 0..255; when the setting can't be read it
     * logs and falls back to 255.
     */
    public static int GetAppBrightness() {
        try {
            return Settings.System.getInt(mainActivity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            Log.d("unity", "获取屏幕亮度信息失败");
        }
        return 255;
    }

    /**
     * Free space on the removable volume in MiB: block size times free blocks, shifted right by
     * 20. For example, 4096-byte blocks with 262144 free give 1073741824 bytes, which becomes
     * 1024. The cast to long happens before the multiply, so large cards don't wrap an int. With a
     * single volume, getStoragePath returns that volume even if it isn't removable, and 0 is
     * returned when no path is found.
     */
    public static double GetExtSDcardMByte() {
        String sdCardPath = getStoragePath(mainActivity, true);
        if ((sdCardPath == null) || (sdCardPath.isEmpty())) {
            return 0;
        } else {
            StatFs statFs = new StatFs(sdCardPath);
            return ((long) statFs.getBlockSize() * statFs.getAvailableBlocks() >> 20);
        }
    }

    /**
     * Same MiB arithmetic as GetExtSDcardMByte, applied to the primary external storage directory.
     */
    public static double GetFreeDiskspaceMByte() {
        StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getPath());
        return ((long) statFs.getBlockSize() * statFs.getAvailableBlocks() >> 20);
    }

    /**
     * Any PackType value other than "basepack" turns SDK mode on; if the metadata bundle or key is
     * missing, the NullPointerException reaches onCreate's catch and bisSDKLogin stays false.
     */
    private void GetIsSDKPack() {
        try {
            ApplicationInfo appInfo = this.getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            String SdkPackType = appInfo.metaData.getString("PackType");
            bisSDKLogin = !SdkPackType.equals("basepack");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Maps the user's first locale to one of the game's language codes and caches it in lan.
     * Languages with no branch below keep "EN_US". For example, de-AT yields "EU_GE", and zh-HK
     * yields "ZH_TW".
     */
    public static String GetSystemLanguage() {
        if (lan != null) {
            return lan;
        } else {
            // Assigned before detection, so a language that matches no branch below leaves the
            // cached value at "EN_US".
            lan = "EN_US";
        }
        Locale local;
        // From N on, the first entry of the user's ordered locale list is used; older versions
        // have only the single default locale.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            local = LocaleList.getDefault().get(0);
        } else {
            local = Locale.getDefault();
        }
        String strLanguage = local.getLanguage();
        String strCountry = local.getCountry();
        if (strLanguage.equals(new Locale("zh").getLanguage())) {
            // Only the exact country code CN gives "ZH_CN"; every other Chinese region, including
            // an empty country, falls to "ZH_TW".
            if (strCountry.equals("CN")) {
                lan = "ZH_CN";
            } else {
                lan = "ZH_TW";
            }
        } else if (strLanguage.equals(new Locale("de").getLanguage())) {
            lan = "EU_GE";
        } else if (strLanguage.equals(new Locale("en").getLanguage())) {
            lan = "EN_US";
        } else if (strLanguage.equals(new Locale("es").getLanguage())) {
            lan = "EU_SP";
        } else if (strLanguage.equals(new Locale("fr").getLanguage())) {
            lan = "EU_FR";
        } else if (strLanguage.equals(new Locale("it").getLanguage())) {
            lan = "EU_IT";
        } else if (strLanguage.equals(new Locale("pl").getLanguage())) {
            lan = "EU_PL";
        } else if (strLanguage.equals(new Locale("pt").getLanguage())) {
            lan = "EU_PT";
        } else if (strLanguage.equals(new Locale("ru").getLanguage())) {
            lan = "EU_RU";
        } else if (strLanguage.equals(new Locale("tr").getLanguage())) {
            lan = "EU_TR";
        } else if (strLanguage.equals(new Locale("ms").getLanguage())) {
            lan = "MS_MY";
        } else if (strLanguage.equals(new Locale("tl").getLanguage())) {
            lan = "TL_PH";
        }
        return lan;
    }

    public static int GetYSDKLoginType() {
        // Always reports login type 1.
        return 1;
    }

    /**
     * Opens this app's page through a market: URI and falls back to the in-app WebActivity with
     * the store's web page when no installed app handles that URI.
     */
    public static void JumpToGooglePlay() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        String packageName = mainActivity.getPackageName();
        // 指定应用市场
        intent.setData(Uri.parse("market://details?id=" + packageName));
        // resolveActivity returns null when nothing can handle the intent; checking first avoids
        // the ActivityNotFoundException that startActivity would throw.
        if (intent.resolveActivity(mainActivity.getPackageManager()) != null) {
            mainActivity.startActivity(intent);
        } else { // 没有应用市场，浏览器兜底
            openUrlByActivity("https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void OpenOppoBBS() {
    }

    // QQ
    public static void QQOpenBBSPanel() {
    }

    public static void QQopenYYBVIPPanel() {
    }

    /**
     * Makes a saved screenshot visible in the gallery. From Q on, it inserts a new MediaStore
     * image row under DCIM and copies the file's bytes into it, leaving the original file where it
     * is. Below Q, it broadcasts a media-scan request for the file in place.
     */
    public static void RefreshPhoto(String path) {
        Log.d("unity", "保存截图文件" + path);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            File file = new File(path);
            // The MIME type is guessed from the file name's extension; an unknown extension gives
            // null.
            String imgType = getMimeType(file);
            String fileName = file.getName();
            ContentValues contentValues = new ContentValues();
            contentValues.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
            contentValues.put(MediaStore.Images.Media.MIME_TYPE, imgType);
            // 大于等于Q版本，文件路径的uri
            contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH,
                    Environment.DIRECTORY_DCIM);
            Uri imgUri = mainActivity.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
            // insert returns null when the provider refuses the row, and in that case nothing is
            // copied.
            if (imgUri == null) {
                return;
            }
            ContentResolver resolver = mainActivity.getContentResolver();
            // Try-with-resources closes both streams even when FileUtils.streamTostream throws,
            // and an IOException is only printed.
            try (OutputStream outputStream = resolver.openOutputStream(imgUri);
                 FileInputStream inputStream = new FileInputStream(file)) {
                FileUtils.streamTostream(outputStream, inputStream);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            mainActivity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.fromFile(new File(path))));
        }
    }

    /**
     * Changes brightness for this window only, not the system setting, and runs on the UI thread
     * because window attributes are changed there.
     */
    public static void SetAppBrightness(final int brightness) {
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                final Window window = mainActivity.getWindow();
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                if (brightness == -1) {
                    // A negative screenBrightness tells the window to follow the system brightness
                    // again.
                    layoutParams.screenBrightness = -1.0f;
                } else {
                    // Scales 0..255 into 0..1, and zero or negative values other than -1 become
                    // 1/255 rather than a black screen; for example, 128 gives about 0.502.
                    layoutParams.screenBrightness = (brightness <= 0 ? 1 : brightness) / 255f;
                }
                window.setAttributes(layoutParams);
            }
        });
    }

    /**
     * Returns true only when recording is already granted; otherwise it starts a request with code
     * 12344 and returns false, and the outcome arrives in onRequestPermissionsResult, so callers
     * must check again later.
     */
    public static boolean cheakAudioPermission() {
        if (mainActivity.checkSelfPermission(Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_DENIED) {
            // 申请录音权限
            mainActivity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO}, 12344);
            return false;
        }
        return true;
    }

    /**
     * Same pattern with request code 12345; onRequestPermissionsResult has no branch of its own
     * for this code beyond forwarding it to the SDK in SDK mode.
     */
    public static boolean cheakExternalPermission() {
        if (mainActivity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_DENIED) {
            // 申请读写外部存储器权限
            mainActivity.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 12345);
            return false;
        } else {
            return true;
        }
    }

    /**
     * 此方法用于创建添加到WindowManager中的View
     *
     * @param viewType 要创建的View的类型，传入1代表创建小米手机的extra_intent_veiw，传入2代表创建视频播放界面的抓紧跳过按钮
     */
    private void createFloatView(int viewType) {
        // Type 1 is a semi-transparent text button that opens the system settings screen; it sits
        // at the top of the overlay window.
        if (viewType == 1) { // 小米手机视频WIFI提示，跳转系统界面按钮
            Button btn = new Button(this);
            tvXiaomiTip = btn;
            btn.setAlpha(0.8f);
            // RUtils.string gives a string resource id looked up by name, which setText(int) then
            // resolves.
            btn.setText(RUtils.string(MainActivity.mainActivity, "jumpVideo"));
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    startActivity(intent);
                }
            });
            wmParams.gravity = Gravity.TOP;
            mWindowManager.addView(btn, wmParams);
        } else {// 当前界面是视频播放界面，此类型View为跳过播放的按钮
            // Any type other than 1 builds the skip button shown over a playing clip, placed
            // top-right with 7% margins.
            ImageButton btn = new ImageButton(this);
            this.btnVideoTip = btn;
            // addView below replaces these layout params with wmParams, so the overlay window
            // takes the 254x70 size from initFloatImage.
            btn.setLayoutParams(new WindowManager.LayoutParams(82, 24));
            btn.setBackgroundResource(RUtils.drawable(MainActivity.mainActivity, "ty_jump"));
            btn.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Gives press feedback by shrinking to 90% on DOWN and restoring on UP;
                    // returning false leaves the event unconsumed so the click listener still
                    // fires.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        v.animate().scaleX(0.9f).scaleY(0.9f).setDuration(150L).start();
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        v.animate().scaleX(1).scaleY(1).setDuration(150L).start();
                    }
                    return false;
                }
            });
            btn.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    // The flag is cleared first so the replayed events below pass through
                    // dispatchTouchEvent to Unity instead of being swallowed as video taps.
                    MainActivity.isMP4Playing = false;
                    // Replays the saved tap as DOWN then UP so Unity receives a complete tap, then
                    // tells Unity to stop the video.
                    mEvent.setAction(MotionEvent.ACTION_DOWN);
                    dispatchTouchEvent(mEvent);
                    mEvent.setAction(MotionEvent.ACTION_UP);
                    dispatchTouchEvent(mEvent);
                    MainActivity.sendU3dMessage("stopVideoCallBack");
                    // Removal is posted to the UI thread, and nulling btnVideoTip makes the 5 s
                    // timer and the handler's end callback skip their own removal of the same
                    // view.
                    mainActivity.runOnUiThread(new Runnable() {
                        public void run() {
                            if (btnVideoTip != null) {
                                if (mWindowManager != null) {
                                    mWindowManager.removeView(btnVideoTip);
                                    btnVideoTip = null;
                                }
                            }
                        }
                    });
                }
            });
            wmParams.gravity = Gravity.RIGHT | Gravity.TOP;
            wmParams.verticalMargin = 0.07f;
            wmParams.horizontalMargin = 0.07f;
            mWindowManager.addView(btn, wmParams);
        }
    }

    /**
     * Buckets a signal strength in dBm into levels 5 (strongest) to 1. For example, -72 gives 4,
     * -100 gives 2 and -101 gives 1. The same scale is used for Wi-Fi RSSI.
     */
    public static int dbmToLevel(int n) {
        if (n >= -65) {
            return 5;
        }

        if (n >= -80) {
            return 4;
        }

        if (n >= -90) {
            return 3;
        }

        if (n >= -100) {
            return 2;
        }

        return 1;
    }

    /**
     * Deletes a file or a whole directory tree depth-first, returning quietly when the path
     * doesn't exist.
     */
    public static void deleteFile(File file) {
        // 1 判断传进来的文件或者文件夹是否存在
        if (!file.exists()) {
            return;
        }
        // 2 判断是文件还是文件夹，如果是文件就直接删除
        if (file.isFile()) {
            file.delete();
        }

        // 3 如果是文件夹
        if (file.isDirectory()) {
            // 4 获取文件夹中的所有内容
            File[] files = file.listFiles();
            // listFiles gives null when the directory can't be listed, and this branch then tries
            // to remove the directory directly.
            if ((files == null) || (files.length == 0)) { // 如果文件夹中的内容为空
                file.delete(); // 就删除文件夹
                return;
            }
            // 5 如果文件夹中还有内容—递归删除
            for (int i = 0; i < files.length; ++i) {
                // Children are deleted before their parent, since a directory can only be removed
                // once it is empty.
                deleteFile(files[i]);
            }
            // 6 当跳出递归的时候，说明文件夹已经被清空了删除当前文件夹
            file.delete();
        }
    }

    /**
     * Kills the process right after finish(), so the activity's remaining lifecycle callbacks such
     * as onDestroy are not guaranteed to run.
     */
    public static void excitGame() {
        mainActivity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * In SDK mode it asks Unity to apply SDK settings; it always records the current display size
     * for onConfigurationChanged to restore later.
     */
    public static void findLoginType() {
        try {
            getIsMp4Playing();
            if (bisSDKLogin) {
                MainActivity.sendU3dMessage("SetSDKSetting");
            }
        } catch (Exception e) {
        }
        width = mainActivity.getResources().getDisplayMetrics().widthPixels;
        height = mainActivity.getResources().getDisplayMetrics().heightPixels;
        System.out.println("获取到宽高分别是" + width + "  " + height);
    }

    /**
     * Reports the ABI the app's native libraries were installed for, not only the CPU's primary
     * ABI. On x86 devices the install directory decides: for example, x86_64 with a
     * nativeLibraryDir containing "/arm64" gives "arm64-v8a". On arm64 devices installed with
     * 32-bit libraries it gives "armeabi-v7a".
     */
    public static String getCPUABI() {
        String abi;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            abi = Build.SUPPORTED_ABIS[0];
        } else {
            abi = Build.CPU_ABI;
        }
        if (abi.endsWith("x86") || abi.endsWith("x86_64") || abi.endsWith("x64")) {
            String libPath = mainActivity.getApplicationContext().getApplicationInfo().nativeLibraryDir;
            // "/arm64" is tested before "/arm" because every path containing "/arm64" also
            // contains "/arm".
            if (libPath.contains("/arm64")) {
                abi = "arm64-v8a";
            } else if (libPath.contains("/arm")) {
                abi = "armeabi-v7a";
            }
        } else if (!mainActivity.getApplicationContext().getApplicationInfo().nativeLibraryDir.contains("/arm64")
                && abi.equalsIgnoreCase("arm64-v8a")) {
            abi = "armeabi-v7a";
        }
        return abi;
    }

    /**
     * Always returns an empty string; in SDK mode it also tries to load the PlatformInterface
     * class by name and ignores any failure.
     */
    public static String getChildChannel() {
        if (MainActivity.bisSDKLogin) {
            try {
                Class.forName("com.dravalix.PlatformInterface");
            } catch (Exception e) {
            }
        }
        return "";
    }

    /**
     * Returns the ConnectivityManager network type of the active network, such as TYPE_WIFI or
     * TYPE_MOBILE, or -1 when there is no activity yet or no usable network.
     */
    public static int getConnectedType() {
        if (mainActivity == null) {
            return -1;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager)mainActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            return networkInfo.getType();
        }
        return -1;
    }

    /**
     * Returns 0 below P, where cutouts can't be queried, 2 when the window reports a display
     * cutout and 1 otherwise.
     */
    public static int getCutout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            View decorView = mainActivity.getWindow().getDecorView();
            WindowInsets windowInsets = decorView.getRootWindowInsets();
            DisplayCutout displayCutout = windowInsets.getDisplayCutout();
            if (displayCutout != null) return 2;
            return 1;
        }
        return 0;
    }

    /**
     * Lowercased "brand/model/manufacturer"; callers compare it with lowercase substrings.
     */
    public static String getDeviceInfo() {
        return (Build.BRAND + "/" + Build.MODEL + "/" + android.os.Build.MANUFACTURER).toLowerCase();
    }

    /**
     * Returns the ANDROID_ID value read from the settings provider.
     */
    public static String getIMEI() {
        return Settings.System.getString(mainActivity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * The answer comes entirely from VerifyDevice.verify.
     */
    public static boolean getIsEmulator() {
        return VerifyDevice.verify(mainActivity);
    }

    public static boolean getIsMp4Playing() {
        return isMP4Playing;
    }

    // 读取CPU最大频率
    public static int getMaxCpuFreq() {
        int result = 0;
        FileReader fr = null;
        BufferedReader br = null;
        try {
            fr = new FileReader(kCpuInfoMaxFreqFilePath);
            if (fr != null) {
                br = new BufferedReader(fr);
                if (br != null) {
                    String text = br.readLine();
                    result = Integer.parseInt(text.trim());
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Uses the JDK's extension-based file name map, so the content of the file is never inspected.
     */
    private static String getMimeType(File f) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        return fileNameMap.getContentTypeFor(f.getName());
    }

    /**
     * Resolves the main expansion-file path once and caches it. An install-time asset pack that
     * holds LocalMap.map is returned as is. Otherwise it uses the app's OBB directory, or a fixed
     * path under /storage/emulated/0 if that lookup throws, and appends
     * "main.<versionCode>.<package>.obb". For example, version code 57 gives
     * ".../main.57.<package>.obb".
     */
    public static String getObbFilePath() {
        if (obbFilePath != null) return obbFilePath;
        try {
            AssetPackManager assetPackManager = AssetPackManagerFactory.getInstance(mainActivity);
            if (assetPackManager != null) {
                AssetLocation location = assetPackManager.getAssetLocation("DBAssetPack", "LocalMap.map");
                if (location != null) {
                    obbFilePath = location.path();
                    Log.d(TAG, "getObbFilePath:" + obbFilePath);
                    return obbFilePath;
                } else {
                    Log.d(TAG, "getObbFilePath: DBAssetPack->localMap为空");
                }
            } else {
                Log.d(TAG, "getObbFilePath: DBAssetPack为空");
            }
            obbFilePath = mainActivity.getObbDir().getAbsolutePath();
        } catch (Exception e) {
            Log.e(TAG, "获取obbpath报错" + e.toString());
            obbFilePath = "/storage/emulated/0/Android/obb/" + mainActivity.getPackageName();
        }
        obbFilePath = obbFilePath + "/main." + getVersionCode() + "." + mainActivity.getPackageName() + ".obb";
        return obbFilePath;
    }

    public static String getSDCardPath() {
        return getStoragePath(mainActivity, true);
    }

    public static String getSoFilePath() {
        return mainActivity.getDir("lib", Context.MODE_PRIVATE).getAbsolutePath();
    }

    /**
     * Returns the path of the first storage volume whose removable flag equals isRemovable, or of
     * the only volume when there is just one, and null when none matches or anything fails. From R
     * on it uses the public getDirectory; below that it calls the volume's getPath through
     * reflection.
     */
    private static String getStoragePath(Context context, boolean isRemovable) {
        StorageManager storageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        Class<?> storageVolumeClazz = null;
        try {
            storageVolumeClazz = Class.forName("android.os.storage.StorageVolume");
            Method getPathMethod = null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                getPathMethod = storageVolumeClazz.getMethod("getPath");
            }
            List<StorageVolume> storageVolumes = storageManager.getStorageVolumes();
            String[] paths = new String[storageVolumes.size()];
            for (int i = 0; i < storageVolumes.size(); i++) {
                StorageVolume storageVolume = storageVolumes.get(i);
                String path;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    path = storageVolume.getDirectory().getAbsolutePath();
                } else {
                    path = (String) getPathMethod.invoke(storageVolume);
                }
                if (storageVolumes.size() == 1 || storageVolume.isRemovable() == isRemovable) {
                    return path;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Available system memory in MiB: availMem is in bytes and >>20 divides by 1048576, so
     * 3221225472 bytes becomes 3072.
     */
    public static int getSystemFreeMemory() {
        if (mActivityManager != null) {
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            mActivityManager.getMemoryInfo(memoryInfo);
            return (int) (memoryInfo.availMem >> 20);
        } else {
            return 0;
        }
    }


    /**
     * This process's total PSS in MiB: getTotalPss reports KiB, and >>10 divides by 1024, so
     * 524288 KiB becomes 512; it returns 0 when there is no ActivityManager or the query fails.
     */
    public static int getUsedMemoryBySelf() {
        if (mActivityManager == null) {
            return 0;
        }
        int totalPss = 0;
        try {
            int pid = android.os.Process.myPid();
            Debug.MemoryInfo[] dinfo = mActivityManager.getProcessMemoryInfo(new int[]{pid});
            if (dinfo != null && dinfo[0] != null) {
                totalPss = dinfo[0].getTotalPss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return (totalPss >> 10);
    }

    /**
     * Returns null when the package info can't be read.
     */
    public static String getVersinName() {
        try {
            PackageManager pm = mainActivity.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(mainActivity.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return null;
    }

    /**
     * Returns the int versionCode, or 0 on failure; getObbFilePath builds the expansion-file name
     * from it.
     */
    public static int getVersionCode() {
        try {
            PackageManager pm = mainActivity.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(mainActivity.getPackageName(), 0);
            return packageInfo.versionCode;
        } catch (Exception e) {
            Log.e(TAG, e.toString());
        }
        return 0;
    }

    /**
     * 隐藏虚拟按键
     */
    private void hideSystemUI() {
        //for new api versions.
        View decorView = getWindow().getDecorView();
        // Sticky immersive mode lets a swipe show the bars briefly before they hide again; the
        // LAYOUT flags keep the content laid out as if the bars were absent, so it doesn't jump
        // when they appear.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION |
                View.SYSTEM_UI_FLAG_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    /**
     * 初始化悬浮窗口的WindowManager和LayoutParams
     */
    private void initFloatImage(int what) {
        // Rebuilds wmParams from scratch on every call, so settings such as gravity and margins
        // that one overlay type set don't carry over to the next.
        mWindowManager = (WindowManager) mainActivity.getSystemService(WINDOW_SERVICE);
        // 设置LayoutParams(全局变量）相关参数
        wmParams = new WindowManager.LayoutParams();

        wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        wmParams.format = PixelFormat.RGBA_8888;
        // 不能获得按键输入焦点，窗口外的触摸交给后面的窗口
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        // 设置悬浮窗口长宽数据
        wmParams.width = 254;
        // Sizes are in pixels, so the overlay's physical size changes with screen density.
        wmParams.height = 70;
    }

    /**
     * Starts the system installer for an APK and then kills the app's process. From N on, the file
     * is shared as a content URI through the FileProvider authority "<package>.fileprovider",
     * which the manifest must declare. Older versions pass a plain file URI.
     */
    public static void installPackage(String packagePath) {
        File apk = new File(packagePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // 如果是7.0及以上
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Read permission lets the installer open the content URI that the FileProvider hands
            // out.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Uri uri = FileProvider.getUriForFile(mainActivity, mainActivity.getPackageName() + ".fileprovider", apk);
            intent.setDataAndType(uri, "application/vnd.android.package-archive");
        } else {
            intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
        }
        mainActivity.startActivity(intent);
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    /**
     * Matches lowercase substrings against the lowercased text from getDeviceInfo.
     */
    private boolean isSpecielDevice() {
        String brand = getDeviceInfo();
        return (brand.contains("huawei")) || (brand.contains("dazen")) || (brand.contains("sony")) || brand.contains("oppo");
    }

    /**
     * Request code 3699 brings the result back to onActivityResult, which then notifies Unity.
     */
    public static void jumpToStorageActivity() {
        String action = Settings.ACTION_INTERNAL_STORAGE_SETTINGS;
        Intent intent = new Intent(action);
        mainActivity.startActivityForResult(intent, 3699);
    }

    /**
     * The URL travels to WebActivity in the "data" extra.
     */
    public static void openUrlByActivity(String url) {
        Intent intent = new Intent();
        intent.setClass(mainActivity, WebActivity.class);
        intent.putExtra("data", url);
        mainActivity.startActivity(intent);
    }

    public static void openWiFiSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        MainActivity.mainActivity.startActivity(intent);
    }

    /**
     * Restarts the app. A background thread starts the launch intent and then kills the process,
     * while the UI thread finishes the activity right after starting that thread.
     */
    public static void restarAPP() {
        mainActivity.runOnUiThread(new Runnable() {
            public void run() {
                final Thread thread = new Thread() {
                    public void run() {
                        PackageManager pm = mainActivity.getPackageManager();
                        String packName = mainActivity.getPackageName();
                        Intent intent = pm.getLaunchIntentForPackage(packName);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        mainActivity.startActivity(intent);
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                };
                thread.start();
                mainActivity.finish();
            }
        });
    }

    /**
     * Every message goes to the Unity object "SDK_Object"; this overload passes an empty string as
     * the argument.
     */
    public static void sendU3dMessage(String method) {
        UnityPlayer.UnitySendMessage("SDK_Object", method, "");
    }

    /**
     * The JSON object is sent as its string form; a null msg throws here.
     */
    public static void sendU3dMessage(String method, JSONObject msg) {
        UnityPlayer.UnitySendMessage("SDK_Object", method, msg.toString());
    }

    /**
     * Reports the battery level only when it has moved by at least 5 since the last report. For
     * example, after 80 was sent, 77 is ignored and 75 is sent.
     */
    public static void setBatteryToUnity(int level) {
        try {
            if (Math.abs(battery - level) < 5) {
                return;
            }
            battery = level;
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("battery", level);
            MainActivity.sendU3dMessage("setBatteryToUnity", jsonObj);
        } catch (Exception ex) {
            Log.d("unity", ex.toString());
        }
    }


    public static void setOrienttion(int orientation) {
    }

    /**
     * Stored in the "PUSH" preferences under "<id>_B"; commit() writes synchronously before
     * returning.
     */
    public static void setPushFlag(short id, boolean open) {
        SharedPreferences.Editor editor = mainActivity.getSharedPreferences("PUSH", Context.MODE_MULTI_PROCESS).edit();
        String key = id + "_B";
        editor.putBoolean(key, open);
        editor.commit();
    }

    /**
     * Stores an absolute wall-clock time in milliseconds under the key "<id>". sec * 1000 is
     * computed in int, so sec must stay below 2147484 to fit before it is widened to long.
     */
    public static void setPushTime(short id, int sec) {
        SharedPreferences.Editor editor = mainActivity.getSharedPreferences("PUSH", Context.MODE_MULTI_PROCESS).edit();
        long time = System.currentTimeMillis() + sec * 1000;
        editor.putLong("" + id, time);
        editor.commit();
    }

    /**
     * Same as the two-argument version, with the key "<id>_<id2>".
     */
    public static void setPushTime(short id, short id2, int sec) {
        SharedPreferences.Editor editor = mainActivity.getSharedPreferences("PUSH", Context.MODE_MULTI_PROCESS).edit();
        long time = System.currentTimeMillis() + sec * 1000;
        editor.putLong(id + "_" + id2, time);
        editor.commit();
    }


    /**
     * 设置u3d加载Obb根据不同手机
     */
    private void setResFolder(String ResName) {

        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("ResFolderName", ResName);
            MainActivity.sendU3dMessage("setAndroidResFolder", jsonObj);

        } catch (Exception ex) {
        }
    }

    /**
     * Kept in the same "PUSH" preferences as the push times and flags, under "roleLevel".
     */
    public static void setRoleLevel(int Level) {
        SharedPreferences.Editor editor = mainActivity.getSharedPreferences("PUSH", Context.MODE_MULTI_PROCESS).edit();
        editor.putInt("roleLevel", Level);
        editor.commit();
    }

    /**
     * 弹出确认退出游戏对话框
     */
    public static void showExitDialog() {
        // When PlatformInterface.ExitGame() returns false, no dialog is shown; otherwise a confirm
        // dialog is built on the UI thread.
        if (!PlatformInterface.ExitGame()) return;
        mainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both values are resource ids looked up by name and passed to builder methods
                // that accept ids.
                int resExit = RUtils.string(mainActivity, "ensureExit");
                int icon = RUtils.drawable(mainActivity, "app_icon");
                Dialog dialog = new AlertDialog.Builder(mainActivity).setTitle("退出")
                        .setIcon(icon).setMessage(resExit)
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Confirming ends the activity and the process; the negative
                                // button only dismisses the dialog.
                                MainActivity.excitGame();
                            }
                        }).setNegativeButton("返回", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                    }).create();
                if (dialog != null) {
                    dialog.show();
                } else {
                    Log.e("unity", "!!!!!!!!!!!居然为空");
                }
            }
        });
    }

    /**
     * Keeps the same LAYOUT flags as hideSystemUI, so the content doesn't resize, but drops the
     * flags that hide the bars.
     */
    private void showSystemUI() {
        View decorView = getWindow().getDecorView();
        int uiOptions =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(uiOptions);
    }

    public void clearMemory() {
    }

    /**
     * Runs only while the "DSGL" preference isFirstRun is missing or true. It deletes the tree at
     * <external storage>/<package> and then stores false, so later launches skip it. The flag is
     * stored whether or not the deletion succeeded.
     */
    public void delResOnFirstRun() {
        SharedPreferences pr = this.getSharedPreferences("DSGL", MODE_PRIVATE);
        if (pr.getBoolean("isFirstRun", true)) {
            String appDir = Environment.getExternalStorageDirectory().getPath() + "/" + this.getPackageName();
            File f = new File(appDir);
            if (f.exists()) {
                MainActivity.deleteFile(f);
            }
            SharedPreferences.Editor editor = pr.edit();
            editor.putBoolean("isFirstRun", false);
            editor.commit();
        }
    }

    /**
     * 小米手机上提示用户可以跳转到系统界最多显示3次小米手机上会经常使用，流量所以提示用户跳转到系统界面完善设置
     */
    public void dialogIfMIUI2() {
        boolean brand = getDeviceInfo().contains("Xiaomi");
        if (brand) { // 创建定时关闭的View
            SharedPreferences sharedPreferences = getSharedPreferences("data",
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // The counter starts at 1, so with the <= 3 test the tip shows on three launches at
            // most and the count is stored after each showing.
            int showTimes = sharedPreferences.getInt("showTimes", 1);
            if (showTimes <= 3) {
                initFloatImage(1);
                createFloatView(1);
                // The tip removes itself after 10 seconds, posted to the main-thread handler.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mWindowManager.removeView(tvXiaomiTip);
                    }
                }, 10000);
                editor.putInt("showTimes", showTimes + 1);
                editor.commit();
            }
        }
    }

    /**
     * ACTION_MULTIPLE events go straight to Unity; all others take the normal dispatch path, which
     * reaches onKeyDown and onKeyUp.
     */
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE) {
            return mUnityPlayer.injectEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * While a clip plays, every touch is consumed here and never reaches Unity. The first lifted
     * finger shows a toast, adds the skip button and keeps a copy of the event; 5 s later the
     * button is removed and a new tap can bring it back.
     */
    public boolean dispatchTouchEvent(MotionEvent e) {
        if (isMP4Playing) {
            if (!isSkipMP4 && e.getAction() == MotionEvent.ACTION_UP) {
                Toast.makeText(getApplicationContext(), RUtils.string(MainActivity.mainActivity, "jumpVideo"), Toast.LENGTH_SHORT).show();
                isSkipMP4 = true;
                floatVideoView();
                // MotionEvent.obtain makes a copy because the system reuses the original event
                // object once dispatch ends.
                mEvent = MotionEvent.obtain(e);
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        isSkipMP4 = false;
                        mainActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (MainActivity.this.btnVideoTip != null) {
                                    if (mWindowManager != null) {
                                        mWindowManager.removeView(btnVideoTip);
                                        btnVideoTip = null;
                                    }
                                }
                            }
                        });
                    }
                }, 5000);
            }
            return false;
        }
        return super.dispatchTouchEvent(e);
    }

    /**
     * Resets the overlay parameters and adds the skip button; its click and the 5 s timer are what
     * remove it.
     */
    public void floatVideoView() {
        initFloatImage(2);
        createFloatView(2);
    }

    /**
     * RSSI of the current Wi-Fi connection in dBm, which the signal listener buckets with
     * dbmToLevel.
     */
    public int getWifiRssi() {
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        return wifiInfo.getRssi();
    }

    /**
     * Runs from the INIT_AFTER_UNITY message after onCreate, and both registrations are undone in
     * onDestroy. ACTION_BATTERY_CHANGED is a sticky broadcast, so the receiver gets the current
     * state as soon as it is registered.
     */
    public void init() {
        mPhoneStateListener = new MyPhoneStateListener();
        mTelephonyManager = (TelephonyManager) mainActivity.getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);

        IntentFilter batteryFilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        mBatteryReceiver = new BatteryReceiver();
        mainActivity.registerReceiver(mBatteryReceiver, batteryFilter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In SDK mode, every result is forwarded to the SDK first; 3699 is the storage-settings
        // screen opened by jumpToStorageActivity.
        if (bisSDKLogin) {
            FuncellGameSdkProxy.getInstance().onActivityResult(this, requestCode, resultCode, data);
        }
        if (requestCode == 3699) {
            MainActivity.sendU3dMessage("onClearStoregeResult");
        }
    }

    public void onBackPressed() {
        // The default back handling finishes the activity; Unity is told afterwards.
        super.onBackPressed();
        MainActivity.sendU3dMessage("onBackPressed");
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (bIsLockScreen) {
            // Restores the saved size only when the width has grown by more than 100 px. For
            // example, a saved 1080 against a current 2340 gives 1260, which restores 1080 x saved
            // height.
            if (mainActivity.getResources().getDisplayMetrics().widthPixels - width > 100) {
                System.out.println("设置宽高" + width + " " + height);
                mUnityPlayer.getView().getLayoutParams().width = width;
                mUnityPlayer.getView().getLayoutParams().height = height;
            }
        }
        // Unity always receives the configuration change, whether or not the size was restored.
        mUnityPlayer.configurationChanged(newConfig);

    }

    protected void onCreate(Bundle savedInstanceState) {
        // Main.Start is called before anything else, including requestWindowFeature, which has to
        // precede setting any content.
        Main.Start(this);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        // Stored before any static helper or handler runs, since all of them reach the activity
        // through this field.
        MainActivity.mainActivity = this;
        mHandler = new XiyouHandler();
        assetManager = this.getAssets();

        ///////开始调用SDK的Activity接口
        // first get SDKData from AndroidManifest
        try {
            // Must run before the SDK branch further down, which reads bisSDKLogin; a missing
            // manifest key only logs a warning.
            GetIsSDKPack();
        } catch (Exception e) {
            Log.w("unity", e.toString());
        }
        // takeSurface(null) leaves the window's surface to the view hierarchy, and the format
        // requested has no alpha channel.
        getWindow().takeSurface(null);
        getWindow().setFormat(PixelFormat.RGBX_8888);
        mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            // SHORT_EDGES lets the game draw into the cutout area along the short edges from P on.
            attr.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(attr);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!getSystemService(NotificationManager.class).areNotificationsEnabled()) {
                // Notification permission is only a runtime request from TIRAMISU on, and is asked
                // for only when notifications are off.
                mRequestCode = (int) (Math.random() * 10000);
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, mRequestCode);
            }
        }
        hideSystemUI();
        // Runs before the UnityPlayer is constructed, so the player starts with whatever libraries
        // this call prepares.
        SoLoaderPlugin.loadNewIl2CPPLib(MainActivity.mainActivity);
        mUnityPlayer = new UnityPlayer(this);
        // The setting defaults to true when absent, so the status bar is hidden unless the
        // player's settings turn it off.
        if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true)) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();
        // The message is handled on the main looper after onCreate returns, so init() runs after
        // the Unity view is in place.
        mHandler.sendEmptyMessage(XiyouHandler.INIT_AFTER_UNITY);

        if (bisSDKLogin) {
            PlatformInterface platformInterface = new PlatformInterface(this);
            FuncellGameSdkProxy.getInstance().onCreate(this);
            FuncellPluginHelper.callFunction(this, FuncellActivityStubImpl.getInstance(), "onCreate", savedInstanceState, platformInterface);
            // The same PlatformInterface instance is passed for all three callback roles, and
            // isSDKInit is set only after Init returns.
            FuncellGameSdkProxy.getInstance().Init(MainActivity.mainActivity, platformInterface, platformInterface, platformInterface);
            isSDKInit = true;

            // Two seconds later, on the UI thread, the authority screen opens only when the
            // platform name contains a specific marker.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mainActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (PlatformInterface.getPlatformName().contains("efun_kr")) {
                                PlatformInterface.EfunOpenAuthority();
                            }
                        }
                    });
                }
            }, 2000);
        }

        // bugly
        Utils.init(this);
        try {
            ApplicationInfo appInfo = this.getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // getBoolean returns false when the key is absent; only NameNotFoundException is
            // caught here.
            isOpenBugly = appInfo.metaData.getBoolean("doubleGame.isOpenBugly");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (isOpenBugly)
            CrashReport.initCrashReport(MainActivity.mainActivity, getString(RUtils.string(MainActivity.mainActivity, "buglyAPPID")), false);

        // Last step of onCreate; the native side gets the asset manager only after the rest of the
        // setup has finished.
        SetNativeAssetManager(assetManager);

    }

    protected void onDestroy() {
        // init() registered these on this activity.
        if (mBatteryReceiver != null) {
            // A non-null receiver shows that init() ran, which also registered the telephony
            // listener, so both are undone together; nulling it keeps a second onDestroy from
            // unregistering twice.
            unregisterReceiver(mBatteryReceiver);
            mBatteryReceiver = null;
            mTelephonyManager.listen(mPhoneStateListener, PhoneStateListener.LISTEN_NONE);
        }
        if (bisSDKLogin) {
            FuncellGameSdkProxy.getInstance().onDestroy(this);
        }

        // Unity is shut down before the framework's own destroy handling.
        this.mUnityPlayer.quit();
        super.onDestroy();
    }

    public boolean onGenericMotionEvent(MotionEvent event) {
        // Hands joystick and other generic motion to Unity without any other handling.
        return mUnityPlayer.injectEvent(event);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses bypass the activity's default handling entirely; Unity's return value is
        // reported as the result.
        return this.mUnityPlayer.injectEvent(event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back-key releases notify Unity before the event is injected.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.sendU3dMessage("onBackPressed");
        }
        return mUnityPlayer.injectEvent(event);
    }

    public void onLowMemory() {
        super.onLowMemory();
        // Only notifies Unity; this activity frees nothing itself.
        MainActivity.sendU3dMessage("onLowMemory");
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (bisSDKLogin) {
            // Intents that arrive before the SDK's Init has run in onCreate are not forwarded.
            if (isSDKInit) {
                FuncellGameSdkProxy.getInstance().onNewIntent(intent);
            }
        }
    }

    protected void onPause() {
        super.onPause();
        if (bisSDKLogin) {
            // The SDK is paused before Unity, which is the mirror of onResume.
            FuncellGameSdkProxy.getInstance().onPause(this);
        }
        mUnityPlayer.pause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (bisSDKLogin) {
            // The SDK sees every result in SDK mode, whatever the request code.
            FuncellGameSdkProxy.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
        if (requestCode == 12344) {
            int result = checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (result == PackageManager.PERMISSION_DENIED) {
                // After a denial, a false rationale means the system won't show its prompt again,
                // so a dialog offers the app's settings page instead.
                boolean isCanWrite = shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO);
                if (!isCanWrite) {
                    new AlertDialog.Builder(mainActivity, AlertDialog.THEME_DEVICE_DEFAULT_LIGHT)//创建对话框并设置风格
                            .setTitle(RUtils.string(MainActivity.mainActivity, "permission1"))//设置标题
                            .setMessage(RUtils.string(MainActivity.mainActivity, "audioSettingStr"))//设置内容
                            .setCancelable(false)//无法取消弹窗
                            .setNegativeButton(RUtils.string(MainActivity.mainActivity, "permission4"), new DialogInterface.OnClickListener() { // 设置取消按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .setPositiveButton(R.string.permission6, new DialogInterface.OnClickListener() {// 设置积极按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent();
                                    //下面这种方式是直接跳应用详情页面
                                    intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                    intent.setData(Uri.parse("package:" + mainActivity.getPackageName()));
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                                    intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                                    // Opens the app-details settings page and finishes the
                                    // activity, so the player returns through a fresh launch.
                                    mainActivity.startActivity(intent);
                                    mainActivity.finish();
                                }
                            })
                            .create()//创建按钮弹窗
                            .show();
                }
            }
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    protected void onRestart() {
        super.onRestart();
        if (bisSDKLogin) {
            FuncellGameSdkProxy.getInstance().onRestart(this);
            // For a platform name containing a specific marker, when the window was last reported
            // as unfocused, Unity is resumed and told it has focus.
            if (PlatformInterface.getPlatformName().contains("efun_sea") && !isHasFocus) {
                mUnityPlayer.resume();
                mUnityPlayer.windowFocusChanged(true);
            }
        }
    }

    protected void onResume() {
        super.onResume();
        if (bisSDKLogin) {
            FuncellGameSdkProxy.getInstance().onResume(this);
        }
        // Unity is resumed after the SDK, as onPause pauses the SDK first.
        mUnityPlayer.resume();
    }

    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    protected void onStart() {
        super.onStart();
        if (bisSDKLogin) {
            FuncellGameSdkProxy.getInstance().onStart(this);
        }
    }

    protected void onStop() {
        super.onStop();
        if (bisSDKLogin) {
            FuncellGameSdkProxy.getInstance().onStop(this);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity itself go to Unity, and the result is Unity's.
        return this.mUnityPlayer.injectEvent(event);
    }

    /**
     * Last focus state from onWindowFocusChanged; it starts true and is read by onRestart.
     */
    private boolean isHasFocus = true;
    public void onWindowFocusChanged(boolean hasFocus) {
        // Recorded before the other calls so onRestart always sees the latest state.
        isHasFocus = hasFocus;
        // you need hideSystemUI each time when the focus changes.
        if (hasFocus) hideSystemUI();
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
    }

    /**
     * Measures the clip by preparing a MediaPlayer on the asset and releasing it at once; nothing
     * is played here. openFd throws for compressed assets, and any IOException goes to the caller.
     * For example, a 15000 ms clip sets the flag and schedules the end callback 14900 ms later.
     */
    public void setisMP4Playing(final boolean isPlay, String file) throws IOException {
        MediaPlayer mp = new MediaPlayer();
        AssetFileDescriptor fd = getResources().getAssets().openFd(file);
        mp.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
        mp.prepare();
        VideoTime = mp.getDuration();
        mp.release();
        fd.close();
        // Clips of 1 s or shorter never set the playing flag and schedule no end callback.
        // VideoTime is static and read later by the handler's delayed end callback.
        if (VideoTime > 1000) {
            isMP4Playing = isPlay;
            Message msg = new Message();
            msg.obj = mainActivity;
            msg.what = XiyouHandler.VIDEO_VIEW;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * Created in onCreate with the no-argument constructor on the main thread, so it is bound to
     * the main looper and every message and delayed runnable runs on the UI thread.
     */
    class XiyouHandler extends Handler {
        public final static int CLEAR_MEMORY = 1;
        public final static int INIT_AFTER_UNITY = 2;
        public final static int VIDEO_VIEW = 3;

        public XiyouHandler() {
        }

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
            // CLEAR_MEMORY and INIT_AFTER_UNITY both run init(); VIDEO_VIEW schedules the end of the
            // current video.
            switch (what) {
                case CLEAR_MEMORY:
                case INIT_AFTER_UNITY: {
                    init();
                    break;
                }

                case VIDEO_VIEW: {
                    // Posted on this handler's main looper, the UI thread, so no timer thread is
                    // left behind.
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Runs even after the player skipped the clip; it then sends the stop
                            // callback again, and because btnVideoTip was already nulled, removal
                            // is skipped.
                            MainActivity.sendU3dMessage("stopVideoCallBack");
                            isMP4Playing = false;
                            if (btnVideoTip != null) {
                                if (mWindowManager != null) {
                                    mWindowManager.removeView(btnVideoTip);
                                    btnVideoTip = null;
                                }
                            }
                        }
                    }, VideoTime - 100);
                }
            }
        }
    }

    /**
     * 信号强度变化时把当前网络类型和信号等级发给Unity
     */
    private class MyPhoneStateListener extends PhoneStateListener {

        /* Get the Signal strength from the provider, each tiome there is an
         * update
         */
        @Override
        public void onSignalStrengthsChanged(SignalStrength ss) {
            // Converts the GSM ASU value to dBm. For example, 20 ASU gives 2 * 20 - 113 = -73 dBm,
            // which is level 4.
            super.onSignalStrengthsChanged(ss);
            int dbm = (2 * ss.getGsmSignalStrength()) - 113; //gsmLevel = (dBm + 113) / 2;
            int level = dbmToLevel(dbm);
            // Reports only when the GSM level changes, so a Wi-Fi strength change alone never
            // triggers a message.
            if (level == gsmLevel) {
                return;
            }
            gsmLevel = level;
            JSONObject jsonObj = new JSONObject();
            int type = getConnectedType();
            int result = 0;
            // On Wi-Fi the level comes from the Wi-Fi RSSI, on mobile from the GSM level, and any
            // other type, including -1 for no network, reports level 0.
            if (type == ConnectivityManager.TYPE_WIFI) {
                result = dbmToLevel(getWifiRssi());
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                result = level;
            }
            try {
                // Unity receives the raw network type together with the chosen level.
                jsonObj.put("type", type);
                jsonObj.put("level", result);
                MainActivity.sendU3dMessage("setSignalStrength", jsonObj);
            } catch (Exception e) {
            }
        }
    }
}
