/*
 * Holds the four text views of an address row and the address it shows, while a generated subclass
 * decides how setItem redraws. The views are fixed at construction and never reassigned, while
 * mItem changes with each setItem.
 */
package com.dorronor.waimaibiz.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorronor.waimaibiz.model.AddressInfoBean;

/** The binding of list_item_address_layout, an address of the shop's address book: variable item. */
public abstract class ListItemAddressLayoutBinding extends ViewDataBinding {
    public final TextView tvAddress;
    public final TextView tvContact;
    public final TextView tvDelete;
    public final TextView tvEdit;

    /**
     * Last address given to setItem, or null until one is given; getItem returns it as is.
     */
    protected AddressInfoBean mItem;

    protected ListItemAddressLayoutBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            TextView tvAddress, TextView tvContact, TextView tvDelete, TextView tvEdit) {
        super(bindingComponent, root, localFieldCount);
        this.tvAddress = tvAddress;
        this.tvContact = tvContact;
        this.tvDelete = tvDelete;
        this.tvEdit = tvEdit;
    }

    public abstract void setItem(@Nullable AddressInfoBean item);

    @Nullable
    public AddressInfoBean getItem() {
        return mItem;
    }
}
