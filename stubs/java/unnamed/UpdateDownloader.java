// Stand-in for the update framework's downloader (outside code this repository does not hold): it
// hands the update to the update service, which only records it.
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.tshare.transfer.service.UpdateService;

public final class UpdateDownloader {
    public static void download(Context context, UpdateInfo info) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.putExtra("title", info.title);
        context.startService(intent);
    }
}
