/*
 * The list holds one editable row per AddressInfoBean plus one trailing add row. getItemCount
 * reports data.size + 1, and the position equal to data.size is the add row, with its own view
 * type and layout. Typed text lives only in the EditTexts until an action runs keep(), which
 * copies it into the bean before the registered callback gets the position and the bean. Deleting
 * a row with no addr_id removes it locally. A row with an addr_id is handed to onItemDelete
 * instead.
 */
package com.dorronor.waimaibiz.adapter

import android.content.Context
import android.widget.EditText
import com.common.adapter.BaseRvAdapter
import com.common.adapter.BaseViewHolder
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.model.AddressInfoBean

/**
 * The self-pickup places as rows edited in place (contact, mobile, house; the place is picked on
 * the map), each saved or deleted on its own, and a last row that adds an empty one.
 */
class AddressListAdapter(context: Context) : BaseRvAdapter<AddressInfoBean>(context) {
    private var onItemDelete: ((Int, AddressInfoBean) -> Unit)? = null
    private var onItemSave: ((Int, AddressInfoBean) -> Unit)? = null
    private var onSelectAddress: ((Int, AddressInfoBean) -> Unit)? = null

    fun setOnItemDelete(listener: (Int, AddressInfoBean) -> Unit) {
        onItemDelete = listener
    }

    fun setOnItemSave(listener: (Int, AddressInfoBean) -> Unit) {
        onItemSave = listener
    }

    fun setOnSelectAddress(listener: (Int, AddressInfoBean) -> Unit) {
        onSelectAddress = listener
    }

    /**
     * Appends a blank bean and redraws the whole list, so the new row appears just above the add
     * row.
     */
    fun addEditItem() {
        data.add(AddressInfoBean())
        notifyDataSetChanged()
    }

    override fun getItemCount() = data.size + 1

    /**
     * With 2 addresses, positions 0 and 1 are type 0 and position 2 is the add row, type 1.
     */
    override fun getItemViewType(position: Int) = if (position == data.size) 1 else 0

    override fun getLayoutResourceId(viewType: Int) =
        if (viewType == 1) R.layout.item_ziti_address_add else R.layout.item_ziti_address

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        if (position == data.size) {
            holder.itemView.setOnClickListener { addEditItem() }
            return
        }
        val item = data[position]
        val contact = holder.getView<EditText>(R.id.et_contact)
        val mobile = holder.getView<EditText>(R.id.et_mobile)
        val house = holder.getView<EditText>(R.id.et_house)
        contact.setText(item.contact)
        mobile.setText(item.mobile)
        house.setText(item.house)
        // addr is display only and changes through onSelectAddress. A null addr shows as empty
        // text.
        holder.setText(item.addr ?: "", R.id.tv_addr)
        // what was typed stays with the row when the list is drawn again
        val keep = {
            item.contact = contact.text.toString().trim()
            item.mobile = mobile.text.toString().trim()
            item.house = house.text.toString().trim()
        }
        // The captured position is the one at bind time. It keeps matching the bean because every
        // change to data here redraws the whole list.
        holder.setOnClickListener(R.id.tv_addr) {
            keep()
            onSelectAddress?.invoke(position, item)
        }
        holder.setOnClickListener(R.id.tv_save) {
            keep()
            onItemSave?.invoke(position, item)
        }
        holder.setOnClickListener(R.id.tv_delete) {
            // A null or empty addr_id marks a row that has no server id yet, so it is dropped from
            // data without calling any callback.
            if (item.addr_id.isNullOrEmpty()) {
                data.remove(item)
                notifyDataSetChanged()
            } else {
                onItemDelete?.invoke(position, item)
            }
        }
    }
}
