/*
 * Abstract data-binding class for the product editor layout. It holds one final field per view
 * with an id, each set once in the constructor, plus three variables whose setters the
 * implementing subclass provides. Code holding the binding reaches views through these fields
 * instead of findViewById. The getters only return the protected m-fields, so what they hold
 * depends on the subclass's setters.
 */
package com.dorronor.waimaibiz.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorronor.waimaibiz.model.GoodsInfoBean;
import com.dorronor.waimaibiz.model.SpecificationInfoBean;

/** The binding of activity_goods_detail, the product editor: variables enable, goodsInfo and singleSpec. */
public abstract class ActivityGoodsDetailBinding extends ViewDataBinding {
    /**
     * A Barrier tracks the outer edge of the views it references, so views constrained to it move
     * as those views grow.
     */
    public final Barrier barrierAttr;
    public final Barrier barrierSpec;
    /**
     * Field names follow the layout ids, so the missing numbers among bg and divider carry no
     * meaning of their own.
     */
    public final View bg1;
    public final View bg3;
    public final View bg4;
    public final View bg5;
    /**
     * ConstraintLayout holding a block of the editor; the fields only give access to it, and its
     * contents are decided by the layout.
     */
    public final ConstraintLayout clSingleSpec;
    public final View divider1;
    public final View divider10;
    public final View divider12;
    public final View divider13;
    public final View divider14;
    public final View divider15;
    public final View divider16;
    public final View divider2;
    public final View divider20;
    public final View divider3;
    public final View divider4;
    public final View divider5;
    public final View divider7;
    public final View divider8;
    public final View divider9;
    /**
     * These are the form's free-text inputs. Whether their text flows back into goodsInfo or
     * singleSpec is decided by the subclass, not here.
     */
    public final EditText etCurrentStock;
    public final EditText etMaxStock;
    public final EditText etName;
    public final EditText etPackagePrice;
    public final EditText etPrice;
    public final EditText etSort;
    /**
     * A Group applies a visibility change to every view it references at once, so hiding
     * groupZhiMan hides that whole cluster together.
     */
    public final Group groupZhiMan;
    public final ImageView ivGoodsPic;
    public final ImageView ivQuestion;
    public final LinearLayout llAttrContainer;
    public final LinearLayout llSpecContainer;
    /**
     * The tag fields are listed in string order, which is why tag10 comes before tag2. Their
     * numbers follow layout ids and imply no sequence.
     */
    public final TextView tag1;
    public final TextView tag10;
    public final TextView tag11;
    public final TextView tag12;
    public final TextView tag13;
    public final TextView tag14;
    public final TextView tag15;
    public final TextView tag16;
    public final TextView tag17;
    public final TextView tag18;
    public final TextView tag19;
    public final TextView tag2;
    public final TextView tag20;
    public final TextView tag21;
    public final TextView tag3;
    public final TextView tag30;
    public final TextView tag35;
    public final TextView tag4;
    public final TextView tag5;
    public final TextView tag6;
    public final TextView tag7;
    public final TextView tag8;
    public final TextView tag9;
    /**
     * Each ToggleButton keeps its own checked state. Whether that state is tied to goodsInfo is
     * decided by the subclass.
     */
    public final ToggleButton tbDanDian;
    public final ToggleButton tbHot;
    public final ToggleButton tbMust;
    public final ToggleButton tbRecommend;
    public final ToggleButton tbZhiMan;
    /**
     * Typed only as View, so callers must find the title's children by id themselves.
     */
    public final View title;
    public final TextView tvAddAttr;
    public final TextView tvAddMultiple;
    public final TextView tvCate;
    public final TextView tvChuCan;
    public final TextView tvDelete;
    public final TextView tvGuQing;
    public final TextView tvManagerAttr;
    public final TextView tvManagerSpec;
    public final TextView tvUnit;
    public final TextView tvZhiMan;
    public final TextView tvZhiManTime;

    /**
     * These are the backing fields for the three layout variables. enable is a boxed Boolean, so
     * it can be null before it is first set.
     */
    protected Boolean mEnable;
    protected GoodsInfoBean mGoodsInfo;
    protected SpecificationInfoBean mSingleSpec;

