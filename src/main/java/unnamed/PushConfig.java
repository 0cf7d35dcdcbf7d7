package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * 业务配置信息管理类.
 * 
 */
@SuppressLint("NewApi")
public class PushConfig {
    /**
     * Stays empty when no config file could be loaded.
     */
    private final Properties properties = new Properties();

    private static PushConfig instance;

    /**
     * Loads "push_global.prop" from app storage or from the bundled asset, whichever has the
     * higher ".sig" version. On a tie the local copy wins. Any error is swallowed and leaves the
     * properties empty.
     */
    private PushConfig(Context context) {
        InputStream is = null;
        try {
            File file = context.getFileStreamPath("push_global.prop");
            String configPath = file.getAbsolutePath();

            int localVersion = readLocalVersion(configPath);
            int assetVersion = readAssetVersion(context, "push_global.prop");

            if (localVersion >= assetVersion) {
                is = new FileInputStream(configPath);
            } else {
                is = context.getAssets().open("push_global.prop");
            }
            properties.load(is);

        } catch (Exception e) {
            // do nothing
        } finally {
            if (null != is) {
                try {
                    is.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
    }

    /**
     * get Instance of PushConfig.
     * 
     * @param context
     *            of application
     * @return singleton object
     */
    public static PushConfig getInstance(Context context) {
        // Double-checked creation; the first caller's application context is kept for the process
        // lifetime.
        if (instance == null) {
            synchronized (PushConfig.class) {
                if (instance == null) {
                    // Uses the application context so the singleton does not hold an Activity.
                    instance = new PushConfig(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Reads the version number from the ".sig" file next to a local config file.
     * 
     * @return the version, or 0 if the file is missing or unreadable
     */
    private static int readLocalVersion(String path) {
        // The ".sig" file is only read when the config file itself exists.
        if (!new File(path).exists()) {
            return 0;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(path + ".sig")));
            // Only the first line is used, trimmed, and it must be a whole number.
            return Integer.parseInt(reader.readLine().trim());
        } catch (Exception e) {
            Log.e("FileUtil", "", e);
            return 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
    }

    /**
     * Reads the version number from the ".sig" file next to a config asset.
     * 
     * @return the version, or 0 if the asset is missing or unreadable
     */
    private static int readAssetVersion(Context context, String name) {
        BufferedReader reader = null;
        try {
            // A missing asset or a non-numeric first line yields 0.
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(name + ".sig")));
            return Integer.parseInt(reader.readLine().trim());
        } catch (Exception e) {
            Log.e("FileUtil", "", e);
            return 0;
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
        }
    }

    /**
     * get push message gateway host.
     * 
     * @return String push message gateway host.
     */
    public final String getHost() {
        // Picks "push_host1" or "push_host2" by the parity of the current time. An even
        // millisecond gives push_host1, an odd one push_host2, so calls spread over both hosts.
        String key = "push_host" + ((System.currentTimeMillis() % 2) + 1);
        // Returns null when the key is absent from the properties.
        return properties.getProperty(key);
    }
}
