/*
 * A base RecyclerView adapter that keeps its own list, inflates each row's layout as a data
 * binding, and leaves binding and layout choice to subclasses, which fire the two nullable click
 * callbacks.
 */
package com.dorronor.waimaibiz.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

abstract class DataBindingAdapter<T> : RecyclerView.Adapter<DataBindingHolder>() {

    protected val mData: ArrayList<T> = ArrayList()

    open fun addData(data: List<T>?) {
        // Null or empty input is ignored; items are appended and no notify is sent, so callers
        // must refresh the view.
        data?.takeIf { it.isNotEmpty() }?.let { mData.addAll(it) }
    }

    fun clear() {
        mData.clear()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBindingHolder {
        val itemViewDataBinding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(parent.context), getLayoutId(viewType), parent, false)
        return DataBindingHolder(itemViewDataBinding)
    }

    override fun getItemCount(): Int {
        return mData.size
    }

    //adapter 中对应的 item
    protected abstract fun getLayoutId(viewType: Int): Int

    //item 对应的点击象
    var onItemActionClickListener: ((position: Int, listItem: T, actionType: Int) -> Unit)? = null

    //item 对应的点击象
    var onItemClickListener: ((position: Int, listItem: T) -> Unit)? = null

}
