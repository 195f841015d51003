/*
 * Abstract data binding for one spec row: eight view fields fixed by the constructor and two
 * variables, spec and enable, whose setters the implementing subclass supplies. The getters only
 * return mSpec and mEnable, which stay null until the subclass stores a value.
 */
package com.dorronor.waimaibiz.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorronor.waimaibiz.model.SpecificationInfoBean;

/** The binding of item_spec_manager_layout, a spec row of the spec editor: variables spec and enable. */
public abstract class ItemSpecManagerLayoutBinding extends ViewDataBinding {
    public final EditText etMaxSku;
    public final EditText etPackagePrice;
    public final EditText etPrice;
    public final EditText etSaleSku;
    public final EditText etSpecName;
    public final TextView tvDelete;
    public final TextView tvGuQing;
    public final TextView tvZhiMan;

    protected SpecificationInfoBean mSpec;
    protected Boolean mEnable;

    /**
     * The subclass passes its found views to these parameters by position, so the order must match
     * its call. Swapping two EditTexts would silently bind the wrong fields.
     */
    protected ItemSpecManagerLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            EditText etMaxSku, EditText etPackagePrice, EditText etPrice, EditText etSaleSku, EditText etSpecName,
            TextView tvDelete, TextView tvGuQing, TextView tvZhiMan) {
        super(bindingComponent, root, localFieldCount);
        this.etMaxSku = etMaxSku;
        this.etPackagePrice = etPackagePrice;
        this.etPrice = etPrice;
        this.etSaleSku = etSaleSku;
        this.etSpecName = etSpecName;
        this.tvDelete = tvDelete;
        this.tvGuQing = tvGuQing;
        this.tvZhiMan = tvZhiMan;
    }

    /**
     * Abstract, so the implementation can observe the new spec and schedule a rebind when it is
     * set.
     */
    public abstract void setSpec(@Nullable SpecificationInfoBean spec);

    @Nullable
    public SpecificationInfoBean getSpec() {
        return mSpec;
    }

    public abstract void setEnable(@Nullable Boolean enable);

    @Nullable
    public Boolean getEnable() {
        return mEnable;
    }
}
