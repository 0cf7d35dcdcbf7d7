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

/**
 * Process-wide singleton that snapshots device, app and locale details once and serialises them to
 * JSON for requests.
 */
public final class DeviceInfo {
    private static DeviceInfo instance;
    /**
     * Order matters: setModules maps flag index i to the name at index i here.
     */
    private static List<String> moduleNames = new ArrayList<>();

    static {
        moduleNames.add("engine");
        moduleNames.add("hotword");
        moduleNames.add("topsite");
        moduleNames.add("toprank");
    }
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
    public final void setModules(boolean[] iflags) {
        if (modules != null) {
            if (iflags == null || iflags.length <= 0) {
                if (modules != null) {
                    modules.clear();
                    modules.add("engine");
                    modules.add("hotword");
                    modules.add("topsite");
                    modules.add("toprank");
                }
                return;
            }
            modules.clear();
            for (int i = 0; i < iflags.length; i++) {
                if (iflags[i]) {
                    modules.add(moduleNames.get(i));
                }
            }
        }
    }

    /**
     * Every value except offsets, rtime and localZone is read once here. Later changes to network,
     * locale or screen are not seen until the process restarts.
     */
    private DeviceInfo(Context context2) {
        context = context2;
        clientId = AppConfig.clientId;
        Log.i("Test_SE", "DeviceInfo: start,clientId:" + AppConfig.clientId + ",channelId:" + AppConfig.channelId + ",packageName:" + AppConfig.packageName + ",pid:" + AppConfig.pid);
        androidId = DeviceIdUtil.getAndroidId(context2);
        channelId = AppConfig.channelId;
        versionCode = String.valueOf(AppUtils.getVersionCode(context2));
        versionName = getVersionName(context2);
        model = String.valueOf(Build.MODEL).toLowerCase(Locale.ENGLISH);
        sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        osVersion = String.valueOf(Build.VERSION.RELEASE);
        // netType is "" when no network is active.
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context2.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        netType = activeNetworkInfo == null ? "" : activeNetworkInfo.getTypeName();
        countryCode = CountryUtils.getCountryCode(context2);
        Locale locale2 = Locale.getDefault();
        // Example: language "en", country "US" gives "en_us".
        locale = locale2 == null ? "" : (locale2.getLanguage() + "_" + locale2.getCountry()).toLowerCase(Locale.ENGLISH);
        pid = String.valueOf(AppConfig.pid);
        PackageManager packageManager = context2.getPackageManager();
        packageName = AppConfig.packageName;
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // sigHash stays null without a signature, and JSONObject.put then leaves it out of the
            // JSON.
            if (!(packageInfo == null || packageInfo.signatures == null || packageInfo.signatures.length <= 0)) {
                sigHash = SignatureHashUtil.hash(packageInfo.signatures[0].toByteArray());
            }
            installSource = packageManager.getInstallerPackageName(packageName);
        } catch (Exception e) {
            Log.e("DeviceInfo", "err", e);
        } finally {
            // Runs even after an exception, so installSource is never empty. A missing installer
            // or a failed lookup both become "test".
            if (TextUtils.isEmpty(installSource)) {
                installSource = "test";
            }
        }
        Log.d("DeviceInfo", "getPackageInfo: installSource:" + installSource);
        Display defaultDisplay = ((WindowManager) context2.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        defaultDisplay.getMetrics(displayMetrics);
        screenWidth = String.valueOf(displayMetrics.widthPixels);
        screenHeight = String.valueOf(displayMetrics.heightPixels);
        screenDpi = String.valueOf(displayMetrics.densityDpi);
        manufacturer = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ENGLISH);
        // Device-local time at construction, e.g. 20240131235959.
        localTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // Raw offset ms to minutes, daylight saving excluded: 19800000 ms gives 330.
        localZone = String.valueOf(TimeZone.getDefault().getRawOffset() / 1000 / 60);
        targetOffset = SearchPreferences.getPreference(context2, "sp_key_hw_target_offset", "");
        defaultOffset = SearchPreferences.getPreference(context2, "sp_key_hw_default_offset", "");
        rtime = SearchPreferences.getPreference(context2, "sp_key_hw_rtime", "-1");
        reset = false;
    }

    /**
     * Only the first caller's context is kept. Later contexts are ignored.
     */
    public static synchronized DeviceInfo getInstance(Context context2) {
        DeviceInfo deviceInfo;
        synchronized (DeviceInfo.class) {
            if (instance == null) {
                instance = new DeviceInfo(context2);
            }
            deviceInfo = instance;
        }
        return deviceInfo;
    }

    /**
     * Returns "" if the package is not found. May return null if no versionName is set.
     */
    private static String getVersionName(Context context2) {
        try {
            return context2.getPackageManager().getPackageInfo(context2.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Returns null if any step throws. Null fields are dropped from the output.
     */
    public final String toJson() {
        try {
            Log.d("Test_SE", "toJson: mPid" + pid + ",packageName:" + packageName + ",InitConfig,pid:" + AppConfig.pid);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("clientId", clientId);
            jSONObject.put("androidId", androidId);
            jSONObject.put("pid", pid);
            jSONObject.put("channelId", channelId);
            jSONObject.put("versionCode", versionCode);
            jSONObject.put("versionName", versionName);
            jSONObject.put("model", model);
            jSONObject.put("sdk", sdkVersion);
            jSONObject.put("os", osVersion);
            jSONObject.put("net", netType);
            jSONObject.put("ccode", countryCode);
            jSONObject.put("locale", locale);
            jSONObject.put("sigHash", sigHash);
            jSONObject.put("packageName", packageName);
            jSONObject.put("screenWidth", screenWidth);
            jSONObject.put("screenHeight", screenHeight);
            jSONObject.put("screenDpi", screenDpi);
            jSONObject.put("installSource", installSource);
            jSONObject.put("manufacturer", manufacturer);
            jSONObject.put("localTime", localTime);
            // Recomputed here rather than read from localZone, so a time zone change after
            // construction is reflected.
            jSONObject.put("localZone", String.valueOf(TimeZone.getDefault().getRawOffset() / 1000 / 60));
            if (!TextUtils.isEmpty(fakeIp)) {
                jSONObject.put("fakeIp", fakeIp);
            }
            JSONObject jSONObject2 = new JSONObject();
            // Offsets and rtime are read fresh from preferences, not the constructor's cached
            // fields, so values saved later are sent.
            jSONObject2.put("default", SearchPreferences.getPreference(context, "sp_key_hw_default_offset", ""));
            jSONObject2.put("target", SearchPreferences.getPreference(context, "sp_key_hw_target_offset", ""));
            jSONObject.put("offset", jSONObject2);
            jSONObject.put("rtime", SearchPreferences.getPreference(context, "sp_key_hw_rtime", "-1"));
            jSONObject.put("reset", reset);
            // "module" and "pos" are omitted entirely when their lists are empty.
            if (modules.size() > 0) {
                JSONArray jSONArray = new JSONArray();
                for (int i = 0; i < modules.size(); i++) {
                    jSONArray.put(modules.get(i));
                }
                jSONObject.put("module", jSONArray);
            }
            if (pos.size() > 0) {
                JSONArray jSONArray2 = new JSONArray();
                for (int i2 = 0; i2 < pos.size(); i2++) {
                    jSONArray2.put(pos.get(i2));
                }
                jSONObject.put("pos", jSONArray2);
            }
            return jSONObject.toString();
        } catch (Exception e) {
            Log.v("DeviceInfo", "toJson printStackTrace()" + e);
            return null;
        }
    }

    final boolean isModuleEnabled(String module) {
        // An empty module list means no filter, so every module counts as enabled.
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

    public final String getFirstPos() {
        // "" when there is no position.
        return (pos == null || pos.size() <= 0) ? "" : pos.get(0);
    }
}
