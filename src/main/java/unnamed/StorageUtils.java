package unnamed;

import android.content.Context;
import android.os.StatFs;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class StorageUtils {
    /**
     * The volumes that hold the app's external files dirs, the primary one first; a volume that
     * is not mounted is left out.
     */
    public static List<StorageInfo> getStorageVolumes(Context context) {
        List<StorageInfo> volumes = new ArrayList<StorageInfo>();
        File[] dirs = context.getExternalFilesDirs(null);
        for (int i = 0; i < dirs.length; i++) {
            if (dirs[i] != null) {
                StorageInfo volume = new StorageInfo();
                volume.type = i == 0 ? 0 : 1;
                volume.totalSize = new StatFs(dirs[i].getPath()).getTotalBytes();
                volumes.add(volume);
            }
        }
        return volumes;
    }
}
