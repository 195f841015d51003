/*
 * Binds the goods-detail screen's views to three variables: a goods bean, a single-spec bean and
 * an enable flag. Values flow from these variables into the views, and seven text fields write
 * user edits back into the beans. Setters and bean change callbacks only set bits in a shared
 * dirty mask under a lock and then request a rebind. executeBindings later takes a snapshot of
 * that mask, clears it, and updates only the views whose bits are set. Bit 0x100 marks a full
 * pass; it is the only pass that installs the text watchers, and the two beans are observed as
 * local fields 0 and 1.
 */
package com.dorronor.waimaibiz.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorronor.waimaibiz.BR;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.AttributeInfoBean;
import com.dorronor.waimaibiz.model.GoodsInfoBean;
import com.dorronor.waimaibiz.model.SpecificationInfoBean;
import com.dorronor.waimaibiz.model.SubCateInfoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the view slots found by mapBindings plus the variable fields it inherits. Every view write
 * happens in executeBindings, driven by the bits of mDirtyFlags: 0x1 singleSpec, 0x2 goodsInfo,
 * 0x4 enable, 0x8 sale_sku, 0x10 photo_img, 0x20 cate_data, 0x40 spec_data, 0x80 specification,
 * 0x100 full pass.
 */
public class ActivityGoodsDetailBindingImpl extends ActivityGoodsDetailBinding {

