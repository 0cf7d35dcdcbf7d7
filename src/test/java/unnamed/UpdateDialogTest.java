/*
 * Tests the update dialog that UpdateDialogHelper shows from an UpdateInfo under Robolectric. The
 * tests cover title, message and optional image, a second dialog replacing the first, and the
 * download button starting UpdateService only when external storage is mounted. Close and back
 * dismiss the dialog and free its bitmap, and UpdateConfigBuilder supplies the app's resources.
 * The UpdateService used here records each requested title in a static list, which the download
 * test reads.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.hocket.fm.pro.R;
import com.tshare.transfer.service.UpdateService;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The message is fixed; a null or unreadable imagePath is what leaves the dialog without a
     * picture.
     */
    private static UpdateInfo info(String title, String imagePath) {
        UpdateInfo info = new UpdateInfo();
        info.title = title;
        info.message = "Faster search and fixes";
        info.imagePath = imagePath;
        return info;
    }

    private static String text(UpdateDialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * Visibility of the image row, which is VISIBLE only when the image path decodes.
     */
    private static int imageRow(UpdateDialog dialog) {
        return dialog.findViewById(R.id.update_dialog_imageview_pare).getVisibility();
    }

    @Test
    public void showsTheInfoAndASecondDialogReplacesTheFirst() throws Exception {
        // A real 8x8 PNG so the dialog has an image to decode and show.
        File image = new File(app.getFilesDir(), "update.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UpdateDialog first = UpdateDialogHelper.showUpdateDialog(app, info("Version 2.0", image.getPath()));
        assertTrue(first.isShowing());
        assertEquals("Version 2.0", text(first, R.id.update_dialog_title_tv));
        assertEquals("Faster search and fixes", text(first, R.id.update_dialog_message));
        assertEquals(View.VISIBLE, imageRow(first));

        // An empty title falls back to the dialog title string, and a path to a missing file hides
        // the image row; showing it closes the first dialog.
        UpdateDialog second = UpdateDialogHelper.showUpdateDialog(app, info("", app.getFilesDir() + "/none.png"));
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
        assertEquals(app.getString(R.string.update_dialog_title), text(second, R.id.update_dialog_title_tv));
        assertEquals(View.GONE, imageRow(second));
    }

    @Test
    public void downloadStartsOnlyWithStorageMounted() {
        // Cleared so getNextStartedService returns the start made by this dialog and not an
        // earlier one.
        shadowOf(app).clearStartedServices();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UpdateDialog dialog = UpdateDialogHelper.showUpdateDialog(app, info("Version 2.1", null));
        assertEquals("Download", text(dialog, R.id.btn_right));
        dialog.rightButton.performClick();
        assertFalse(dialog.isShowing());
        Intent started = shadowOf(app).getNextStartedService();
        // Delivers the started intent to UpdateService, which records its "title" extra.
        Robolectric.buildService(UpdateService.class, started).create().startCommand(0, 1);
        assertTrue(UpdateService.requestedDownloads.contains("Version 2.1"));

        // With storage unmounted the button still closes the dialog but starts no service.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        dialog = UpdateDialogHelper.showUpdateDialog(app, info("Version 2.2", null));
        dialog.rightButton.performClick();
        assertFalse(dialog.isShowing());
        assertEquals(null, shadowOf(app).getNextStartedService());
    }

    @Test
    public void closeAndBackCancelAndTheBitmapIsRecycled() throws Exception {
        File image = new File(app.getFilesDir(), "update.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UpdateDialog dialog = UpdateDialogHelper.showUpdateDialog(app, info("Version 3", image.getPath()));
        // Held before closing because the dialog's reference is not needed to check the recycle
        // afterwards.
        Bitmap bitmap = dialog.dialogBitmap;
        dialog.closeButton.performClick();
        assertFalse(dialog.isShowing());
        // The main looper is idled so any work posted while dismissing has run before the bitmap
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(bitmap.isRecycled());

        dialog = UpdateDialogHelper.showUpdateDialog(app, info("Version 3", null));
        // Back dismisses the dialog like the close button.
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void configBuilderHoldsTheAppResources() {
        // The built config carries the service class and resource ids; the title id resolves to
        // "New version available".
        UpdateConfig config = new UpdateConfigBuilder(app).build();
        assertEquals(UpdateService.class, config.builder.serviceClass);
        assertEquals(R.string.update_dialog_title, config.builder.dialogTitleRes);
        assertEquals(R.string.update_network_err, config.builder.networkErrorRes);
        assertEquals(R.drawable.ic_explorer, config.builder.smallIconRes);
        assertEquals("New version available", app.getString(config.builder.dialogTitleRes));
    }
}
