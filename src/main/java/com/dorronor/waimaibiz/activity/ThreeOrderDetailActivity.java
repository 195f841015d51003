/*
 * Loads one order by the "orderId" extra from the other-order detail endpoint and fills the
 * header, address, delivery price, note, goods rows, status log and action buttons from the
 * returned item. The request runs on every resume and again after any SanfangOrderStatusHolder
 * operation succeeds, so the screen follows changes made here or elsewhere. show rebuilds the
 * goods and button containers from scratch each time. The buttons are the operations the holder
 * offers once updateData has received the item.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.Item;
import com.biz.httputils.mode.ProductInfo;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.OrderLogsAdapter;
import com.dorronor.waimaibiz.utils.CommonUtilsKt;
import com.dorronor.waimaibiz.utils.NumberFormatUtils;
import com.dorronor.waimaibiz.utils.SanfangOrderStatusHolder;
import com.dorronor.waimaibiz.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One of the shop's own delivery orders: its customer, goods, delivery fee and status log, and
 * the buttons its state allows.
 */
public class ThreeOrderDetailActivity extends BaseActivity {
    private static final String INTENT_PARAM_ORDER_ID = "orderId";
    private String orderId;
    private OrderLogsAdapter logsAdapter;
    private SanfangOrderStatusHolder statusHolder;

    /**
     * Takes the order id first and the context second.
     */
    public static Intent buildIntent(String orderId, Context context) {
        return new Intent(context, ThreeOrderDetailActivity.class).putExtra(INTENT_PARAM_ORDER_ID, orderId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three_order_detail);
        // Read once; every later request uses this id.
        orderId = getIntent().getStringExtra(INTENT_PARAM_ORDER_ID);
        ((TextView) findViewById(com.yida.waimaibiz.R.id.title_name)).setText(R.string.订单详情);
        findViewById(com.yida.waimaibiz.R.id.title_back).setOnClickListener(v -> finish());
        RecyclerView logs = findViewById(R.id.rv_logs);
        logs.setLayoutManager(new LinearLayoutManager(this));
        logsAdapter = new OrderLogsAdapter(this);
        logs.setAdapter(logsAdapter);
        statusHolder = new SanfangOrderStatusHolder(this);
        // The listener is a Kotlin function returning Unit, hence Unit.INSTANCE from Java; a
        // successful operation reloads the order.
        statusHolder.setOnOperationSuccessListener(() -> {
            request();
            return kotlin.Unit.INSTANCE;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading happens here rather than in onCreate, so the first load and every return to the
        // screen fetch fresh data.
        request();
    }

    private void request() {
        JSONObject json = new JSONObject();
        try {
            json.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequestWithGenericity("biz/other/order/detail", json.toString(),
                new HttpRequestCallbackWithGenericity<BaseResponse<Item>>() {
                    @Override
                    public void onSuccess(BaseResponse<Item> response) {
                        show(response.getData());
                    }
                });
    }

    private void show(Item item) {
        ((TextView) findViewById(R.id.tv_order_num)).setText("#" + item.day_num);
        ((TextView) findViewById(R.id.tv_delivery_status)).setText(item.order_status_label);
        ((TextView) findViewById(R.id.tv_customer_name)).setText(item.contact + " " + item.mobile);
        ((TextView) findViewById(R.id.tv_address)).setText(TextUtils.isEmpty(item.house) ? item.addr : item.addr + item.house);
        // The shown delivery price is fee plus tip, e.g. "5" and "2.5" give 7.5 before formatting.
        double price = Utils.parseDouble(item.pei_amount) + Utils.parseDouble(item.tip);
        ((TextView) findViewById(R.id.tv_delivery_price)).setText(NumberFormatUtils.getInstance().format(price));
        ((TextView) findViewById(R.id.tv_mark)).setText(TextUtils.isEmpty(item.intro) ? getString(R.string.无) : item.intro);
        ((TextView) findViewById(com.yida.waimaibiz.R.id.tv_order_id)).setText(getString(R.string.单号format, item.order_id));
        LinearLayout goods = findViewById(R.id.ll_goods_container);
        // Cleared so a reload does not duplicate goods rows.
        goods.removeAllViews();
        // An item with no product list shows no goods rows.
        if (item.product != null) {
            for (ProductInfo product : item.product) {
                goods.addView(CommonUtilsKt.getTangShiProductView(LayoutInflater.from(this), product, goods));
            }
        }
        // The log list is replaced, not appended to, on each reload.
        logsAdapter.clearData();
        logsAdapter.addData(item.logs);
        // Must come before getOperations so the buttons match the new item's state.
        statusHolder.updateData(item);
        LinearLayout buttons = findViewById(com.yida.waimaibiz.R.id.ll_btn_container);
        buttons.removeAllViews();
        // 8dp converted to pixels, e.g. 16 px at a density of 2.
        int margin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (SanfangOrderStatusHolder.OrderOperation operation : statusHolder.getOperations()) {
            TextView button = (TextView) LayoutInflater.from(this).inflate(R.layout.order_btn_layout, buttons, false);
            button.setText(operation.getOperationTextRes());
            button.setTextColor(operation.getTextColor());
            button.setBackgroundResource(operation.getBackgroundRes());
            button.setOnClickListener(operation.getListener());
            ((LinearLayout.LayoutParams) button.getLayoutParams()).leftMargin = margin;
            buttons.addView(button);
        }
        // The container is hidden when the current state allows no operation.
        buttons.setVisibility(buttons.getChildCount() == 0 ? View.GONE : View.VISIBLE);
    }
}
