/*
 * Shows the pickup address list, letting each entry be deleted, saved or have its location chosen
 * on a map screen. onCreate asks SetAddressViewModel for the list, and the addressList LiveData
 * refills the adapter. Any refreshResult emission requests the list again. The address field
 * remembers which item opened the map pick, so onActivityResult can write the chosen place into
 * it.
 */
package com.dorronor.waimaibiz.activity

import android.content.Intent
import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager

import com.dorronor.waimaibiz.R
import com.dorronor.waimaibiz.adapter.AddressListAdapter
import com.dorronor.waimaibiz.model.AddressInfoBean
import com.dorronor.waimaibiz.viewmodel.SetAddressViewModel
import com.leyish.mapwrapper.AddressChooseActivity
import com.leyish.mapwrapper.model.AddressModel

import kotlinx.android.synthetic.main.activity_set_address_layout.*

class SetAddressActivity:AppCompatActivity(){

    private lateinit var viewModel: SetAddressViewModel
    private lateinit var adapter: AddressListAdapter
    // Matched in onActivityResult to recognise the map pick result.
    private val REQUEST_CODE_ADDRESS = 18
    // The item whose location is being picked; it stays null until a pick is started.
    private var address:AddressInfoBean? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_set_address_layout)
        viewModel = ViewModelProviders.of(this).get(SetAddressViewModel::class.java)
        // initView creates the adapter that the observers fill, so it comes first.
        initView()
        initObserver()
        viewModel.requestAddressList(this)
    }

    private fun initObserver() {
        viewModel.addressList.observe(this,
            Observer { list ->
                adapter.clearData()
                // A null or empty list gets the adapter's edit item instead of data rows.
                if(list == null || list.isEmpty()){
                    adapter.addEditItem()
                }else{
                    adapter.addData(list)
                }
                adapter.notifyDataSetChanged()
            })
        // The emitted value is ignored; any emission, such as after a delete or save, reloads the
        // list from the server.
        viewModel.refreshResult.observe(this,
            Observer {
                viewModel.requestAddressList(this@SetAddressActivity)
            })
    }

    private fun initView() {
        rvList.layoutManager = LinearLayoutManager(this)
        adapter = AddressListAdapter(this)
        rvList.adapter =adapter
        // Deletes and saves go to the view model only; the list on screen changes when
        // refreshResult triggers a reload.
        adapter.setOnItemDelete { position, item ->  viewModel.requestDeleteAddress(item.addr_id)}
        adapter.setOnItemSave{ position, item -> viewModel.requestEditOrCreateAddress(item) }
        adapter.setOnSelectAddress{ position, item ->
            address = item
            val intent = Intent(this,AddressChooseActivity::class.java)
            startActivityForResult(intent,REQUEST_CODE_ADDRESS)
        }

        title_back.setOnClickListener {
            finish()
        }
        title_name.setText(R.string.设置自提地址)
    }



    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when(requestCode){
            REQUEST_CODE_ADDRESS -> {
                if(resultCode == RESULT_OK){
                    if(data != null){
                        // The extra must be an AddressModel under the key "address", or the cast
                        // throws.
                        val addressModel = data.getSerializableExtra("address") as AddressModel
                        // Edits the remembered item in place, storing latitude and longitude as
                        // strings. It reaches the server only when that item's save callback calls
                        // requestEditOrCreateAddress.
                        address?.apply {
                            this.addr = addressModel.address
                            this.lat = addressModel.latitude.toString()
                            this.lng = addressModel.longitude.toString()
                            adapter.notifyDataSetChanged()
                        }

                    }
                }
            }
        }
    }
}
