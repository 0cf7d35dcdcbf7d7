package unnamed;

import android.text.TextUtils;

/**
 * App id reader.
 *
 */
public final class AppIdConfig {
    /**
     * Holds 0 as declared; readAppId does not change it.
     */
    public static int appId=0;
    /**
     * Reads the app id from the SDK configuration.
     */
    public static final class AppIdReader {
        /**
         * 读取应用id.
         * 
         * @return 应用id
         */
        public static int readAppId() {
            int rv = 0;
            SdkContext sdk = SdkContext.getInstance();
            String appIdStr = sdk.getAppConfig().getAppId();
            if (TextUtils.isEmpty(appIdStr))
                appIdStr = "0";
            try {
                rv = Integer.parseInt(appIdStr);
            } catch (Exception e) {
            }
            return rv;
        }
    }
}