    /**
     * Null because the layout has no included layouts to map into slots.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slot indexes for views that carry no binding expression. Slots 28 to 76
     * follow the 28 slots, 0 to 27, that bound views claim through their layout tags, which is why
     * mapBindings is given 77 slots.
     */
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 28);
        sViewsWithIds.put(R.id.tag1, 29);
        sViewsWithIds.put(R.id.divider1, 30);
        sViewsWithIds.put(R.id.divider2, 31);
        sViewsWithIds.put(R.id.divider3, 32);
        sViewsWithIds.put(R.id.divider4, 33);
        sViewsWithIds.put(R.id.divider20, 34);
        sViewsWithIds.put(R.id.divider5, 35);
        sViewsWithIds.put(R.id.bg1, 36);
        sViewsWithIds.put(R.id.tag2, 37);
        sViewsWithIds.put(R.id.tag3, 38);
        sViewsWithIds.put(R.id.tag4, 39);
        sViewsWithIds.put(R.id.tag5, 40);
        sViewsWithIds.put(R.id.tag35, 41);
        sViewsWithIds.put(R.id.tag6, 42);
        sViewsWithIds.put(R.id.tag7, 43);
        sViewsWithIds.put(R.id.divider7, 44);
        sViewsWithIds.put(R.id.divider8, 45);
        sViewsWithIds.put(R.id.divider9, 46);
        sViewsWithIds.put(R.id.divider10, 47);
        sViewsWithIds.put(R.id.tag8, 48);
        sViewsWithIds.put(R.id.tag9, 49);
        sViewsWithIds.put(R.id.tag10, 50);
        sViewsWithIds.put(R.id.tag11, 51);
        sViewsWithIds.put(R.id.tag12, 52);
        sViewsWithIds.put(R.id.tag13, 53);
        sViewsWithIds.put(R.id.bg5, 54);
        sViewsWithIds.put(R.id.tag14, 55);
        sViewsWithIds.put(com.yida.waimaibiz.R.id.ivQuestion, 56);
        sViewsWithIds.put(com.yida.waimaibiz.R.id.bg3, 57);
        sViewsWithIds.put(R.id.tag15, 58);
        sViewsWithIds.put(com.yida.waimaibiz.R.id.group_zhi_man, 59);
        sViewsWithIds.put(R.id.tag16, 60);
        sViewsWithIds.put(com.yida.waimaibiz.R.id.tvManagerSpec, 61);
        sViewsWithIds.put(R.id.barrierSpec, 62);
        sViewsWithIds.put(R.id.tag17, 63);
        sViewsWithIds.put(R.id.barrierAttr, 64);
        sViewsWithIds.put(R.id.divider12, 65);
        sViewsWithIds.put(R.id.divider13, 66);
        sViewsWithIds.put(R.id.divider14, 67);
        sViewsWithIds.put(R.id.divider15, 68);
        sViewsWithIds.put(R.id.divider16, 69);
        sViewsWithIds.put(R.id.tag30, 70);
        sViewsWithIds.put(R.id.bg4, 71);
        sViewsWithIds.put(R.id.tag18, 72);
        sViewsWithIds.put(R.id.tag19, 73);
        sViewsWithIds.put(R.id.tag20, 74);
        sViewsWithIds.put(R.id.tag21, 75);
        sViewsWithIds.put(com.yida.waimaibiz.R.id.tvDelete, 76);
    }
    /**
     * Root and three bound views that have no field in the base class, so they are kept here.
     * mboundView10 is a Group, so setting its visibility shows or hides every view it references.
     */
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    private final androidx.constraintlayout.widget.Group mboundView10;
    private final android.widget.TextView mboundView18;
    private final android.widget.TextView mboundView21;

    // Inverse bindings: copy the edited text back into the bound bean
    private InverseBindingListener etCurrentStockandroidTextAttrChanged = new InverseBindingListener() {
        // Runs after each text change in etCurrentStock. It reads the field as a String and stores
        // it into the current singleSpec.
        @Override
        public void onChange() {
            java.lang.String text = TextViewBindingAdapter.getTextString(etCurrentStock);
            SpecificationInfoBean singleSpec = mSingleSpec;
            // With no singleSpec set, the edit is kept only in the view and reaches no bean.
            if (singleSpec != null) {
                // If the bean reports sale_sku, onChangeSingleSpec sets bit 0x8 and the next pass
                // writes the same text back; TextViewBindingAdapter.setText skips text that has
                // not changed, so this does not loop.
                singleSpec.setSale_sku(text);
            }
        }
    };
    private InverseBindingListener etMaxStockandroidTextAttrChanged = new InverseBindingListener() {
        // Copies etMaxStock into singleSpec.max_sku. No bit exists for max_sku alone, so the view
        // is refreshed from the bean only when the whole bean changes.
        @Override
        public void onChange() {
            java.lang.String text = TextViewBindingAdapter.getTextString(etMaxStock);
            SpecificationInfoBean singleSpec = mSingleSpec;
            if (singleSpec != null) {
                singleSpec.setMax_sku(text);
            }
        }
    };
    private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
        // Copies etName into goodsInfo.title, skipping the write when goodsInfo is null.
        @Override
        public void onChange() {
            java.lang.String text = TextViewBindingAdapter.getTextString(etName);
            GoodsInfoBean goodsInfo = mGoodsInfo;
            if (goodsInfo != null) {
                goodsInfo.setTitle(text);
            }
        }
    };
    private InverseBindingListener etPackagePriceandroidTextAttrChanged = new InverseBindingListener() {
        // Copies etPackagePrice into singleSpec.package_price as the raw typed string, with no
        // parsing or range check here.
        @Override
        public void onChange() {
            java.lang.String text = TextViewBindingAdapter.getTextString(etPackagePrice);
            SpecificationInfoBean singleSpec = mSingleSpec;
            if (singleSpec != null) {
                singleSpec.setPackage_price(text);
            }
        }
    };
    private InverseBindingListener etPriceandroidTextAttrChanged = new InverseBindingListener() {
        // Copies etPrice into singleSpec.price as the raw typed string.
        @Override
        public void onChange() {
            java.lang.String text = TextViewBindingAdapter.getTextString(etPrice);
            SpecificationInfoBean singleSpec = mSingleSpec;
            if (singleSpec != null) {
                singleSpec.setPrice(text);
            }
        }
    };
    private InverseBindingListener etSortandroidTextAttrChanged = new InverseBindingListener() {
        // Copies etSort into goodsInfo.orderby as text, so a non-numeric value is stored as typed.
        @Override
        public void onChange() {
            java.lang.String text = TextViewBindingAdapter.getTextString(etSort);
            GoodsInfoBean goodsInfo = mGoodsInfo;
            if (goodsInfo != null) {
                goodsInfo.setOrderby(text);
            }
        }
    };
    private InverseBindingListener tvUnitandroidTextAttrChanged = new InverseBindingListener() {
        // tvUnit is a TextView rather than an EditText, but it still gets a watcher, so any text
        // set on it programmatically also lands in goodsInfo.unit.
        @Override
        public void onChange() {
            java.lang.String text = TextViewBindingAdapter.getTextString(tvUnit);
            GoodsInfoBean goodsInfo = mGoodsInfo;
            if (goodsInfo != null) {
                goodsInfo.setUnit(text);
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and fills a 77-slot array from the bound views'
     * layout tags and from sViewsWithIds; the private constructor then consumes that array.
     */
    public ActivityGoodsDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 77, sIncludes, sViewsWithIds));
    }
    /**
     * The order of the casts must match the base class constructor's parameters, or views land in
     * the wrong fields or fail to cast. The 2 is the number of observable local fields: singleSpec
     * in slot 0 and goodsInfo in slot 1.
     */
    private ActivityGoodsDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.Barrier) bindings[64]
            , (androidx.constraintlayout.widget.Barrier) bindings[62]
            , (android.view.View) bindings[36]
            , (android.view.View) bindings[57]
            , (android.view.View) bindings[71]
            , (android.view.View) bindings[54]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.view.View) bindings[30]
            , (android.view.View) bindings[47]
            , (android.view.View) bindings[65]
            , (android.view.View) bindings[66]
            , (android.view.View) bindings[67]
            , (android.view.View) bindings[68]
            , (android.view.View) bindings[69]
            , (android.view.View) bindings[31]
            , (android.view.View) bindings[34]
            , (android.view.View) bindings[32]
            , (android.view.View) bindings[33]
            , (android.view.View) bindings[35]
            , (android.view.View) bindings[44]
            , (android.view.View) bindings[45]
            , (android.view.View) bindings[46]
            , (android.widget.EditText) bindings[13]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[9]
            , (android.widget.EditText) bindings[8]
            , (android.widget.EditText) bindings[6]
            , (androidx.constraintlayout.widget.Group) bindings[59]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ImageView) bindings[56]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[29]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[52]
            , (android.widget.TextView) bindings[53]
            , (android.widget.TextView) bindings[55]
            , (android.widget.TextView) bindings[58]
            , (android.widget.TextView) bindings[60]
            , (android.widget.TextView) bindings[63]
            , (android.widget.TextView) bindings[72]
            , (android.widget.TextView) bindings[73]
            , (android.widget.TextView) bindings[37]
            , (android.widget.TextView) bindings[74]
            , (android.widget.TextView) bindings[75]
            , (android.widget.TextView) bindings[38]
            , (android.widget.TextView) bindings[70]
            , (android.widget.TextView) bindings[41]
            , (android.widget.TextView) bindings[39]
            , (android.widget.TextView) bindings[40]
            , (android.widget.TextView) bindings[42]
            , (android.widget.TextView) bindings[43]
            , (android.widget.TextView) bindings[48]
            , (android.widget.TextView) bindings[49]
            , (android.widget.ToggleButton) bindings[27]
            , (android.widget.ToggleButton) bindings[25]
            , (android.widget.ToggleButton) bindings[24]
            , (android.widget.ToggleButton) bindings[26]
            , (android.widget.ToggleButton) bindings[15]
            , (android.view.View) bindings[28]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[76]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[61]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[16]
            );
        // Bound views carried layout tags only so that mapBindings could find them. Once they sit
        // in fields, those tags are cleared.
        this.clSingleSpec.setTag(null);
        this.etCurrentStock.setTag(null);
        this.etMaxStock.setTag(null);
        this.etName.setTag(null);
        this.etPackagePrice.setTag(null);
        this.etPrice.setTag(null);
        this.etSort.setTag(null);
        this.ivGoodsPic.setTag(null);
        this.llAttrContainer.setTag(null);
        this.llSpecContainer.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (androidx.constraintlayout.widget.Group) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView18 = (android.widget.TextView) bindings[18];
        this.mboundView18.setTag(null);
        this.mboundView21 = (android.widget.TextView) bindings[21];
        this.mboundView21.setTag(null);
        this.tbDanDian.setTag(null);
        this.tbHot.setTag(null);
        this.tbMust.setTag(null);
        this.tbRecommend.setTag(null);
        this.tbZhiMan.setTag(null);
        this.tvAddAttr.setTag(null);
        this.tvAddMultiple.setTag(null);
        this.tvCate.setTag(null);
        this.tvChuCan.setTag(null);
        this.tvGuQing.setTag(null);
        this.tvManagerAttr.setTag(null);
        this.tvUnit.setTag(null);
        this.tvZhiMan.setTag(null);
        this.tvZhiManTime.setTag(null);
        // Stores this binding on the root view so it can be retrieved from the view later.
        setRootTag(root);
        // Sets only the full-pass bit and schedules a rebind, so the first executeBindings writes
        // every bound view and installs the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending, including the high bits of the field's all-ones starting
        // value.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Starts as true and is cleared only in the fallback branch for unknown ids.
        boolean variableSet = true;
        // Any other id returns false so a caller can try another binding.
        if (BR.enable == variableId) {
            setEnable((Boolean) variable);
        }
        else if (BR.singleSpec == variableId) {
            setSingleSpec((SpecificationInfoBean) variable);
        }
        else if (BR.goodsInfo == variableId) {
            setGoodsInfo((GoodsInfoBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEnable(@Nullable Boolean Enable) {
        this.mEnable = Enable;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.enable);
        super.requestRebind();
    }
    @Override
    public void setSingleSpec(@Nullable SpecificationInfoBean SingleSpec) {
        // Moves observation from the previous bean to the new one in slot 0 before storing it, so
        // a change reported by the old bean no longer marks this binding dirty. Passing null just
        // stops observing.
        updateRegistration(0, SingleSpec);
        this.mSingleSpec = SingleSpec;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Lets anything observing this binding react. requestRebind schedules executeBindings
        // instead of running it now, so several setters called in a row lead to one pass.
        notifyPropertyChanged(BR.singleSpec);
        super.requestRebind();
    }
    @Override
    public void setGoodsInfo(@Nullable GoodsInfoBean GoodsInfo) {
        // Registers goodsInfo in slot 1, the slot onFieldChange routes to onChangeGoodsInfo.
        updateRegistration(1, GoodsInfo);
        this.mGoodsInfo = GoodsInfo;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.goodsInfo);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSingleSpec((SpecificationInfoBean) object, fieldId);
            case 1 :
                return onChangeGoodsInfo((GoodsInfoBean) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all means the whole bean changed, so bit 0x1 refreshes all four spec fields. sale_sku
     * has its own bit, 0x8, which refreshes only etCurrentStock. Any other property id, such as
     * price reported alone, returns false and leaves the views unchanged.
     */
    private boolean onChangeSingleSpec(SpecificationInfoBean SingleSpec, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.sale_sku) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * BR._all maps to 0x2, which refreshes every goods view. Photo, category list, spec list and
     * specification each have a narrower bit. Title, unit, orderby and the toggle flags have no
     * bit of their own, so they refresh only on _all or when a new bean is set.
     */
    private boolean onChangeGoodsInfo(GoodsInfoBean GoodsInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.photo_img) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.cate_data) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.spec_data) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.specification) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The variables are read once into locals, so a setter racing with this pass cannot mix
        // old and new values within it.
        java.lang.Boolean enable = mEnable;
        SpecificationInfoBean singleSpec = mSingleSpec;
        GoodsInfoBean goodsInfo = mGoodsInfo;
        // These defaults remain when their computing block is skipped. Each view write below is
        // guarded by the same mask as the block that computed its value, so a default is never
        // written by accident.
        boolean enableUnboxed = false;
        int enableViewVISIBLEViewGONE = 0;
        int enableViewGONEViewVISIBLE = 0;
        java.lang.String singleSpecSale_sku = null;
        java.lang.String singleSpecMax_sku = null;
        java.lang.String singleSpecPackage_price = null;
        java.lang.String singleSpecPrice = null;
        java.lang.String goodsInfoChucan_time_label = null;
        java.lang.String goodsInfoIs_must = null;
        java.lang.String goodsInfoIs_tuijian = null;
        java.lang.String goodsInfoIs_reset = null;
        java.lang.String goodsInfoIs_hot = null;
        java.lang.String goodsInfoIs_dandian = null;
        java.lang.String goodsInfoOrderby = null;
        java.lang.String goodsInfoUnit = null;
        java.lang.String goodsInfoTitle = null;
        java.lang.String goodsInfoPhoto_img = null;
        boolean goodsInfoIs_mustEquals1 = false;
        boolean goodsInfoIs_tuijianEquals1 = false;
        boolean goodsInfoIs_resetEquals1 = false;
        boolean goodsInfoIs_hotEquals1 = false;
        boolean goodsInfoIs_dandianEquals1 = false;
        ArrayList<SubCateInfoBean> goodsInfoCate_data = null;
        ArrayList<AttributeInfoBean> goodsInfoSpecification = null;
        boolean goodsInfoSpecificationNull = false;
        boolean goodsInfoSpecificationEmpty = false;
        List<SpecificationInfoBean> goodsInfoSpec_data = null;
        int goodsInfoSpec_dataSize = 0;
        boolean goodsInfoSpec_dataNull = false;
        boolean goodsInfoSpec_dataEmpty = false;
        boolean goodsInfoSpec_dataSizeGreaterThan1 = false;
        int goodsInfoSpec_dataSizeGreaterThan1ViewGONEViewVISIBLE = 0;
        int goodsInfoSpecificationEmptyViewGONEViewVISIBLE = 0;
        int goodsInfoSpecificationEmptyViewVISIBLEViewGONE = 0;
        int goodsInfoSpec_dataEmptyViewVISIBLEViewGONE = 0;
        int goodsInfoSpec_dataEmptyViewGONEViewVISIBLE = 0;

        // Runs on a full pass or when enable changed. safeUnbox turns null into false, so an unset
        // flag gives read-only mode. For example, enable false leaves mboundView10 and
        // tvManagerAttr GONE and mboundView18 and mboundView21 VISIBLE.
        if ((dirtyFlags & 0x104L) != 0) {

                enableUnboxed = ViewDataBinding.safeUnbox(enable);
            if ((dirtyFlags & 0x104L) != 0) {
                if (enableUnboxed) {
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x2000000L;
                }
            }

                // read enable ? View.VISIBLE : View.GONE
                enableViewVISIBLEViewGONE = ((enableUnboxed) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read enable ? View.GONE : View.VISIBLE
                enableViewGONEViewVISIBLE = ((enableUnboxed) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // sale_sku is read on a full pass, a new spec bean, or a sale_sku-only change. The other
        // three fields are read only under 0x101, and their setText calls at the 0x101 block use
        // the same mask, so a sale_sku-only pass never writes their null defaults.
        if ((dirtyFlags & 0x109L) != 0) {

                if (singleSpec != null) {
                    // read singleSpec.sale_sku
                    singleSpecSale_sku = singleSpec.getSale_sku();
                }
            if ((dirtyFlags & 0x101L) != 0) {

                    if (singleSpec != null) {
                        // read singleSpec.package_price
                        singleSpecPackage_price = singleSpec.getPackage_price();
                        // read singleSpec.price
                        singleSpecPrice = singleSpec.getPrice();
                        // read singleSpec.max_sku
                        singleSpecMax_sku = singleSpec.getMax_sku();
                    }
            }
        }
        // Mask 0x1f2 groups every goods-related bit. Each inner block narrows it to one property
        // plus 0x2 and 0x100.
        if ((dirtyFlags & 0x1f2L) != 0) {
            // The is_* flags are strings. TextUtils.equals against "1" checks the matching toggle
            // only for exactly "1"; null, "0" or "true" all leave it unchecked.
            if ((dirtyFlags & 0x102L) != 0) {

                    // When goodsInfo is null every local stays null, so the text fields are
                    // cleared and all five toggles come out unchecked.
                    if (goodsInfo != null) {
                        // read goodsInfo.chucan_time_label
                        goodsInfoChucan_time_label = goodsInfo.getChucan_time_label();
                        // read goodsInfo.is_must
                        goodsInfoIs_must = goodsInfo.getIs_must();
                        // read goodsInfo.is_tuijian
                        goodsInfoIs_tuijian = goodsInfo.getIs_tuijian();
                        // read goodsInfo.orderby
                        goodsInfoOrderby = goodsInfo.getOrderby();
                        // read goodsInfo.is_reset
                        goodsInfoIs_reset = goodsInfo.getIs_reset();
                        // read goodsInfo.unit
                        goodsInfoUnit = goodsInfo.getUnit();
                        // read goodsInfo.is_hot
                        goodsInfoIs_hot = goodsInfo.getIs_hot();
                        // read goodsInfo.title
                        goodsInfoTitle = goodsInfo.getTitle();
                        // read goodsInfo.is_dandian
                        goodsInfoIs_dandian = goodsInfo.getIs_dandian();
                    }

                    // read android.text.TextUtils.equals(goodsInfo.is_must, "1")
                    goodsInfoIs_mustEquals1 = TextUtils.equals(goodsInfoIs_must, "1");
                    // read android.text.TextUtils.equals(goodsInfo.is_tuijian, "1")
                    goodsInfoIs_tuijianEquals1 = TextUtils.equals(goodsInfoIs_tuijian, "1");
                    // read android.text.TextUtils.equals(goodsInfo.is_reset, "1")
                    goodsInfoIs_resetEquals1 = TextUtils.equals(goodsInfoIs_reset, "1");
                    // read android.text.TextUtils.equals(goodsInfo.is_hot, "1")
                    goodsInfoIs_hotEquals1 = TextUtils.equals(goodsInfoIs_hot, "1");
                    // read android.text.TextUtils.equals(goodsInfo.is_dandian, "1")
                    goodsInfoIs_dandianEquals1 = TextUtils.equals(goodsInfoIs_dandian, "1");
            }
            // Read only for a full pass, a new goods bean, or a cate_data change (0x20).
            if ((dirtyFlags & 0x122L) != 0) {

                    if (goodsInfo != null) {
                        // read goodsInfo.cate_data
                        goodsInfoCate_data = goodsInfo.getCate_data();
                    }
            }
            // The specification list is read when bit 0x80, 0x2 or 0x100 is set; a null goodsInfo
            // is treated the same as a null list.
            if ((dirtyFlags & 0x182L) != 0) {

                    if (goodsInfo != null) {
                        // read goodsInfo.specification
                        goodsInfoSpecification = goodsInfo.getSpecification();
                    }

                    // read (goodsInfo.specification) == (null)
                    goodsInfoSpecificationNull = goodsInfoSpecification == null;
                // Records on the local mask whether the list was null (0x40000) or not (0x20000).
                // Only the non-null bit triggers the size check further down, so size() is never
                // called on a missing list.
                if((dirtyFlags & 0x182L) != 0) {
                    if(goodsInfoSpecificationNull) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            // photo_img is read under its own bit 0x10 and may be null when passed to the image
            // loader.
            if ((dirtyFlags & 0x112L) != 0) {

                    if (goodsInfo != null) {
                        // read goodsInfo.photo_img
                        goodsInfoPhoto_img = goodsInfo.getPhoto_img();
                    }
            }
            // A null list gets size 0 here, so the size > 1 test below needs no separate null
            // check.
            if ((dirtyFlags & 0x142L) != 0) {

                    if (goodsInfo != null) {
                        // read goodsInfo.spec_data
                        goodsInfoSpec_data = goodsInfo.getSpec_data();
                    }

                    // read (goodsInfo.spec_data).size()
                    goodsInfoSpec_dataSize = (goodsInfoSpec_data != null ? goodsInfoSpec_data.size() : 0);
                    // read (goodsInfo.spec_data) == (null)
                    goodsInfoSpec_dataNull = goodsInfoSpec_data == null;
                // Non-null sets 0x200000, which enables the emptiness check after this block; null
                // sets 0x400000, and the merge step later forces the null case to empty.
                if((dirtyFlags & 0x142L) != 0) {
                    if(goodsInfoSpec_dataNull) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }

                    // read goodsInfo.spec_data.size() > 1
                    goodsInfoSpec_dataSizeGreaterThan1 = goodsInfoSpec_dataSize > 1;
                // For example, 3 specs give true, so clSingleSpec becomes GONE; 0 or 1 spec gives
                // false, so it stays VISIBLE.
                if((dirtyFlags & 0x142L) != 0) {
                    if(goodsInfoSpec_dataSizeGreaterThan1) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }

                    // read goodsInfo.spec_data.size() > 1 ? View.GONE : View.VISIBLE
                    goodsInfoSpec_dataSizeGreaterThan1ViewGONEViewVISIBLE = ((goodsInfoSpec_dataSizeGreaterThan1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
        }
        // the emptiness checks only run for lists that were read as non-null
        if ((dirtyFlags & 0x200000L) != 0) {

                // read (goodsInfo.spec_data).isEmpty()
                goodsInfoSpec_dataEmpty = goodsInfoSpec_dataSize == 0;
        }
        // Reached only when the specification list was non-null, so an empty list is found by its
        // size being 0.
        if ((dirtyFlags & 0x20000L) != 0) {

                // read (goodsInfo.specification).isEmpty()
                goodsInfoSpecificationEmpty = (goodsInfoSpecification != null ? goodsInfoSpecification.size() : 0) == 0;
        }
        // Merges the two cases: a null list counts as empty. For example, null gives
        // llAttrContainer GONE and tvAddAttr VISIBLE, while a list of two gives llAttrContainer
        // VISIBLE and tvAddAttr GONE.
        if ((dirtyFlags & 0x182L) != 0) {

                // read (goodsInfo.specification) == (null) ? true : (goodsInfo.specification).isEmpty()
                goodsInfoSpecificationEmpty = goodsInfoSpecificationNull ? true : goodsInfoSpecificationEmpty;
            // Records the chosen branch on the local mask only; these bits are not carried into
            // the next pass.
            if((dirtyFlags & 0x182L) != 0) {
                if(goodsInfoSpecificationEmpty) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x8000L;
                }
            }

                goodsInfoSpecificationEmptyViewGONEViewVISIBLE = ((goodsInfoSpecificationEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                goodsInfoSpecificationEmptyViewVISIBLEViewGONE = ((goodsInfoSpecificationEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The same merge for spec_data: null counts as empty, otherwise the size computed earlier
        // decides.
        if ((dirtyFlags & 0x142L) != 0) {

                // read (goodsInfo.spec_data) == (null) ? true : (goodsInfo.spec_data).isEmpty()
                goodsInfoSpec_dataEmpty = goodsInfoSpec_dataNull ? true : goodsInfoSpec_dataEmpty;
            if((dirtyFlags & 0x142L) != 0) {
                if(goodsInfoSpec_dataEmpty) {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x1000000L;
                }
                else {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800000L;
                }
            }

                goodsInfoSpec_dataEmptyViewVISIBLEViewGONE = ((goodsInfoSpec_dataEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                goodsInfoSpec_dataEmptyViewGONEViewVISIBLE = ((goodsInfoSpec_dataEmpty) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }

        // Worked cases. With a null or empty spec_data, clSingleSpec and tvAddMultiple are VISIBLE
        // and llSpecContainer is GONE. With one spec, clSingleSpec and llSpecContainer are VISIBLE
        // and tvAddMultiple is GONE. With three specs, only llSpecContainer is VISIBLE.
        if ((dirtyFlags & 0x142L) != 0) {

                this.clSingleSpec.setVisibility(goodsInfoSpec_dataSizeGreaterThan1ViewGONEViewVISIBLE);
                this.llSpecContainer.setVisibility(goodsInfoSpec_dataEmptyViewGONEViewVISIBLE);
                this.tvAddMultiple.setVisibility(goodsInfoSpec_dataEmptyViewVISIBLEViewGONE);
        }
        // Applies the enable flag. Inputs and tap targets follow enableUnboxed, mboundView10 and
        // tvManagerAttr are shown only when enabled, and mboundView18 and mboundView21 are shown
        // only when disabled.
        if ((dirtyFlags & 0x104L) != 0) {

                this.etCurrentStock.setEnabled(enableUnboxed);
                this.etMaxStock.setEnabled(enableUnboxed);
                this.etName.setEnabled(enableUnboxed);
                this.etPackagePrice.setEnabled(enableUnboxed);
                this.etSort.setEnabled(enableUnboxed);
            this.ivGoodsPic.setClickable(enableUnboxed);
            this.mboundView10.setVisibility(enableViewVISIBLEViewGONE);
            this.mboundView18.setVisibility(enableViewGONEViewVISIBLE);
            this.mboundView21.setVisibility(enableViewGONEViewVISIBLE);
            this.tbZhiMan.setEnabled(enableUnboxed);
            this.tvAddAttr.setEnabled(enableUnboxed);
            this.tvAddMultiple.setEnabled(enableUnboxed);
            this.tvCate.setEnabled(enableUnboxed);
            this.tvChuCan.setEnabled(enableUnboxed);
            this.tvGuQing.setEnabled(enableUnboxed);
            this.tvManagerAttr.setEnabled(enableUnboxed);
            this.tvManagerAttr.setVisibility(enableViewVISIBLEViewGONE);
            this.tvUnit.setEnabled(enableUnboxed);
            this.tvZhiMan.setEnabled(enableUnboxed);
            this.tvZhiManTime.setEnabled(enableUnboxed);
        }
        // etCurrentStock is refreshed on a full pass, a new spec bean, or a sale_sku change.
        if ((dirtyFlags & 0x109L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCurrentStock, singleSpecSale_sku);
        }
        // Watchers are installed only on the full pass, so each field gets exactly one. Later
        // forward setText calls fire them whenever the shown text changes, which writes the value
        // back into the bean field it came from.
        if ((dirtyFlags & 0x100L) != 0) {

            // On the full pass etCurrentStock was already filled above, before its watcher exists.
            // The fields filled below get their text after their watchers are attached, so that
            // first fill is also echoed into the beans.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCurrentStock, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCurrentStockandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etMaxStock, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etMaxStockandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPackagePrice, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPackagePriceandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPrice, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPriceandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etSort, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etSortandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.tvUnit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvUnitandroidTextAttrChanged);
        }
        // These three fields refresh only when the whole spec bean changes; a single-property
        // notification for them sets no bit.
        if ((dirtyFlags & 0x101L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etMaxStock, singleSpecMax_sku);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPackagePrice, singleSpecPackage_price);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPrice, singleSpecPrice);
        }
        // Title, orderby, the five toggles, the meal-time label and the unit refresh together on a
        // full pass or a new or fully changed goods bean. The toggles have no listener here that
        // writes their checked state back into goodsInfo.
        if ((dirtyFlags & 0x102L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, goodsInfoTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etSort, goodsInfoOrderby);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.tbDanDian, goodsInfoIs_dandianEquals1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.tbHot, goodsInfoIs_hotEquals1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.tbMust, goodsInfoIs_mustEquals1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.tbRecommend, goodsInfoIs_tuijianEquals1);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.tbZhiMan, goodsInfoIs_resetEquals1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvChuCan, goodsInfoChucan_time_label);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvUnit, goodsInfoUnit);
        }
        // Delegates to the app's loadImage adapter with the photo_img value, which may be null.
        if ((dirtyFlags & 0x112L) != 0) {

            com.dorronor.waimaibiz.utils.DatabindingAdapter.loadImage(this.ivGoodsPic, goodsInfoPhoto_img);
        }
        // These visibilities were computed in the specification merge step, under the same 0x182
        // mask.
        if ((dirtyFlags & 0x182L) != 0) {

            this.llAttrContainer.setVisibility(goodsInfoSpecificationEmptyViewGONEViewVISIBLE);
            this.tvAddAttr.setVisibility(goodsInfoSpecificationEmptyViewVISIBLEViewGONE);
        }
        // Passes the category list, possibly null, to formatCateList, which sets tvCate's text
        // from it.
        if ((dirtyFlags & 0x122L) != 0) {

            com.dorronor.waimaibiz.utils.DatabindingAdapter.formatCateList(this.tvCate, goodsInfoCate_data);
        }
    }
    /**
     * Starts with every bit set, so hasPendingBindings reports true even before the constructor's
     * invalidateAll narrows the mask to 0x100.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
