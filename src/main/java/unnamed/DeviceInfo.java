/*
 * Collects device, app, network, locale and screen details into a lazily created singleton and
 * serializes them as a JSON string. The constructor snapshots most values once, so later network
 * or display changes are not reflected. toJson re-reads the time zone and three search preferences
 * on every call instead of using the copies taken at construction. setModules, isModuleEnabled and
 * toJson share the modules list, and other code in the package fills pos for toJson and
 * getFirstPos.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONObject;

public final class DeviceInfo {
    private static DeviceInfo instance;
    /**
     * The order fixes the meaning of setModules flags: index 0 is engine, 1 hotword, 2 topsite, 3
     * toprank, so a flags array may hold at most four entries.
     */
    private static List<String> moduleNames = new ArrayList<>();

    static {
        moduleNames.add("engine");
        moduleNames.add("hotword");
        moduleNames.add("topsite");
        moduleNames.add("toprank");
    }
    /**
     * Package-private and filled from outside this class; toJson writes it as "pos" only when it
     * is non-empty.
     */
    List<String> pos = new ArrayList<>();
    private String androidId;
    private String channelId;
    private String clientId;
    private Context context;
    private String countryCode;
    private String defaultOffset;
    private String fakeIp;
    private String installSource;
    private String locale;
    private String localTime;
    private String localZone;
    private String manufacturer;
    /**
     * Starts empty, and an empty list means every module is enabled in isModuleEnabled and omits
     * the "module" key in toJson.
     */
    private List<String> modules = new ArrayList<>();
    private String model;
    private String netType;
    private String osVersion;
    private String packageName;
    private String pid;
    private boolean reset;
    private String rtime;
    private String screenDpi;
    private String screenHeight;
    private String screenWidth;
    private String sdkVersion;
    private String sigHash;
    private String targetOffset;
    private String versionCode;
    private String versionName;

    // Each flag enables the module name at the same index; no flags enables all modules.
    public final void setModules(boolean[] flags) {
        if (modules != null) {
            if (flags == null || flags.length <= 0) {
                if (modules != null) {
                    modules.clear();
                    modules.add("engine");
                    modules.add("hotword");
                    modules.add("topsite");
                    modules.add("toprank");
                }
                return;
            }
            // For example, flags {true, false, true} leave ["engine", "topsite"]; all-false flags
            // leave an empty list, which isModuleEnabled then treats as all modules enabled.
            modules.clear();
            for (int i = 0; i < flags.length; i++) {
                if (flags[i]) {
                    modules.add(moduleNames.get(i));
                }
            }
        }
    }

    /**
     * Runs once per process through getInstance, so every value read here is fixed at first use.
     */
    private DeviceInfo(Context context) {
        this.context = context;
        clientId = AppConfig.clientId;
        Log.i("Test_SE", "DeviceInfo: start,clientId:" + AppConfig.clientId + ",channelId:" + AppConfig.channelId + ",packageName:" + AppConfig.packageName + ",pid:" + AppConfig.pid);
        androidId = DeviceIdUtil.getAndroidId(context);
        channelId = AppConfig.channelId;
        versionCode = String.valueOf(AppUtils.getVersionCode(context));
        versionName = getVersionName(context);
        model = String.valueOf(Build.MODEL).toLowerCase(Locale.ENGLISH);
        sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        osVersion = String.valueOf(Build.VERSION.RELEASE);
        // netType is "" when no network is active.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        netType = activeNetworkInfo == null ? "" : activeNetworkInfo.getTypeName();
        countryCode = CountryUtils.getCountryCode(context);
        Locale defaultLocale = Locale.getDefault();
        // Language and country are joined and lower-cased, e.g. "en" and "US" give "en_us"; an
        // empty country gives "en_".
        locale = defaultLocale == null ? "" : (defaultLocale.getLanguage() + "_" + defaultLocale.getCountry()).toLowerCase(Locale.ENGLISH);
        pid = String.valueOf(AppConfig.pid);
        PackageManager packageManager = context.getPackageManager();
        packageName = AppConfig.packageName;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only the first signature is hashed; with no signatures sigHash stays null.
            if (!(packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length <= 0)) {
                sigHash = SignatureHashUtil.hash(packageInfo.signatures[0].toByteArray());
            }
            installSource = packageManager.getInstallerPackageName(packageName);
        } catch (Exception e) {
            Log.e("DeviceInfo", "err", e);
        } finally {
            // Sits in finally so installSource is "test" even when getPackageInfo throws or no
            // installer is recorded.
            if (TextUtils.isEmpty(installSource)) {
                installSource = "test";
            }
        }
        Log.d("DeviceInfo", "getPackageInfo: installSource:" + installSource);
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        screenWidth = String.valueOf(displayMetrics.widthPixels);
        screenHeight = String.valueOf(displayMetrics.heightPixels);
        screenDpi = String.valueOf(displayMetrics.densityDpi);
        manufacturer = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ENGLISH);
        // Fourteen digits from year to second in the device time zone, taken when the singleton is
        // built.
        localTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // Raw offset in minutes, without daylight saving: UTC+5:30 gives 19800000 ms / 1000 / 60 =
        // 330.
        localZone = String.valueOf(TimeZone.getDefault().getRawOffset() / 1000 / 60);
        targetOffset = SearchPreferences.getPreference(context, "sp_key_hw_target_offset", "");
        defaultOffset = SearchPreferences.getPreference(context, "sp_key_hw_default_offset", "");
        rtime = SearchPreferences.getPreference(context, "sp_key_hw_rtime", "-1");
        reset = false;
    }

    /**
     * The context of the first caller is kept for the life of the process; contexts passed in
     * later calls are ignored.
     */
    public static synchronized DeviceInfo getInstance(Context context) {
        DeviceInfo deviceInfo;
        synchronized (DeviceInfo.class) {
            if (instance == null) {
                instance = new DeviceInfo(context);
            }
            deviceInfo = instance;
        }
        return deviceInfo;
    }

    private static String getVersionName(Context context) {
        try {
            // Reads the version of the package that owns the context, not AppConfig.packageName,
            // and falls back to "" if that package is not found.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Returns null if building the JSON throws. The fakeIp, module and pos keys appear only when
     * they have content.
     */
    public final String toJson() {
        try {
            Log.d("Test_SE", "toJson: mPid" + pid + ",packageName:" + packageName + ",InitConfig,pid:" + AppConfig.pid);
            JSONObject json = new JSONObject();
            json.put("clientId", clientId);
            json.put("androidId", androidId);
            json.put("pid", pid);
            json.put("channelId", channelId);
            json.put("versionCode", versionCode);
            json.put("versionName", versionName);
            json.put("model", model);
            json.put("sdk", sdkVersion);
            json.put("os", osVersion);
            json.put("net", netType);
            json.put("ccode", countryCode);
            json.put("locale", locale);
            json.put("sigHash", sigHash);
            json.put("packageName", packageName);
            json.put("screenWidth", screenWidth);
            json.put("screenHeight", screenHeight);
            json.put("screenDpi", screenDpi);
            json.put("installSource", installSource);
            json.put("manufacturer", manufacturer);
            json.put("localTime", localTime);
            // Recomputed here rather than reusing localZone, so a time zone change after
            // construction shows up.
            json.put("localZone", String.valueOf(TimeZone.getDefault().getRawOffset() / 1000 / 60));
            if (!TextUtils.isEmpty(fakeIp)) {
                json.put("fakeIp", fakeIp);
            }
            JSONObject offset = new JSONObject();
            // The offsets and rtime come straight from preferences on each call, defaulting to ""
            // and "-1", so updates stored after construction are sent.
            offset.put("default", SearchPreferences.getPreference(context, "sp_key_hw_default_offset", ""));
            offset.put("target", SearchPreferences.getPreference(context, "sp_key_hw_target_offset", ""));
            json.put("offset", offset);
            json.put("rtime", SearchPreferences.getPreference(context, "sp_key_hw_rtime", "-1"));
            json.put("reset", reset);
            if (modules.size() > 0) {
                JSONArray moduleArray = new JSONArray();
                for (int i = 0; i < modules.size(); i++) {
                    moduleArray.put(modules.get(i));
                }
                json.put("module", moduleArray);
            }
            if (pos.size() > 0) {
                JSONArray posArray = new JSONArray();
                for (int i = 0; i < pos.size(); i++) {
                    posArray.put(pos.get(i));
                }
                json.put("pos", posArray);
            }
            return json.toString();
        } catch (Exception e) {
            Log.v("DeviceInfo", "toJson printStackTrace()" + e);
            return null;
        }
    }

    /**
     * Matching is exact and case-sensitive; TextUtils.equals also accepts a null module name
     * without throwing.
     */
    final boolean isModuleEnabled(String module) {
        if (modules == null || modules.size() <= 0) {
            return true;
        }
        for (int i = 0; i < modules.size(); i++) {
            if (TextUtils.equals(modules.get(i), module)) {
                return true;
            }
        }
        return false;
    }

    public final boolean hasToprank() {
        return isModuleEnabled("toprank");
    }

    /**
     * Returns "" rather than null when no position has been added.
     */
    public final String getFirstPos() {
        return (pos == null || pos.size() <= 0) ? "" : pos.get(0);
    }
}
