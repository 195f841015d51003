/*
 * Holds a row's binding alongside its root view, so adapters can cast it and set variables.
 */
package com.dorronor.waimaibiz.adapter

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/**
 * 数据绑定专用的 holder
 */
class DataBindingHolder(viewDataBinding: ViewDataBinding) : RecyclerView.ViewHolder(viewDataBinding.root) {

    var dataBinding: ViewDataBinding = viewDataBinding
}
