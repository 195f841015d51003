/*
 * Maps a layout id to the binding class built for that layout, so DataBindingUtil can make the
 * right binding when a listed layout is inflated. Each case returns a new binding over the given
 * view.
 */
package com.dorronor.waimaibiz;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.dorronor.waimaibiz.databinding.ActivityGoodsDetailBindingImpl;
import com.dorronor.waimaibiz.databinding.ItemSpecManagerLayoutBindingImpl;
import com.dorronor.waimaibiz.databinding.ListItemAddressLayoutBindingImpl;
import com.dorronor.waimaibiz.databinding.ListItemEmtpyLayoutBinding;
import com.dorronor.waimaibiz.databinding.ListLayoutGoodsLayoutBindingImpl;

/** The bound layouts and their bindings, for DataBindingUtil. */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        // Only the five layouts listed here get a binding from this mapper.
        switch (layoutId) {
            case R.layout.activity_goods_detail:
                return new ActivityGoodsDetailBindingImpl(bindingComponent, view);
            case R.layout.item_spec_manager_layout:
                return new ItemSpecManagerLayoutBindingImpl(bindingComponent, view);
            case R.layout.list_item_address_layout:
                return new ListItemAddressLayoutBindingImpl(bindingComponent, view);
            case R.layout.list_item_emtpy_layout:
                // This binding is built from the class without the Impl suffix, unlike the other
                // cases.
                return new ListItemEmtpyLayoutBinding(bindingComponent, view);
            case R.layout.list_layout_goods_layout:
                return new ListLayoutGoodsLayoutBindingImpl(bindingComponent, view);
            default:
                // Any layout not listed gets null, meaning this mapper has no binding for it.
                return null;
        }
    }
}
