/*
 * Setting spec or enable records a bit in mDirtyFlags and requests a rebind. executeBindings later
 * takes and clears the flags under the lock, then touches only the views those bits affect. Text
 * typed into the five EditTexts flows back through the InverseBindingListeners into the current
 * spec. A sale_sku notification from the spec comes in through onFieldChange and refreshes only
 * etSaleSku.
 */
package com.dorronor.waimaibiz.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorronor.waimaibiz.BR;
import com.dorronor.waimaibiz.model.SpecificationInfoBean;

/**
 * Binds a spec row: the spec's name, price, stock, max stock and packing fee both ways, and enable
 * on every field and action. Slots: 0 the root, 1 to 8 the tagged views.
 */
public class ItemSpecManagerLayoutBindingImpl extends ItemSpecManagerLayoutBinding {
    // 0x1 spec replaced, 0x2 enable, 0x4 spec's sale_sku changed, 0x8 everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Each listener writes one EditText's text into the matching setter of the current spec. With
     * no spec bound, typing changes nothing.
     */
    private final InverseBindingListener etSpecNameAttrChanged = () -> {
        if (mSpec != null) {
            mSpec.setSpec_name(TextViewBindingAdapter.getTextString(etSpecName));
        }
    };
    private final InverseBindingListener etPriceAttrChanged = () -> {
        if (mSpec != null) {
            mSpec.setPrice(TextViewBindingAdapter.getTextString(etPrice));
        }
    };
    private final InverseBindingListener etSaleSkuAttrChanged = () -> {
        if (mSpec != null) {
            mSpec.setSale_sku(TextViewBindingAdapter.getTextString(etSaleSku));
        }
    };
    private final InverseBindingListener etMaxSkuAttrChanged = () -> {
        if (mSpec != null) {
            mSpec.setMax_sku(TextViewBindingAdapter.getTextString(etMaxSku));
        }
    };
    private final InverseBindingListener etPackagePriceAttrChanged = () -> {
        if (mSpec != null) {
            mSpec.setPackage_price(TextViewBindingAdapter.getTextString(etPackagePrice));
        }
    };

    /**
     * mapBindings scans root for 9 slots and returns them in an array. The indexes used below come
     * from that array.
     */
    public ItemSpecManagerLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }

    private ItemSpecManagerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to field: 1 etSpecName, 2 etPrice, 3 etSaleSku, 4 etMaxSku, 5 etPackagePrice, 6
        // tvGuQing, 7 tvZhiMan, 8 tvDelete. The order must match the base constructor's
        // parameters.
        super(bindingComponent, root, 1, (EditText) bindings[4], (EditText) bindings[5], (EditText) bindings[2],
                (EditText) bindings[3], (EditText) bindings[1], (TextView) bindings[8], (TextView) bindings[6],
                (TextView) bindings[7]);
        // Clears the tags used to locate the views, including the root's. setRootTag then marks
        // the root with this binding.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        // Sets 0x8, so the first executeBindings fills every field and attaches the text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment is enough because every mask in executeBindings (0x9, 0xd, 0xa,
            // 0x8) includes 0x8.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Lets callers set variables by BR id. Returning false means this binding has no such
        // variable.
        if (BR.spec == variableId) {
            setSpec((SpecificationInfoBean) variable);
        } else if (BR.enable == variableId) {
            setEnable((Boolean) variable);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setSpec(@Nullable SpecificationInfoBean spec) {
        // Slot 0 stops observing the old spec and starts observing the new one, which is what
        // routes its notifications to onFieldChange.
        updateRegistration(0, spec);
        mSpec = spec;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.spec);
        requestRebind();
    }

    @Override
    public void setEnable(@Nullable Boolean enable) {
        // enable is only stored, never registered for observation, so only a later setEnable can
        // change it.
        mEnable = enable;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.enable);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0, the spec, is handled, and only for whole-object changes or sale_sku. Any
        // other notification returns false and causes no rebind. For example, a sale_sku
        // notification sets 0x4, and only etSaleSku is rewritten.
        if (localFieldId != 0 || (fieldId != BR._all && fieldId != BR.sale_sku)) {
            return false;
        }
        synchronized (this) {
            mDirtyFlags |= fieldId == BR._all ? 0x1L : 0x4L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and zeroing the flags together means a change that arrives during binding
            // sets a fresh bit for the next pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        SpecificationInfoBean spec = mSpec;
        // 0x9 means the spec was replaced or everything is being refreshed. A sale_sku
        // notification alone (0x4) leaves these four fields untouched.
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(etSpecName, spec == null ? null : spec.getSpec_name());
            TextViewBindingAdapter.setText(etPrice, spec == null ? null : spec.getPrice());
            TextViewBindingAdapter.setText(etMaxSku, spec == null ? null : spec.getMax_sku());
            TextViewBindingAdapter.setText(etPackagePrice, spec == null ? null : spec.getPackage_price());
        }
        // 0xd adds 0x4 to 0x9. TextViewBindingAdapter.setText skips text that is already equal,
        // which stops the inverse listener from looping back into this call.
        if ((dirtyFlags & 0xdL) != 0) {
            TextViewBindingAdapter.setText(etSaleSku, spec == null ? null : spec.getSale_sku());
        }
        if ((dirtyFlags & 0xaL) != 0) {
            // safeUnbox turns a null enable into false. A row bound before setEnable(true)
            // therefore has every field and action disabled.
            boolean enable = safeUnbox(mEnable);
            for (View view : new View[]{etSpecName, etPrice, etSaleSku, etMaxSku, etPackagePrice, tvGuQing, tvZhiMan, tvDelete}) {
                view.setEnabled(enable);
            }
        }
        // Watchers are attached only on a full refresh. The listeners are final and read mSpec
        // when they fire, so they never need replacing.
        if ((dirtyFlags & 0x8L) != 0) {
            TextViewBindingAdapter.setTextWatcher(etSpecName, null, null, null, etSpecNameAttrChanged);
            TextViewBindingAdapter.setTextWatcher(etPrice, null, null, null, etPriceAttrChanged);
            TextViewBindingAdapter.setTextWatcher(etSaleSku, null, null, null, etSaleSkuAttrChanged);
            TextViewBindingAdapter.setTextWatcher(etMaxSku, null, null, null, etMaxSkuAttrChanged);
            TextViewBindingAdapter.setTextWatcher(etPackagePrice, null, null, null, etPackagePriceAttrChanged);
        }
    }
}
