/*
 * Edits an AddressInfoBean in place. onCreate fills the fields from the bean passed through
 * buildIntent, or from a new empty bean. The map picker (AddressChooseActivity) sets the bean's
 * addr, lat and lng. The save button copies the typed contact, mobile and house into the bean
 * before handing it to AddressViewModel. Whether the bean is created or edited depends only on its
 * addr_id being null or empty. The screen closes with RESULT_OK when the view model's editResult
 * emits.
 */
package com.dorronor.waimaibiz.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.model.AddressInfoBean
import com.dorronor.waimaibiz.utils.obtainViewModel
import com.dorronor.waimaibiz.viewmodel.AddressViewModel
import com.leyish.mapwrapper.AddressChooseActivity
import com.leyish.mapwrapper.model.AddressModel
import kotlinx.android.synthetic.main.activity_edit_address.*

/** Adds an address to the shop's address book, or edits the one handed in; RESULT_OK once saved. */
class EditAddressActivity : AppCompatActivity() {

    companion object {
        private const val INTENT_PARAM_ADDRESS = "address"
        private const val REQUEST_CODE_MAP = 18

        /**
         * With the default null address, getSerializableExtra later returns null and the screen
         * starts a new, empty address.
         */
        fun buildIntent(context: Context, address: AddressInfoBean? = null): Intent =
            Intent(context, EditAddressActivity::class.java).putExtra(INTENT_PARAM_ADDRESS, address)
    }

    private lateinit var viewModel: AddressViewModel
    // This is the single bean every step writes into: onCreate, the map result and save. Save
    // sends it whole, so fields that are not shown, such as addr_id, pass through unchanged.
    private lateinit var address: AddressInfoBean

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_address)
        val given = intent.getSerializableExtra(INTENT_PARAM_ADDRESS) as AddressInfoBean?
        address = given ?: AddressInfoBean()
        findViewById<TextView>(R.id.title_name).setText(if (given == null) R.string.新增地址 else R.string.编辑地址)
        findViewById<ImageView>(R.id.title_back).setOnClickListener { finish() }
        et_contact.setText(address.contact)
        et_mobile.setText(address.mobile)
        tv_addr.text = address.addr
        et_house.setText(address.house)
        tv_addr.setOnClickListener { startActivityForResult(Intent(this, AddressChooseActivity::class.java), REQUEST_CODE_MAP) }
        viewModel = obtainViewModel(AddressViewModel::class.java)
        // Any value emitted on editResult counts as success. The observer is attached before save
        // can be tapped, so no emission is missed.
        viewModel.editResult.observe(this) {
            setResult(RESULT_OK)
            finish()
        }
        tv_save.setOnClickListener {
            address.contact = et_contact.text.toString().trim()
            address.mobile = et_mobile.text.toString().trim()
            address.house = et_house.text.toString().trim()
            if (address.addr_id.isNullOrEmpty()) viewModel.requestCreateAddress(address) else viewModel.requestEditAddress(address)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The safe cast with "?: return" ends here when there is no data or no AddressModel under
        // "address". Only then are the request code and the result checked.
        val picked = data?.getSerializableExtra("address") as AddressModel? ?: return
        if (requestCode == REQUEST_CODE_MAP && resultCode == RESULT_OK) {
            address.addr = picked.address
            // The picked coordinates are stored as their string forms, the way the bean keeps
            // them.
            address.lat = picked.latitude.toString()
            address.lng = picked.longitude.toString()
            tv_addr.text = picked.address
        }
    }
}
