/*
 * Binds each address bean to its list row through data binding and turns taps on the row, its edit
 * label and its delete label into callbacks carrying the row's position and bean.
 */
package com.dorronor.waimaibiz.adapter

import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.databinding.ListItemAddressLayoutBinding
import com.dorronor.waimaibiz.model.AddressInfoBean

class AddressAdapter : DataBindingAdapter<AddressInfoBean>() {

    /**
     * Action codes passed as the third callback argument, so one listener can tell edit from
     * delete.
     */
    companion object {
        /*编辑*/
        const val ACTION_TYPE_EDIT = 18

        /*删除*/
        const val ACTION_TYPE_DELETE = 19
    }

    override fun onBindViewHolder(holder: DataBindingHolder, position: Int) {
        //itemView 的绑定
        val bean = mData[position]
        // A safe cast: if the holder's binding is another type, the row stays unbound and gets no
        // listeners.
        val binding: ListItemAddressLayoutBinding? = holder.dataBinding as? ListItemAddressLayoutBinding
        if (binding != null) {
            binding.item = bean

            binding.root.setOnClickListener {
                onItemClickListener?.invoke(position, bean)
            }

            binding.tvEdit.setOnClickListener {
                onItemActionClickListener?.invoke(position, bean, ACTION_TYPE_EDIT)
            }

            binding.tvDelete.setOnClickListener {
                onItemActionClickListener?.invoke(position, bean, ACTION_TYPE_DELETE)
            }
        }
    }

    override fun getLayoutId(viewType: Int): Int {
        return R.layout.list_item_address_layout
    }
}