    /**
     * Every view arrives already found and cast by the subclass. localFieldCount tells
     * ViewDataBinding how many observable objects it may register.
     */
    protected ActivityGoodsDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            Barrier barrierAttr,
            Barrier barrierSpec,
            View bg1,
            View bg3,
            View bg4,
            View bg5,
            ConstraintLayout clSingleSpec,
            View divider1,
            View divider10,
            View divider12,
            View divider13,
            View divider14,
            View divider15,
            View divider16,
            View divider2,
            View divider20,
            View divider3,
            View divider4,
            View divider5,
            View divider7,
            View divider8,
            View divider9,
            EditText etCurrentStock,
            EditText etMaxStock,
            EditText etName,
            EditText etPackagePrice,
            EditText etPrice,
            EditText etSort,
            Group groupZhiMan,
            ImageView ivGoodsPic,
            ImageView ivQuestion,
            LinearLayout llAttrContainer,
            LinearLayout llSpecContainer,
            TextView tag1,
            TextView tag10,
            TextView tag11,
            TextView tag12,
            TextView tag13,
            TextView tag14,
            TextView tag15,
            TextView tag16,
            TextView tag17,
            TextView tag18,
            TextView tag19,
            TextView tag2,
            TextView tag20,
            TextView tag21,
            TextView tag3,
            TextView tag30,
            TextView tag35,
            TextView tag4,
            TextView tag5,
            TextView tag6,
            TextView tag7,
            TextView tag8,
            TextView tag9,
            ToggleButton tbDanDian,
            ToggleButton tbHot,
            ToggleButton tbMust,
            ToggleButton tbRecommend,
            ToggleButton tbZhiMan,
            View title,
            TextView tvAddAttr,
            TextView tvAddMultiple,
            TextView tvCate,
            TextView tvChuCan,
            TextView tvDelete,
            TextView tvGuQing,
            TextView tvManagerAttr,
            TextView tvManagerSpec,
            TextView tvUnit,
            TextView tvZhiMan,
            TextView tvZhiManTime) {
        // Java requires the super call first. ViewDataBinding keeps the root view and binding
        // component for later rebinds.
        super(bindingComponent, root, localFieldCount);
        this.barrierAttr = barrierAttr;
        this.barrierSpec = barrierSpec;
        this.bg1 = bg1;
        this.bg3 = bg3;
        this.bg4 = bg4;
        this.bg5 = bg5;
        this.clSingleSpec = clSingleSpec;
        this.divider1 = divider1;
        this.divider10 = divider10;
        this.divider12 = divider12;
        this.divider13 = divider13;
        this.divider14 = divider14;
        this.divider15 = divider15;
        this.divider16 = divider16;
        this.divider2 = divider2;
        this.divider20 = divider20;
        this.divider3 = divider3;
        this.divider4 = divider4;
        this.divider5 = divider5;
        this.divider7 = divider7;
        this.divider8 = divider8;
        this.divider9 = divider9;
        this.etCurrentStock = etCurrentStock;
        this.etMaxStock = etMaxStock;
        this.etName = etName;
        this.etPackagePrice = etPackagePrice;
        this.etPrice = etPrice;
        this.etSort = etSort;
        this.groupZhiMan = groupZhiMan;
        this.ivGoodsPic = ivGoodsPic;
        this.ivQuestion = ivQuestion;
        this.llAttrContainer = llAttrContainer;
        this.llSpecContainer = llSpecContainer;
        this.tag1 = tag1;
        this.tag10 = tag10;
        this.tag11 = tag11;
        this.tag12 = tag12;
        this.tag13 = tag13;
        this.tag14 = tag14;
        this.tag15 = tag15;
        this.tag16 = tag16;
        this.tag17 = tag17;
        this.tag18 = tag18;
        this.tag19 = tag19;
        this.tag2 = tag2;
        this.tag20 = tag20;
        this.tag21 = tag21;
        this.tag3 = tag3;
        this.tag30 = tag30;
        this.tag35 = tag35;
        this.tag4 = tag4;
        this.tag5 = tag5;
        this.tag6 = tag6;
        this.tag7 = tag7;
        this.tag8 = tag8;
        this.tag9 = tag9;
        this.tbDanDian = tbDanDian;
        this.tbHot = tbHot;
        this.tbMust = tbMust;
        this.tbRecommend = tbRecommend;
        this.tbZhiMan = tbZhiMan;
        this.title = title;
        this.tvAddAttr = tvAddAttr;
        this.tvAddMultiple = tvAddMultiple;
        this.tvCate = tvCate;
        this.tvChuCan = tvChuCan;
        this.tvDelete = tvDelete;
        this.tvGuQing = tvGuQing;
        this.tvManagerAttr = tvManagerAttr;
        this.tvManagerSpec = tvManagerSpec;
        this.tvUnit = tvUnit;
        this.tvZhiMan = tvZhiMan;
        this.tvZhiManTime = tvZhiManTime;
    }

    /**
     * Abstract, so the implementing subclass decides how a new value marks the views for
     * rebinding.
     */
    public abstract void setEnable(@Nullable Boolean enable);

    @Nullable
    public Boolean getEnable() {
        return mEnable;
    }

    /**
     * Null is allowed, as annotated. Expressions in the layout then see a null goodsInfo.
     */
    public abstract void setGoodsInfo(@Nullable GoodsInfoBean goodsInfo);

    @Nullable
    public GoodsInfoBean getGoodsInfo() {
        return mGoodsInfo;
    }

    /**
     * Null is allowed here too. The getter below only returns what the subclass stored in
     * mSingleSpec.
     */
    public abstract void setSingleSpec(@Nullable SpecificationInfoBean singleSpec);

    @Nullable
    public SpecificationInfoBean getSingleSpec() {
        return mSingleSpec;
    }
}
