/*
 * Builds the non-cancelable update prompt from the update_dialog layout and exposes its views as
 * fields for the caller to fill in. Title calls write to the layout's own title TextView.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.hocket.fm.pro.R;

public final class UpdateDialog extends Dialog {
    public TextView rightButton = null;
    public View closeViewButton = null;
    public View closeButton = null;
    public ImageView dialogImage = null;
    public Bitmap dialogBitmap = null;
    TextView titleView;
    public TextView messageView;

    public UpdateDialog(Context context) {
        super(context, R.style.dialog);
        setContentView(R.layout.update_dialog);
        // The lookups must follow setContentView, since before it the dialog has no view tree and
        // findViewById returns null.
        this.titleView = (TextView) findViewById(R.id.update_dialog_title_tv);
        this.messageView = (TextView) findViewById(R.id.update_dialog_message);
        this.closeButton = findViewById(R.id.btn_close);
        this.rightButton = (TextView) findViewById(R.id.btn_right);
        this.dialogImage = (ImageView) findViewById(R.id.simple_dialog_imageview);
        this.closeViewButton = findViewById(R.id.btn_close_view);
        // With cancelable false, Back and outside touches do not cancel it by default, so callers
        // must offer their own way out.
        setCancelable(false);
    }

    @Override
    public final void setTitle(CharSequence title) {
        this.titleView.setText(title);
    }

    @Override
    public final void setTitle(int titleId) {
        this.titleView.setText(titleId);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }
}
