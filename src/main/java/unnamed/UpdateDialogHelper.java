/*
 * Builds and shows an update prompt from an UpdateInfo, filling in the title, message and optional
 * image, and wiring the download, close and Back actions. A static field keeps the dialog shown
 * last, and each new call dismisses it before showing the new one, so at most one prompt from here
 * stays up. A dismiss listener recycles the image bitmap.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;

import com.hocket.fm.pro.R;

import java.io.File;

public final class UpdateDialogHelper {
    /**
     * Set on every show and not cleared on dismiss, so it may point at a dialog that is already
     * gone.
     */
    static UpdateDialog currentDialog;

    public static UpdateDialog showUpdateDialog(final Context context, final UpdateInfo updateInfo) {
        final UpdateDialog updateDialog = new UpdateDialog(context);
        updateDialog.messageView.setText(updateInfo.message);
        String title = updateInfo.title;
        // A null or empty title falls back to the generic update_dialog_title string.
        if (TextUtils.isEmpty(title)) {
            title = context.getResources().getString(R.string.update_dialog_title);
        }
        updateDialog.setTitle(title);
        if (!TextUtils.isEmpty(updateInfo.imagePath)) {
            File file = new File(updateInfo.imagePath);
            // Only an existing regular file is decoded. decodeFile can still return null, which
            // the dismiss listener tolerates, and the image area then shows nothing.
            if (file.isFile() && file.exists()) {
                updateDialog.dialogBitmap = BitmapFactory.decodeFile(updateInfo.imagePath);
                updateDialog.findViewById(R.id.update_dialog_imageview_pare).setVisibility(View.VISIBLE);
                updateDialog.dialogImage.setImageBitmap(updateDialog.dialogBitmap);
                int dimensionPixelSize = updateDialog.getContext().getResources().getDimensionPixelSize(R.dimen.dialog_close_btn_padding);
                // With an image present, the close view gets top and right padding of
                // dialog_close_btn_padding pixels.
                updateDialog.closeViewButton.setPadding(0, dimensionPixelSize, dimensionPixelSize, 0);
            }
        }
        View.OnClickListener downloadListener = new View.OnClickListener() {
            public final void onClick(View view) {
                DialogUtils.dismissSafely(updateDialog);
                // The dialog closes in both cases, but the download starts only when the external
                // storage is mounted.
                if (Environment.getExternalStorageState().equalsIgnoreCase(Environment.MEDIA_MOUNTED)) {
                    UpdateDownloader.download(context, updateInfo);
                }
            }
        };
        updateDialog.rightButton.setText(R.string.update_dialog_download);
        updateDialog.rightButton.setOnClickListener(downloadListener);
        updateDialog.closeButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                // cancel() also dismisses the dialog, so the bitmap recycle below runs for closes
                // too.
                updateDialog.cancel();
            }
        });
        updateDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // The dialog is not cancelable, so Back is handled here; the repeat check cancels
                // once per press, and returning false leaves the event unconsumed.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    dialogInterface.cancel();
                }
                return false;
            }
        });
        updateDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public final void onDismiss(DialogInterface dialogInterface) {
                // The bitmap is recycled only once the dialog is gone, since the ImageView draws
                // from it while shown. The checks cover a failed decode and a repeated dismiss.
                if (updateDialog.dialogBitmap != null && !updateDialog.dialogBitmap.isRecycled()) {
                    updateDialog.dialogBitmap.recycle();
                }
            }
        });
        // A system alert window can be shown without an Activity window, and requires the
        // overlay permission.
        updateDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        if (currentDialog != null) {
            // Dismissing the previous prompt also runs its dismiss listener, so its bitmap is
            // recycled before the new one appears.
            DialogUtils.dismissSafely(currentDialog);
        }
        currentDialog = updateDialog;
        updateDialog.show();
        return updateDialog;
    }
}
