/*
 * Shows a focusable popup in the centre over the parent view. It asks the magic/imgcode route for
 * an image, sending an empty JSON object, and loads the returned data.img into the image view when
 * the answer arrives. The popup's button closes it and passes the trimmed text to SendSmsCode.
 */
package com.dorronor.waimaibiz.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.waimaibiz.R;

/**
 * The image code the server asks for before it sends another SMS code: a popup shows the server's
 * image and hands the typed code to the listener.
 */
public class ImageCodeUtils {
    private final Context context;
    private final SandSmsCodeListener listener;

    public interface SandSmsCodeListener {
        void SendSmsCode(String imgcode);
    }

    public ImageCodeUtils(Context context, SandSmsCodeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public void ShowImageCodePoouWindow(View parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.popup_image_code, null);
        // The last argument makes the popup focusable, so its EditText can take keyboard input.
        PopupWindow window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView image = view.findViewById(R.id.iv_image_code);
        EditText code = view.findViewById(R.id.et_image_code);
        // The request starts before the popup shows, and the image fills in whenever the answer
        // comes. Only onSuccess is handled, so otherwise the image stays empty.
        HttpRequestUtil.httpRequest("magic/imgcode", "{}", new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                Utils.setImg(context, image, response.data.img);
            }
        });
        view.findViewById(R.id.bt_image_code).setOnClickListener(v -> {
            window.dismiss();
            // The popup is dismissed before the listener runs; an empty code is passed on as it
            // is.
            listener.SendSmsCode(code.getText().toString().trim());
        });
        window.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
