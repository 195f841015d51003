/*
 * Saves the long-pressed ImageView's bitmap as a PNG in the app's external pictures directory. The
 * file name is made unique by the current time, and a toast reports either the full path or a
 * failure.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Long-press on the live QR code: keeps the shown image in the app's pictures and says where. */
public class LiveQrLongClickListener implements View.OnLongClickListener {
    @Override
    public boolean onLongClick(View view) {
        Context context = view.getContext();
        Drawable drawable = ((ImageView) view).getDrawable();
        // Only a BitmapDrawable has a bitmap to save. Any other drawable, or none, ends with the
        // failure toast.
        if (!(drawable instanceof BitmapDrawable)) {
            ToastUtil.show(context, R.string.保存失败);
            return true;
        }
        File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "live_qr_" + System.currentTimeMillis() + ".png");
        // try-with-resources closes the stream whether or not the compress succeeds.
        try (FileOutputStream out = new FileOutputStream(file)) {
            ((BitmapDrawable) drawable).getBitmap().compress(Bitmap.CompressFormat.PNG, 100, out);
            ToastUtil.show(context, context.getString(R.string.二维码已保存至, file.getAbsolutePath()));
        } catch (IOException e) {
            ToastUtil.show(context, R.string.保存失败);
        }
        // Returning true marks the long press as handled in every case, failures included.
        return true;
    }
}
