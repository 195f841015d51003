/*
 * Fills an address row from one AddressInfoBean. The contact line joins contact and mobile with a
 * space, and the address line appends the house number to the address. setItem or invalidateAll
 * marks the binding dirty and asks for a rebind, and executeBindings later clears the flags and
 * writes both texts. The flags are read and written only under the binding's own lock.
 */
package com.dorronor.waimaibiz.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.dorronor.waimaibiz.BR;
import com.dorronor.waimaibiz.model.AddressInfoBean;

/** Binds an address row: the contact with the phone, and the address with the house number. Slots: 0 the root, 1 to 4 the tagged views. */
public class ListItemAddressLayoutBindingImpl extends ListItemAddressLayoutBinding {
    // 0x1 item replaced, 0x2 everything
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemAddressLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the root and the four tagged views into five slots, which the
        // private constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, null));
    }

    private ListItemAddressLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[2], (TextView) bindings[1], (TextView) bindings[4],
                (TextView) bindings[3]);
        // Clears the tags used to find the views and gives the root the binding's tag, so the
        // binding can be found from its view.
        for (Object view : bindings) {
            ((View) view).setTag(null);
        }
        setRootTag(root);
        // Starts fully dirty, so the first pass draws the row even if no item is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x2L;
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
        if (BR.item != variableId) {
            return false;
        }
        setItem((AddressInfoBean) variable);
        return true;
    }

    @Override
    public void setItem(@Nullable AddressInfoBean item) {
        mItem = item;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
        AddressInfoBean item = mItem;
        // Both texts are written on every pass whatever the flags say, and a null item blanks
        // both. With address "X Road" and house "3B" the line reads "X Road3B", and a null house
        // adds nothing.
        TextViewBindingAdapter.setText(tvContact, item == null ? null : item.getContact() + " " + item.getMobile());
        TextViewBindingAdapter.setText(tvAddress, item == null ? null
                : item.getAddr() + (item.getHouse() == null ? "" : item.getHouse()));
    }
}
