package unnamed;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * Properties read from the copy of the file in the app's files directory when there is one, else
 * from the asset of that name. A file that can't be read leaves no values.
 */
public class PropFileStore {
    private final Context context;
    private final String fileName;
    private final String encoding;
    private final Properties properties = new Properties();

    public PropFileStore(Context context, String fileName) {
        this(context, fileName, "utf-8");
    }

    public PropFileStore(Context context, String fileName, String encoding) {
        this.context = context;
        this.fileName = fileName;
        this.encoding = encoding;
        reloadFile();
    }

    public final void reloadFile() {
        Properties loaded = new Properties();
        InputStream in = null;
        try {
            File local = context.getFileStreamPath(fileName);
            in = local.exists() ? new FileInputStream(local) : context.getAssets().open(fileName);
            loaded.load(new InputStreamReader(in, encoding));
        } catch (Exception e) {
            Log.w("PropFileStore", "load " + fileName + ": " + e);
        } finally {
            CryptoUtils.closeQuietly(in);
        }
        synchronized (properties) {
            properties.clear();
            properties.putAll(loaded);
        }
    }

    /** Null when the key is absent. */
    public final String getString(String key) {
        return properties.getProperty(key);
    }

    /** defaultValue when the key is absent or not a number. */
    public final long getLong(String key, long defaultValue) {
        try {
            return Long.parseLong(getString(key).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** defaultValue when the key is absent or not a number. */
    public final int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getString(key).trim());
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
