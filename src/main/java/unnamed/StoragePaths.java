package unnamed;

import android.os.Environment;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public final class StoragePaths {

    /**
     * The folder of that name on external storage, or null when no storage is mounted.
     */
    public static String getStorageDir(String name) {
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return new File(Environment.getExternalStorageDirectory(), name).getPath();
    }

    public static String resolvePath(String dir, String fileName) {
        return new File(dir, fileName).getPath();
    }

    /** Copies until the end of in; both streams are left open. */
    public static void copyStream(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[4096];
        int count;
        while ((count = in.read(buffer)) != -1) {
            out.write(buffer, 0, count);
        }
    }
}
