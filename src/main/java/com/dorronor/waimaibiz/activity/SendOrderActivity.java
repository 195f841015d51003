/*
 * Lets the user review sender and receiver details for an existing order, fetch delivery quotes
 * from third-party services and place the order with one or more of them. onCreate binds the views
 * and calls getData, which fetches the order by the order_id extra, fills the form, stores
 * sendInfo and loads its price list into the adapter. Picking an address through
 * AddressChooseActivity updates the stored coordinates and asks for new quotes. Ticking services
 * goes through setSelected, and the create button runs sendOrder. Both requests first copy the
 * form into sendInfo's order with getBaseData, and the address clicks and both requests read
 * sendInfo, which only getData sets.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.amap.api.maps.model.LatLng;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.ThirdDelivery;
import com.biz.httputils.mode.ThirdDeliverySendInfo;
import com.biz.httputils.net.ResponseCheck;
import com.biz.httputils.net.RetrofitClient;
import com.common.utils.DialogTransformer;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.ThirdDeliveryPriceAdapter;
import com.dorronor.waimaibiz.dialog.MessageTipDialog;
import com.dorronor.waimaibiz.net.ApiService;
import com.dorronor.waimaibiz.net.ApiSubscriber;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;
import com.leyish.mapwrapper.AddressChooseActivity;
import com.leyish.mapwrapper.model.AddressModel;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import java.util.List;

public class SendOrderActivity extends AppCompatActivity implements ThirdDeliveryPriceAdapter.ThirdDeliverySelectedListener {


    /**
     * Assigned by ButterKnife.bind in onCreate; none of these may be used before that call.
     */
    ImageView titleBack;
    TextView titleName;
    EditText et_send_name;
    EditText et_send_phone_num;
    TextView tv_send_address;
    EditText et_receive_name;
    EditText et_receive_phone_num;
    TextView tv_receive_address;
    EditText et_mark;
    RecyclerView rcv_third;
    TextView tv_select_all;

    /**
     * Request codes tell onActivityResult whether a picked address is for the sender or the
     * receiver side.
     */
    private static final int REQUEST_CODE_ADDRESS_FA = 19;   //发货地
    private static final int REQUEST_CODE_ADDRESS_SHOU = 20;  //收货地

    /**
     * Records whether every listed service was selected at the last recount; setSelected reads it
     * to decide whether select-all selects or clears.
     */
    private boolean isSelectAll = false;
    private ApiService apiService;
    private String orderId;
    /**
     * Order detail from getData; its order object is what both the quote request and the place
     * request serialize.
     */
    private ThirdDeliverySendInfo sendInfo;
    private ThirdDeliveryPriceAdapter deliveryPriceAdapter;
    /**
     * Coordinates are kept as strings. They are seeded from the detail response, replaced after
     * each address pick, and reach the order only through getBaseData.
     */
    private String faLat, faLng;   //发货地经纬度
    private String shouLat, shouLng;   //收货地经纬度
    private MessageTipDialog dialog;

    /**
     * Places the order with each selected service. Input is checked first. Then every selected
     * adapter item adds an entry whose type is its code and whose id is the order number from its
     * price data.
     */
    private void sendOrder() {
        if (!verifyInput()) return;

        JSONArray types = new JSONArray();

        for (ThirdDelivery delivery : deliveryPriceAdapter.getData()){
            if (delivery.isSelected()){
                JSONObject object = new JSONObject();
                object.put("type", delivery.getCode());
                object.put("id", delivery.getPrice_data().getOrderNumber());

                types.add(object);
            }
        }
        // With no service selected, no request is made.
        if (types.isEmpty()){
            ToastUtil.show(this, "请至少选择一个第三方");
            return;
        }

        // Remark and types are set first, then getBaseData copies the current contact and address
        // fields, so the posted JSON matches the screen.
        sendInfo.getOrder().setRemark(et_mark.getText().toString().trim());
        sendInfo.getOrder().setType(types);
        getBaseData();
        apiService.sendThirdOrder(JSON.toJSONString(sendInfo.getOrder()), "biz/waimai/thirdpaotui/place")
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(new DialogTransformer<>(this, true))
                  .subscribe(new DisposableSubscriber<BaseResponse<String>>() {
                      @Override
                      public void onNext(BaseResponse<String> response) {
                          // Only error code "0" counts as success: the server message is shown and
                          // the screen closes. Any other code leaves the screen open without a
                          // message.
                          if (response.getError().equals("0")) {
                              ToastUtil.show(SendOrderActivity.this, response.getMessage());
                              finish();
                          }
                      }

                      @Override
                      public void onError(Throwable throwable) {
                          ToastUtil.show(SendOrderActivity.this, throwable.getMessage());
                      }

                      @Override
                      public void onComplete() {

                      }
                  });
    }

    /**
     * Copies the trimmed form text and the stored coordinates into sendInfo's order. Coordinates
     * come from faLat/faLng and shouLat/shouLng, not the address text, so they change only through
     * getData or an address pick.
     */
    private void getBaseData() {
        sendInfo.getOrder().setFa_username(et_send_name.getText().toString().trim());
        sendInfo.getOrder().setFa_mobile(et_send_phone_num.getText().toString().trim());
        sendInfo.getOrder().setFa_addr(tv_send_address.getText().toString().trim());
        sendInfo.getOrder().setFa_lat(faLat);
        sendInfo.getOrder().setFa_lng(faLng);

        sendInfo.getOrder().setShou_username(et_receive_name.getText().toString().trim());
        sendInfo.getOrder().setShou_mobile(et_receive_phone_num.getText().toString().trim());
        sendInfo.getOrder().setShou_addr(tv_receive_address.getText().toString().trim());
        sendInfo.getOrder().setShou_lat(shouLat);
        sendInfo.getOrder().setShou_lng(shouLng);
    }

    /**
     * Checks the six contact and address fields in screen order and stops at the first empty one,
     * showing its tip. Because of trim, whitespace-only input counts as empty. The remark is not
     * checked.
     */
    private boolean verifyInput() {
        String sendName = et_send_name.getText().toString().trim();
        if (TextUtils.isEmpty(sendName)) {
            ToastUtil.show(this, "请输入发货人姓名");
            return false;
        }
        String sendPhone = et_send_phone_num.getText().toString().trim();
        if (TextUtils.isEmpty(sendPhone)) {
            ToastUtil.show(this, "请输入发货人联系电话");
            return false;
        }
        String sendAddress = tv_send_address.getText().toString().trim();
        if (TextUtils.isEmpty(sendAddress)) {
            ToastUtil.show(this, "请输入发货地址");
            return false;
        }

        String receiveName = et_receive_name.getText().toString().trim();
        if (TextUtils.isEmpty(receiveName)) {
            ToastUtil.show(this, "请输入收货人姓名");
            return false;
        }
        String receivePhone = et_receive_phone_num.getText().toString().trim();
        if (TextUtils.isEmpty(receivePhone)) {
            ToastUtil.show(this, "请输入收货人联系电话");
            return false;
        }
        String receiveAddress = tv_receive_address.getText().toString().trim();
        if (TextUtils.isEmpty(receiveAddress)) {
            ToastUtil.show(this, "请输入收货地址");
            return false;
        }
        return true;
    }

    private void requestThirdOrderPrice() {
        // All contact and address fields must be filled before a quote is asked for; an empty one
        // shows its tip instead.
        if (!verifyInput()) return;
        // The form is copied into the order before serializing, so the quote uses the address just
        // picked.
        getBaseData();
        apiService.requestThirdOrderPrice(JSON.toJSONString(sendInfo.getOrder()), "biz/waimai/thirdpaotui/price")
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(new DialogTransformer<>(this, true))
                  .map(new ResponseCheck<>(false))
                  .subscribeWith(new ApiSubscriber<List<ThirdDelivery>>(true) {
                      @Override
                      public void onSuccess(List<ThirdDelivery> data) {
                          // The returned list replaces the adapter data wholesale, so earlier
                          // ticks are kept only if the new items carry them.
                          deliveryPriceAdapter.setData(data);
                          deliveryPriceAdapter.notifyDataSetChanged();
                      }

                      @Override
                      public void onFailure(Throwable throwable) {
                          ToastUtil.show(SendOrderActivity.this, throwable.getMessage());
                      }
                  });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_order);
        ButterKnife.bind(this);
        // getData sends this id; if the extra is absent it is null.
        orderId = getIntent().getStringExtra("order_id");
        apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        titleName.setText(R.string.基本发单信息);
        // The help dialog is built once here and shown from the iv_hint click.
        dialog = new MessageTipDialog(this);
        dialog.setTitle("发单说明");
        dialog.setContent("选择多个发单渠道时会以最先接单的为准其他渠道会自动取消");
        deliveryPriceAdapter = new ThirdDeliveryPriceAdapter(this);
        deliveryPriceAdapter.setThirdDeliverySelectedListener(this);
        rcv_third.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        rcv_third.setAdapter(deliveryPriceAdapter);

        // Runs last, after the adapter is attached, because its success handler fills the adapter.
        getData();
    }

    private void getData() {
        // The request body holds only the order id.
        JSONObject object = new JSONObject();
        try {
            object.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        apiService.requestThirdOrderDetail(object.toString(), "biz/waimai/thirdpaotui/detail")
                  .subscribeOn(Schedulers.io())
                  .observeOn(AndroidSchedulers.mainThread())
                  .compose(new DialogTransformer<>(this, true))
                  .map(new ResponseCheck<>(false))
                  .subscribeWith(new ApiSubscriber<ThirdDeliverySendInfo>(true) {
                      @Override
                      public void onSuccess(ThirdDeliverySendInfo data) {
                          // sendInfo is stored before the fields are filled; the address clicks
                          // and both later requests depend on it.
                          sendInfo = data;
                          et_send_name.setText(data.getOrder().getFa_username());
                          et_send_phone_num.setText(data.getOrder().getFa_mobile());
                          tv_send_address.setText(data.getOrder().getFa_addr());
                          faLat = data.getOrder().getFa_lat();
                          faLng = data.getOrder().getFa_lng();

                          et_receive_name.setText(data.getOrder().getShou_username());
                          et_receive_phone_num.setText(data.getOrder().getShou_mobile());
                          tv_receive_address.setText(data.getOrder().getShou_addr());
                          shouLat = data.getOrder().getShou_lat();
                          shouLng = data.getOrder().getShou_lng();

                          et_mark.setText(data.getOrder().getRemark());
                          // The first price list arrives with the order detail, so quotes show
                          // without a separate price request.
                          deliveryPriceAdapter.setData(sendInfo.getPrice());
                          deliveryPriceAdapter.notifyDataSetChanged();
                      }

                      @Override
                      public void onFailure(Throwable throwable) {
                          ToastUtil.show(SendOrderActivity.this, throwable.getMessage());
                      }
                  });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, or without RESULT_OK, leaves the address text and coordinates
        // unchanged.
        if (data == null) return;
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_CODE_ADDRESS_FA: {
                    // The picker returns an AddressModel under "address". Its numeric coordinates
                    // are turned into strings, for example 30.5 becomes "30.5", to match the
                    // string fields the order holds.
                    AddressModel addressesModel = (AddressModel) data.getSerializableExtra("address");

                    tv_send_address.setText(addressesModel.getAddress());

                    faLat = addressesModel.getLatitude() + "";
                    faLng = addressesModel.getLongitude() + "";
                    // A new quote is requested at once, but only if every contact and address
                    // field is already filled.
                    requestThirdOrderPrice();
                    break;
                }
                case REQUEST_CODE_ADDRESS_SHOU: {
                    AddressModel addressesModel = (AddressModel) data.getSerializableExtra("address");

                    tv_receive_address.setText(addressesModel.getAddress());
                    shouLat = addressesModel.getLatitude() + "";
                    shouLng = addressesModel.getLongitude() + "";
                    requestThirdOrderPrice();
                    break;
                }
            }

        }
    }

    /**
     * The one click handler for every bound view, routed by view id.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_hint:
                dialog.show();
                break;
            case com.yida.waimaibiz.R.id.title_back:
                onBackPressed();
                break;
            // Select-all goes through setSelected with no single item.
            case R.id.tv_select_all:    // 全选
                setSelected(null, true);
                break;
            case R.id.tv_create_order:   // 发货
                sendOrder();
                break;
            case R.id.tv_send_address:  // 选择发货地址
                // The picker starts from the coordinates in sendInfo's order, which change only
                // when getBaseData copies faLat/faLng in, not from those fields directly; sendInfo
                // must already be set.
                goChooseAddress(sendInfo.getOrder().getFa_lat(), sendInfo.getOrder().getFa_lng(), REQUEST_CODE_ADDRESS_FA);
                break;
            case R.id.tv_receive_address:  // 选择收货地地址
                goChooseAddress(sendInfo.getOrder().getShou_lat(), sendInfo.getOrder().getShou_lng(), REQUEST_CODE_ADDRESS_SHOU);
                break;
        }
    }

    /**
     * 进入选择地址页面
     */
    public void goChooseAddress(String lat, String lng, int requestCode) {
        Intent addressIntent = new Intent(this, AddressChooseActivity.class);
        // A start position is passed only when both coordinates are non-empty. The result comes
        // back to onActivityResult under the given request code.
        if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
            LatLng position = new LatLng(Utils.parseDouble(lat), Utils.parseDouble(lng));
            addressIntent.putExtra("position", position);
        }
        startActivityForResult(addressIntent, requestCode);
    }

    @Override
    public void onThirdDeliverySelected(ThirdDelivery delivery) {
        setSelected(delivery, false);
    }

    /**
     * Toggles one item, or with isAll every usable item, then recounts whether all items are
     * selected. An item is usable when its price data has can_use "1"; unusable items are never
     * changed. Select-all sets each usable item to the opposite of isSelectAll. For example, with
     * two usable items and isSelectAll false, both become selected, hasAllSelected ends true, and
     * a second press clears both.
     */
    private void setSelected(ThirdDelivery data, boolean isAll){
        if (null != data && data.getPrice_data().getCan_use().equals("1")){
            data.setSelected(!data.isSelected());
        }

        // hasAllSelected turns false at the first unselected item and stays false. An unusable,
        // unselected item therefore keeps it false, and later select-all presses keep selecting
        // instead of clearing.
        boolean hasAllSelected = true;
        for (ThirdDelivery item : deliveryPriceAdapter.getData()){
            if (isAll && item.getPrice_data().getCan_use().equals("1")){
                item.setSelected(!isSelectAll);
            }
            if (hasAllSelected){
                hasAllSelected = item.isSelected();
            }
        }

        isSelectAll = hasAllSelected;

        // The button's selected state follows the recounted flag, and the list is redrawn to show
        // the changed ticks.
        tv_select_all.setSelected(hasAllSelected);
        deliveryPriceAdapter.notifyDataSetChanged();
    }
}
