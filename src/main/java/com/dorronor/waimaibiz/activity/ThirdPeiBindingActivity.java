/*
 * Shows a vertical list of ThirdDelivery items loaded from the server's bind-list endpoint.
 * onCreate inflates the layout, binds the views, sets the title and installs the adapter, then
 * calls getData. getData sends the request off the main thread. Back on the main thread, it fills
 * the adapter with the items or shows the error message in a toast. Back-button clicks arrive
 * through onViewClicked.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.biz.httputils.mode.BaseItems;
import com.biz.httputils.mode.ThirdDelivery;
import com.biz.httputils.net.ResponseCheck;
import com.biz.httputils.net.RetrofitClient;
import com.common.utils.DialogTransformer;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.ThirdDeliveryBindingAdapter;
import com.dorronor.waimaibiz.net.ApiService;
import com.dorronor.waimaibiz.net.ApiSubscriber;
import com.dorronor.waimaibiz.utils.ToastUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class ThirdPeiBindingActivity extends AppCompatActivity {

    TextView titleName;
    RecyclerView rcv_data;
    private ThirdDeliveryBindingAdapter bindingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_third_pei_binding);
        // Must follow setContentView so the views exist to be found. It must also come before any
        // use of titleName or rcv_data, which stay null until bound.
        ButterKnife.bind(this);
        titleName.setText(R.string.三方配送绑定);
        rcv_data.setLayoutManager(new LinearLayoutManager(this,RecyclerView.VERTICAL,false));
        // The adapter is assigned and attached before getData runs, so the success callback has a
        // bindingAdapter to fill.
        bindingAdapter = new ThirdDeliveryBindingAdapter(this);
        rcv_data.setAdapter(bindingAdapter);
        getData();
    }

    /**
     * Only the back-button id is handled; clicks carrying any other id fall through the switch and
     * do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case com.yida.waimaibiz.R.id.title_back:
                onBackPressed();
                break;
        }
    }


    private void getData() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        // The request runs on the IO scheduler and results are observed on the main thread, so the
        // callbacks below can update the adapter and show toasts directly.
        apiService.requestThirdDeliveryBindingList("biz/waimai/thirdpaotui/getBindList")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(new DialogTransformer<>(this, true))
                .map(new ResponseCheck<BaseItems<ThirdDelivery>>(false))
                .subscribeWith(new ApiSubscriber<BaseItems<ThirdDelivery>>(true) {
                    @Override
                    public void onSuccess(BaseItems<ThirdDelivery> thirdDeliveryBaseItems) {
                        // Replaces the list contents with the items carried in the response.
                        bindingAdapter.setData(thirdDeliveryBaseItems.getItems());
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        ToastUtil.show(ThirdPeiBindingActivity.this, t.getMessage());
                    }
                });


    }
}
