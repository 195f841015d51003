/*
 * Lays out an order's price breakdown as groups of name and amount rows, with a divider between
 * groups. setData must be called before the first show, because onCreate builds the rows only
 * once. A null list leaves the container empty.
 */
package com.dorronor.waimaibiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.biz.httputils.mode.PriceItemModel;
import com.dorronor.waimaibiz.R;

import java.util.List;

/** How an order's amount comes about: one block of lines per part of the breakdown. */
public class PriceDescDialog extends Dialog {
    LinearLayout llContainerVertical;
    private List<List<PriceItemModel>> data;

    public PriceDescDialog(Context context) {
        super(context, R.style.custom_dialog2);
    }

    public PriceDescDialog setData(List<List<PriceItemModel>> data) {
        this.data = data;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_price_desc);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ButterKnife.bind(this);
        if (data == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        // A divider goes before every group but the first, so for [[a, b], [c]] the rows are a, b,
        // divider, c.
        for (int i = 0; i < data.size(); i++) {
            if (i > 0) {
                inflater.inflate(R.layout.item_divider_layout, llContainerVertical, true);
            }
            for (PriceItemModel item : data.get(i)) {
                // Inflated unattached so the row keeps the container's layout params, then added
                // once its texts are filled. The divider above is attached at once because it
                // needs no filling.
                View row = inflater.inflate(R.layout.item_discount_info_layout, llContainerVertical, false);
                ((TextView) row.findViewById(R.id.tv_discount_name)).setText(item.title);
                ((TextView) row.findViewById(R.id.tv_discount_price)).setText(item.price);
                llContainerVertical.addView(row);
            }
        }
    }

    public void onViewClicked() {
        dismiss();
    }
}
