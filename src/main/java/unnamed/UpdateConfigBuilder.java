/*
 * Supplies this app's update strings and icons to the shared update config builder, bound to
 * UpdateService and the .gcache name.
 */
package unnamed;

import android.content.Context;

import com.hocket.fm.pro.R;
import com.tshare.transfer.service.UpdateService;

public final class UpdateConfigBuilder extends UpdateConfig.Builder {
    public UpdateConfigBuilder(Context context) {
        super(context.getApplicationContext(), UpdateService.class, ".gcache");
    }

    @Override
    public final UpdateConfig build() {
        // The resource fields must be set before super.build() runs, since that call builds the
        // UpdateConfig that is returned.
        this.dialogTitleRes = R.string.update_dialog_title;
        this.notificationTickerRes = R.string.update_notification_ticker;
        this.downloadButtonRes = R.string.update_dialog_download;
        this.startDownloadRes = R.string.update_start_download_apk;
        this.notifyTitleRes = R.string.regular_show_upgrade_notify_title;
        this.notifyMessageRes = R.string.regular_show_upgrade_notify_msg;
        this.noUpdateRes = R.string.update_check_no_update;
        this.updateStartRes = R.string.update_start;
        this.networkErrorRes = R.string.update_network_err;
        this.smallIconRes = R.drawable.ic_explorer;
        this.largeIconRes = R.drawable.ic_explorer;
        return super.build();
    }
}
