package unnamed;

/**
 * The push SDK's settings: the values the host app sets for the requests' X-version header and
 * app id.
 */
public final class SdkContext {
    private static final SdkContext INSTANCE = new SdkContext();
    private final AppInfo appConfig = new AppInfo();

    public static SdkContext getInstance() {
        return INSTANCE;
    }

    public AppInfo getAppConfig() {
        return appConfig;
    }

    public static final class AppInfo {
        public String appId;
        public String appVersion;
        public String mcc;
        public String mccode;
        public int appCode;

        public String getAppId() {
            return appId;
        }

        public String getAppVersion() {
            return appVersion;
        }

        public String getMcc() {
            return mcc;
        }

        public String getMccode() {
            return mccode;
        }

        public int getAppCode() {
            return appCode;
        }
    }
}
