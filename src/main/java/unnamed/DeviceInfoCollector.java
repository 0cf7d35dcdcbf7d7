/*
 * Appends statistic entries, each a key and value string pair, to the caller's list: the volume
 * count, six preference flags as 1 or 0, one size per volume and a feature flag.
 */
package unnamed;

import android.content.Context;

import com.tshare.transfer.TheApplication;

import java.util.List;

public class DeviceInfoCollector extends StatsProvider {
    @Override
    protected final void addEntries(Context context, List<String[]> list) {
        int volumeCount;
        // A null context falls back to the application's static context.
        if (context == null) {
            context = TheApplication.appContext;
        }
        List<StorageInfo> volumes = StorageUtils.getStorageVolumes(context);
        // A null list counts as zero volumes, which also skips the loop below.
        if (volumes == null) {
            volumeCount = 0;
        } else {
            volumeCount = volumes.size();
        }
        list.add(new String[]{"2001", String.valueOf(volumeCount)});
        // Each flag reads true when unset, so a missing preference reports 1.
        list.add(new String[]{"2004", String.valueOf(PrefsUtils.getBoolean(context, "nofctpw", true) ? 1 : 0)});
        list.add(new String[]{"2005", String.valueOf(PrefsUtils.getBoolean(context, "nofctpw_photos", true) ? 1 : 0)});
        list.add(new String[]{"2006", String.valueOf(PrefsUtils.getBoolean(context, "nofctpw_videos", true) ? 1 : 0)});
        list.add(new String[]{"2007", String.valueOf(PrefsUtils.getBoolean(context, "nofctpw_music", true) ? 1 : 0)});
        list.add(new String[]{"2008", String.valueOf(PrefsUtils.getBoolean(context, "nofctpw_apk", true) ? 1 : 0)});
        list.add(new String[]{"2009", String.valueOf(PrefsUtils.getBoolean(context, "nofctpw_docs", true) ? 1 : 0)});
        for (int j = 0; j < volumeCount; j++) {
            StorageInfo volume = volumes.get(j);
            // Type 0 uses key 2002 and any other type uses 2003. totalSize is divided by 1024 with
            // integer division, e.g. 5,242,880 gives 5120.
            if (volume.type == 0) {
                list.add(new String[]{"2002", String.valueOf(volume.totalSize / 1024)});
            } else {
                list.add(new String[]{"2003", String.valueOf(volume.totalSize / 1024)});
            }
        }
        list.add(new String[]{"4243", String.valueOf(FeatureChecker.isEnabled(context) ? 1 : 0)});
    }
}
