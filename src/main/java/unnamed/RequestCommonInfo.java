/*
 * Gathers app, device, network, locale and screen details into one lazily built, process-wide
 * instance and turns them into a JSONObject for requests. getInstance builds the instance only on
 * the first call, so the Context and AppConfig values present then are the ones kept, and Context
 * arguments to later calls are ignored. The constructor queries the package manager, connectivity
 * and window services and stores each value as a string. toJson copies those strings into named
 * keys.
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
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Request fields are captured once, when the singleton is built. Later changes to AppConfig, the
 * network or the display are not picked up; only localZone is re-read in toJson.
 */
public final class RequestCommonInfo {
    private static RequestCommonInfo instance;
    private String androidId;
    private String channelId;
    private String clientId;
    private String countryCode;
    private Context context;
    private String fakeIp;
    private String installSource;
    private String localTime;
    private String localZone;
    private String locale;
    private String manufacturer;
    private String model;
    private String netType;
    private String osVersion;
    private String packageName;
    private String pid;
    private String screenDpi;
    private String screenHeight;
    private String screenWidth;
    private String sdkVersion;
    private String sigHash;
    private String versionCode;
    private String versionName;

    private RequestCommonInfo(Context context) {
        this.context = context;
        clientId = AppConfig.clientId;
        Log.i("Test_SE", "DeviceInfo: start,clientId:" + AppConfig.clientId + ",channelId:" + AppConfig.channelId
                + ",packageName:" + AppConfig.packageName + ",pid:" + AppConfig.pid);
        androidId = DeviceIdUtil.getAndroidId(context);
        channelId = AppConfig.channelId;
        versionCode = String.valueOf(AppUtils.getVersionCode(context));
        versionName = getVersionName(context);
        // String.valueOf turns a null Build field into the text null. Lowercasing with
        // Locale.ENGLISH keeps the result independent of the device language, for example avoiding
        // the Turkish dotless i.
        model = String.valueOf(Build.MODEL).toLowerCase(Locale.ENGLISH);
        sdkVersion = String.valueOf(Build.VERSION.SDK_INT);
        osVersion = String.valueOf(Build.VERSION.RELEASE);
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // Empty string when there is no active network; otherwise the type name, such as WIFI or
        // MOBILE.
        netType = activeNetworkInfo == null ? "" : activeNetworkInfo.getTypeName();
        countryCode = CountryUtils.getCountryCode(context);
        Locale locale = Locale.getDefault();
        // Joins language and country and lowercases them, so English in the United States gives
        // en_us.
        this.locale = locale == null ? "" : (locale.getLanguage() + "_" + locale.getCountry()).toLowerCase(Locale.ENGLISH);
        pid = String.valueOf(AppConfig.pid);
        PackageManager manager = context.getPackageManager();
        packageName = AppConfig.packageName;
        try {
            // Only the first signature is hashed, and sigHash stays null when none is returned or
            // the lookup throws.
            PackageInfo packageInfo = manager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            if (packageInfo != null && packageInfo.signatures != null && packageInfo.signatures.length > 0) {
                sigHash = SignatureHashUtil.hash(packageInfo.signatures[0].toByteArray());
            }
            // Runs only if getPackageInfo did not throw, so a failed lookup leaves installSource
            // null until the finally block.
            installSource = manager.getInstallerPackageName(packageName);
        } catch (Exception e) {
            Log.e("RequestCommonInfo", "err", e);
        } finally {
            // The finally block substitutes test whenever the installer is unknown or empty, or
            // the lookup failed.
            if (TextUtils.isEmpty(installSource)) {
                installSource = "test";
            }
        }
        Log.d("RequestCommonInfo", "getPackageInfo: installSource:" + installSource);
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        screenWidth = String.valueOf(displayMetrics.widthPixels);
        screenHeight = String.valueOf(displayMetrics.heightPixels);
        screenDpi = String.valueOf(displayMetrics.densityDpi);
        manufacturer = String.valueOf(Build.MANUFACTURER).toLowerCase(Locale.ENGLISH);
        // Captures the construction time as 14 digits, from year down to second, in the default
        // time zone.
        localTime = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
        // Raw offset in minutes, without daylight saving. A zone at UTC+8 gives 28800000 / 1000 /
        // 60 = 480, and one at UTC-5 gives -300.
        localZone = String.valueOf(TimeZone.getDefault().getRawOffset() / 1000 / 60);
    }

    /**
     * Synchronized so that two threads making the first call at once still construct only one
     * instance.
     */
    public static synchronized RequestCommonInfo getInstance(Context context) {
        if (instance == null) {
            instance = new RequestCommonInfo(context);
        }
        return instance;
    }

    /**
     * Reads the version of the context's own package rather than AppConfig.packageName, and
     * returns an empty string when that package is not found.
     */
    private static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return "";
    }

    /**
     * If a put throws, the error is logged and the partly filled object is returned. In org.json,
     * putting a null value removes the key, so null fields such as an unset sigHash are left out
     * of the output.
     */
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            Log.d("Test_SE", "toJson: mPid" + pid + ",packageName:" + packageName + ",InitConfig,pid:" + AppConfig.pid);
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
            // Recomputed here rather than taken from the stored field, so a time zone change after
            // construction shows up, unlike localTime.
            json.put("localZone", String.valueOf(TimeZone.getDefault().getRawOffset() / 1000 / 60));
            // fakeIp is added only when it is non-empty.
            if (!TextUtils.isEmpty(fakeIp)) {
                json.put("fakeIp", fakeIp);
            }
            return json;
        } catch (Exception e) {
            Log.v("RequestCommonInfo", "toJson printStackTrace()" + e);
        }
        return json;
    }
}
