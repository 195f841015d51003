package com.dorronor.waimaibiz.utils;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronor.waimaibiz.model.SubCateInfoBean;

import java.util.ArrayList;

/** The adapters the bound layouts use for what a plain attribute can't show. */
public class DatabindingAdapter {
    public static void loadImage(ImageView view, String url) {
        // Clearing the image on an empty url keeps a reused view from showing the image it held
        // before.
        if (TextUtils.isEmpty(url)) {
            view.setImageDrawable(null);
        } else {
            Utils.setImg(view.getContext(), view, url);
        }
    }

    public static void setSelected(View view, boolean selected) {
        view.setSelected(selected);
    }

    /** The price after a "¥" of the given size in sp. */
    public static void setPrice(TextView view, String price, int symbolSize) {
        SpannableString text = new SpannableString("¥" + (price == null ? "" : price));
        // The span covers only index 0, the symbol, so the price keeps the view's own text size.
        text.setSpan(new AbsoluteSizeSpan(symbolSize, true), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(text);
    }

    /** The categories' titles, separated by commas. */
    public static void formatCateList(TextView view, ArrayList<SubCateInfoBean> cates) {
        StringBuilder text = new StringBuilder();
        if (cates != null) {
            for (SubCateInfoBean cate : cates) {
                // A comma goes only between titles, so ["A", "B"] gives "A,B". A null or empty
                // list clears the text.
                text.append(text.length() == 0 ? "" : ",").append(cate.title);
            }
        }
        view.setText(text);
    }
}
