/*
 * Holds the final views of a product row, including the layout's barrier and guidelines, plus the
 * two values the row shows: a product and an integer show type. A generated subclass supplies
 * every view through the constructor and implements both setters. This class only keeps the views
 * and returns the stored values through the getters.
 */
package com.dorronor.waimaibiz.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorronor.waimaibiz.model.GoodsInfoBean;

/** The binding of list_layout_goods_layout, a product row: variables itemData and showType. */
public abstract class ListLayoutGoodsLayoutBinding extends ViewDataBinding {
    public final Barrier barrierBtn;
    public final View divider1;
    public final Guideline guideline1;
    public final Guideline guideline2;
    public final ImageView ivGoodsPic;
    public final ImageView ivSelect;
    public final ImageView ivSort;
    public final TextView tvEdit;
    public final TextView tvGoodsName;
    public final TextView tvKucun;
    public final TextView tvPrice;
    public final TextView tvSales;
    public final TextView tvShangJia;
    public final TextView tvTimeLabel;
    public final TextView tvTop;
    public final TextView tvXiajia;
    public final TextView tvXiajiaTag;

    /**
     * Last product given to setItemData; it is null until one is set, and getItemData returns it
     * unchanged.
     */
    protected GoodsInfoBean mItemData;
    /**
     * Boxed Integer, so it stays null until setShowType supplies a value, and a null can also be
     * passed back in.
     */
    protected Integer mShowType;

    protected ListLayoutGoodsLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Barrier barrierBtn, View divider1, Guideline guideline1, Guideline guideline2, ImageView ivGoodsPic,
            ImageView ivSelect, ImageView ivSort, TextView tvEdit, TextView tvGoodsName, TextView tvKucun,
            TextView tvPrice, TextView tvSales, TextView tvShangJia, TextView tvTimeLabel, TextView tvTop,
            TextView tvXiajia, TextView tvXiajiaTag) {
        // Each view is stored once in a final field and never reassigned; the subclass must pass
        // them in exactly this parameter order.
        super(bindingComponent, root, localFieldCount);
        this.barrierBtn = barrierBtn;
        this.divider1 = divider1;
        this.guideline1 = guideline1;
        this.guideline2 = guideline2;
        this.ivGoodsPic = ivGoodsPic;
        this.ivSelect = ivSelect;
        this.ivSort = ivSort;
        this.tvEdit = tvEdit;
        this.tvGoodsName = tvGoodsName;
        this.tvKucun = tvKucun;
        this.tvPrice = tvPrice;
        this.tvSales = tvSales;
        this.tvShangJia = tvShangJia;
        this.tvTimeLabel = tvTimeLabel;
        this.tvTop = tvTop;
        this.tvXiajia = tvXiajia;
        this.tvXiajiaTag = tvXiajiaTag;
    }

    /**
     * Implemented by the subclass; the getter below returns whatever was last stored in mItemData.
     */
    public abstract void setItemData(@Nullable GoodsInfoBean itemData);

    @Nullable
    public GoodsInfoBean getItemData() {
        return mItemData;
    }

    public abstract void setShowType(@Nullable Integer showType);

    @Nullable
    public Integer getShowType() {
        return mShowType;
    }
}
