/*
 * Fills a plain text list with one line per product from the first page of the product items
 * endpoint, each line formatted from the product's title and price. Only page 1 is requested, and
 * no more products are loaded after it.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseItems;
import com.biz.httputils.mode.BaseResponse;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.GoodsInfoBean;

/** The older list of the takeaway products: each one's title and price. */
public class OutDeliverProductManagerActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_out_deliver_product_manager);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.外卖商品);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        // Starts empty; rows are added as the response arrives.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.lv_goods)).setAdapter(adapter);
        // The page is fixed at 1 in the request body.
        HttpRequestUtil.httpRequestWithGenericity("biz/product/product/items", "{\"page\":1}",
                new HttpRequestCallbackWithGenericity<BaseResponse<BaseItems<GoodsInfoBean>>>() {
                    @Override
                    public void onSuccess(BaseResponse<BaseItems<GoodsInfoBean>> response) {
                        for (GoodsInfoBean goods : response.getData().getItems()) {
                            // The format resource receives the title first and the price second.
                            adapter.add(getString(R.string.goods_price_format, goods.getTitle(), goods.getPrice()));
                        }
                    }
                });
    }
}
