/*
 * Binds a row that carries no data. It refuses every variable, never has pending work and draws
 * nothing, so a list can inflate it like any other item row; the root still gets the binding's
 * tag.
 */
package com.dorronor.waimaibiz.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/** The binding of list_item_emtpy_layout, the row an empty list shows; it has no variables. */
public class ListItemEmtpyLayoutBinding extends ViewDataBinding {
    public ListItemEmtpyLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // Observes no fields, so the local field count is zero.
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
