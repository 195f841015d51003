/*
 * Keeps the views of one goods list row in step with a GoodsInfoBean and an Integer showType using
 * Android data binding. The setters and the bean's change callbacks only raise bits in mDirtyFlags
 * and request a rebind. executeBindings later takes those bits under the lock, derives texts and
 * visibilities, and writes only the views whose inputs are marked dirty. Bit 0x1 marks the bean,
 * 0x2 showType, 0x4 the bean's sale_sku property and 0x8 a full refresh; higher bits are set only
 * in a local copy during a pass, to steer later branches. showType 18, 19 and 20 each reveal their
 * own views, and any other value, null included, hides them all.
 */
package com.dorronor.waimaibiz.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dorronor.waimaibiz.BR;
import com.dorronor.waimaibiz.R;

public class ListLayoutGoodsLayoutBindingImpl extends ListLayoutGoodsLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but take no bound value sit at fixed slots 14 to 17 of the
        // bindings array, after the bound views at slots 0 to 13; this layout uses no included
        // layouts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline1, 14);
        sViewsWithIds.put(R.id.guideline2, 15);
        sViewsWithIds.put(R.id.barrierBtn, 16);
        sViewsWithIds.put(R.id.divider1, 17);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ListLayoutGoodsLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the row's view tree once and fills an array of 18 slots, so this count
        // must stay one more than the highest slot used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ListLayoutGoodsLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single slot 0 that
        // setItemData registers; each bindings index must stay paired with the same view type, or
        // the cast fails when the row is created.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Barrier) bindings[16]
            , (android.view.View) bindings[17]
            , (androidx.constraintlayout.widget.Guideline) bindings[14]
            , (androidx.constraintlayout.widget.Guideline) bindings[15]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that mapBindings used to find these views, now that each one is held in
        // a field.
        this.ivGoodsPic.setTag(null);
        this.ivSelect.setTag(null);
        this.ivSort.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvEdit.setTag(null);
        this.tvGoodsName.setTag(null);
        this.tvKucun.setTag(null);
        this.tvPrice.setTag(null);
        this.tvSales.setTag(null);
        this.tvShangJia.setTag(null);
        this.tvTimeLabel.setTag(null);
        this.tvTop.setTag(null);
        this.tvXiajia.setTag(null);
        this.tvXiajiaTag.setTag(null);
        // Ties the root view to this binding, then schedules a first full pass so the row shows
        // its initial state.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 lies inside every mask that executeBindings
                // checks (0x9, 0xa, 0xb, 0xd), so this one bit alone rebinds every view.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any change is still waiting for executeBindings, which resets the flags
            // to zero when it runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare; a value of the wrong type
        // fails at the cast.
        boolean variableSet = true;
        if (BR.itemData == variableId) {
            setItemData((com.dorronor.waimaibiz.model.GoodsInfoBean) variable);
        }
        else if (BR.showType == variableId) {
            setShowType((java.lang.Integer) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItemData(@Nullable com.dorronor.waimaibiz.model.GoodsInfoBean ItemData) {
        // Moves the observer in local slot 0 to the new bean, so later property changes on this
        // bean arrive through onFieldChange with id 0.
        updateRegistration(0, ItemData);
        this.mItemData = ItemData;
        synchronized(this) {
            // Bit 0x1 refreshes every bean-driven view, and through mask 0xb it also refreshes the
            // tvShangJia and tvXiajia visibilities, which depend on is_onsale.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemData);
        super.requestRebind();
    }
    @Override
    public void setShowType(@Nullable java.lang.Integer ShowType) {
        // No observer is registered for showType, so only a new value set through this setter
        // marks 0x2.
        this.mShowType = ShowType;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.showType);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered, so any other id is ignored; returning true asks the base
        // binding to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeItemData((com.dorronor.waimaibiz.model.GoodsInfoBean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemData(com.dorronor.waimaibiz.model.GoodsInfoBean ItemData, int fieldId) {
        // A notification for the whole bean is treated the same as setting a new bean.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.sale_sku) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change raised while this pass is
        // running stays set for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemDataIs_onsale = null;
        com.dorronor.waimaibiz.model.GoodsInfoBean itemData = mItemData;
        java.lang.Integer showType = mShowType;
        java.lang.String itemDataPrice = null;
        java.lang.String itemDataSaleSku = null;
        java.lang.String tvKucunAndroidStringKucunFormatItemDataSaleSku = null;
        boolean itemDataIsSelected = false;
        java.lang.String itemDataSales = null;
        java.lang.String tvSalesAndroidStringSalesFormatItemDataSales = null;
        java.lang.String itemDataChucan_time_label = null;
        java.lang.String itemDataTitle = null;
        java.lang.String itemDataPhoto = null;
        boolean androidTextUtilsEqualsItemDataIs_onsale = false;
        boolean notAndroidTextUtilsEqualsItemDataIs_onsale = false;
        int showTypeInt = 0;
        boolean showTypeInt20 = false;
        boolean showTypeInt19 = false;
        boolean showTypeInt18 = false;
        boolean showTypeInt18AndNotOnsale = false;
        boolean showTypeInt18AndOnsale = false;
        // Each visibility local starts at 0, which equals View.VISIBLE, but it is written to a
        // view only under the same dirty mask that computed it, so the default never reaches a
        // view.
        int ivSortVISIBLEIvSortGONE = 0;
        int ivSelectVISIBLEIvSelectGONE = 0;
        int tvEditVISIBLETvEditGONE = 0;
        int tvXiajiaTagVISIBLETvXiajiaTagGONE = 0;
        int tvShangJiaVISIBLETvShangJiaGONE = 0;
        int tvXiajiaVISIBLETvXiajiaGONE = 0;

        // Mask 0xd covers a new bean, a sale_sku change or a full refresh.
        if ((dirtyFlags & 0xdL) != 0) {

            if ((dirtyFlags & 0x9L) != 0) {

                // With a null bean every read stays null or false, the texts are formatted from
                // null, and tvXiajiaTag becomes visible, because null does not equal "1".
                if (itemData != null) {
                    // read itemData.is_onsale
                    itemDataIs_onsale = itemData.getIs_onsale();
                    // read itemData.isSelected
                    itemDataIsSelected = itemData.isSelected();
                    // read itemData.chucan_time_label
                    itemDataChucan_time_label = itemData.getChucan_time_label();
                    // read itemData.title
                    itemDataTitle = itemData.getTitle();
                    // read itemData.price
                    itemDataPrice = itemData.getPrice();
                    // read itemData.sales
                    itemDataSales = itemData.getSales();
                    // read itemData.photo
                    itemDataPhoto = itemData.getPhoto();
                }


                // read TextUtils.equals(itemData.is_onsale, "1")
                androidTextUtilsEqualsItemDataIs_onsale = android.text.TextUtils.equals(itemDataIs_onsale, "1");
                // read @string/sales_format
                tvSalesAndroidStringSalesFormatItemDataSales = tvSales.getResources().getString(R.string.sales_format, itemDataSales);
                // read !TextUtils.equals(itemData.is_onsale, "1")
                notAndroidTextUtilsEqualsItemDataIs_onsale = !androidTextUtilsEqualsItemDataIs_onsale;
                if((dirtyFlags & 0x9L) != 0) {
                    if(notAndroidTextUtilsEqualsItemDataIs_onsale) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                // read !TextUtils.equals(itemData.is_onsale, "1") ? View.VISIBLE : View.GONE
                tvXiajiaTagVISIBLETvXiajiaTagGONE = ((notAndroidTextUtilsEqualsItemDataIs_onsale) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                // sale_sku is read outside the 0x9 branch, so a change to sale_sku alone (0x4) can
                // reformat tvKucun without reading the bean's other fields.
                if (itemData != null) {
                    // read itemData.sale_sku
                    itemDataSaleSku = itemData.getSale_sku();
                }

                // read @string/kucun_format
                tvKucunAndroidStringKucunFormatItemDataSaleSku = tvKucun.getResources().getString(R.string.kucun_format, itemDataSaleSku);
        }
        // Mask 0xb covers showType, the bean or a full refresh; safeUnbox turns a null showType
        // into 0, which matches none of 18, 19 or 20.
        if ((dirtyFlags & 0xbL) != 0) {


                // read safeUnbox(showType)
                showTypeInt = androidx.databinding.ViewDataBinding.safeUnbox(showType);
            // Mask 0xa covers only showType or a full refresh: 20 shows ivSort and tvTop, 19 shows
            // ivSelect, and every other value hides them.
            if ((dirtyFlags & 0xaL) != 0) {

                // read (safeUnbox(showType)) == (20)
                showTypeInt20 = (showTypeInt) == (20);
                // read (safeUnbox(showType)) == (19)
                showTypeInt19 = (showTypeInt) == (19);
                if((dirtyFlags & 0xaL) != 0) {
                    if(showTypeInt20) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }
                if((dirtyFlags & 0xaL) != 0) {
                    if(showTypeInt19) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                // read (safeUnbox(showType)) == (20) ? View.VISIBLE : View.GONE
                ivSortVISIBLEIvSortGONE = ((showTypeInt20) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (safeUnbox(showType)) == (19) ? View.VISIBLE : View.GONE
                ivSelectVISIBLEIvSelectGONE = ((showTypeInt19) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }

                // read (safeUnbox(showType)) == (18)
                showTypeInt18 = (showTypeInt) == (18);
            // 0x80 and 0x8000 record showType 18 for this pass only; the 0x8080 check below relies
            // on them to read is_onsale even when the bean itself is not dirty.
            if((dirtyFlags & 0xbL) != 0) {
                if(showTypeInt18) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0xaL) != 0) {
                if(showTypeInt18) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // tvEdit is shown only for showType 18.
            if ((dirtyFlags & 0xaL) != 0) {

                // read (safeUnbox(showType)) == (18) ? View.VISIBLE : View.GONE
                tvEditVISIBLETvEditGONE = ((showTypeInt18) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // Worked case: setShowType(18) alone leaves only 0x2 dirty, so the 0x9 branch above never
        // read is_onsale. This branch reads it from the current bean so the two buttons below come
        // out right. For any other showType both buttons stay hidden anyway, so the read is
        // skipped.
        if ((dirtyFlags & 0x8080L) != 0) {

                if (itemData != null) {
                    // read itemData.is_onsale
                    itemDataIs_onsale = itemData.getIs_onsale();
                }


                // read TextUtils.equals(itemData.is_onsale, "1")
                androidTextUtilsEqualsItemDataIs_onsale = android.text.TextUtils.equals(itemDataIs_onsale, "1");
            if((dirtyFlags & 0x80L) != 0) {

                // read !TextUtils.equals(itemData.is_onsale, "1")
                notAndroidTextUtilsEqualsItemDataIs_onsale = !androidTextUtilsEqualsItemDataIs_onsale;
                if((dirtyFlags & 0x9L) != 0) {
                    if(notAndroidTextUtilsEqualsItemDataIs_onsale) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }
            }
        }
        // Both buttons need showType 18: with is_onsale "1", tvXiajia is shown and tvShangJia
        // hidden; with any other value or a null bean the reverse holds; with any other showType
        // both are hidden.
        if ((dirtyFlags & 0xbL) != 0) {

                // read (safeUnbox(showType)) == (18) ? !TextUtils.equals(itemData.is_onsale, "1") : false
                showTypeInt18AndNotOnsale = ((showTypeInt18) ? (notAndroidTextUtilsEqualsItemDataIs_onsale) : (false));
                // read (safeUnbox(showType)) == (18) ? TextUtils.equals(itemData.is_onsale, "1") : false
                showTypeInt18AndOnsale = ((showTypeInt18) ? (androidTextUtilsEqualsItemDataIs_onsale) : (false));
            if((dirtyFlags & 0xbL) != 0) {
                if(showTypeInt18AndNotOnsale) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0xbL) != 0) {
                if(showTypeInt18AndOnsale) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }


                tvShangJiaVISIBLETvShangJiaGONE = ((showTypeInt18AndNotOnsale) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                tvXiajiaVISIBLETvXiajiaGONE = ((showTypeInt18AndOnsale) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // tvTop reuses ivSort's visibility, so it appears only for showType 20.
        if ((dirtyFlags & 0xaL) != 0) {

            this.ivSelect.setVisibility(ivSelectVISIBLEIvSelectGONE);
            this.ivSort.setVisibility(ivSortVISIBLEIvSortGONE);
            this.tvEdit.setVisibility(tvEditVISIBLETvEditGONE);
            this.tvTop.setVisibility(ivSortVISIBLEIvSortGONE);
        }
        // These views depend only on the bean, so a change to showType alone leaves them
        // untouched.
        if ((dirtyFlags & 0x9L) != 0) {

            com.dorronor.waimaibiz.utils.DatabindingAdapter.loadImage(this.ivGoodsPic, itemDataPhoto);
            com.dorronor.waimaibiz.utils.DatabindingAdapter.setSelected(this.ivSelect, itemDataIsSelected);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGoodsName, itemDataTitle);
            com.dorronor.waimaibiz.utils.DatabindingAdapter.setPrice(this.tvPrice, itemDataPrice, 12);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSales, tvSalesAndroidStringSalesFormatItemDataSales);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeLabel, itemDataChucan_time_label);
            this.tvXiajiaTag.setVisibility(tvXiajiaTagVISIBLETvXiajiaTagGONE);
        }
        // The write uses the same mask 0xd under which the text was computed, so a sale_sku
        // notification on its own reaches it.
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvKucun, tvKucunAndroidStringKucunFormatItemDataSaleSku);
        }
        // Mask 0xb matches the branch that computed both visibilities, so a change to either the
        // bean or showType updates these two buttons.
        if ((dirtyFlags & 0xbL) != 0) {

            this.tvShangJia.setVisibility(tvShangJiaVISIBLETvShangJiaGONE);
            this.tvXiajia.setVisibility(tvXiajiaVISIBLETvXiajiaGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
