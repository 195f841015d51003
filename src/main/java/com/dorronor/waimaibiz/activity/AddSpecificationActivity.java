/*
 * Lets a merchant create a new product specification or edit an existing one, then uploads it to
 * the server. onCreate binds the views, and initData reads the launching Intent: type "add" takes
 * a product_id, and any other type loads an Item and fills the form from it. Tapping either stock
 * option disables that option and enables the other, and getStoreType reads this enabled state
 * back as the sale type. The finish button checks the fields, then request builds a JSON "data"
 * part plus an optional photo file and posts to the create or update endpoint. On success it
 * broadcasts a RefreshEvent and closes the screen.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加新规格
 */
@Deprecated
public class AddSpecificationActivity extends BaseActivity {
    TextView titleName;
    TextView titleRight;
    ImageView ivAddPhoto;
    EditText etProductName;
    EditText etKuNum;
    EditText etPrice;
    EditText etGroupPrice;
    TextView tvCustomerStore;
    TextView tvInfinityStore;
    /**
     * Sale-type codes, sent as sale_type and compared with the Item's parsed sale_type: 0 hides
     * the stock field, and 1 shows it and requires a count.
     */
    private static final int INFINITY_STORE = 0;
    private static final int CUSTOM_STORE = 1;
    /**
     * Photo paths to upload; request sends only the first entry, and sends no photo when the list
     * is empty.
     */
    List<String> myPhotopath = new ArrayList<>();
    /**
     * Holds "add" or some other value; initData, request and onSuccess check it to choose create
     * or update behaviour.
     */
    private String speType;
    private String productId;
    private Item items;
    static int REQUEST_IMAGE = 0x111;
    static int CAPTURE_IMAGE = 0x123;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_specification);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.添加新规格);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(R.string.完成);
        titleRight.setTextColor(ContextCompat.getColor(this, R.color.bg_orange));
        Intent intent = getIntent();
        speType = intent.getStringExtra("type");
        // Any type other than "add", including a missing extra, takes the edit branch and expects
        // a serializable Item under "item".
        if ("add".equals(speType)) {
            productId = intent.getStringExtra("product_id");
        } else {
            items = (Item) intent.getSerializableExtra("item");
            Utils.setImg(this, ivAddPhoto, items.spec_photo + "");
            etProductName.setText(items.spec_name);
            // If sale_type fails to parse, saleType stays 0 and the form uses the infinity option;
            // for example "1" selects the custom option and fills the stock field from sale_sku.
            int saleType = 0;
            try {
                saleType = Integer.parseInt(items.sale_type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A throwaway View carrying the option's id lets processTextViewState run exactly as a
            // real click on that option would.
            View view = new View(this);
            if (saleType == INFINITY_STORE) {
                view.setId(R.id.tv_infinity_store);
            } else {
                view.setId(R.id.tv_customer_store);
                etKuNum.setText(items.sale_sku);
            }

            processTextViewState(view);
            etPrice.setText(items.price);
            etGroupPrice.setText(items.package_price);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case com.yida.waimaibiz.R.id.title_back:
                finish();
                break;
            case com.yida.waimaibiz.R.id.right_tv:
                String procductName = etProductName.getText().toString().trim();
                String kuNum = etKuNum.getText().toString().trim();
                String price = etPrice.getText().toString().trim();
                String groupPrice = etGroupPrice.getText().toString().trim();
                // A stock count is required only when the custom option is selected, while name,
                // price and package price are always required; values are trimmed first, so
                // whitespace-only input counts as empty.
                if (getStoreType() == CUSTOM_STORE && TextUtils.isEmpty(kuNum)) {
                    ToastUtil.show(this, getString(R.string.请将信息补充完整));
                    return;
                }
                if (TextUtils.isEmpty(procductName) || TextUtils.isEmpty(price) || TextUtils.isEmpty(groupPrice)) {
                    ToastUtil.show(this, getString(R.string.请将信息补充完整));
                    return;
                }
                // The arguments go in the order name, package price, stock, price, which matches
                // request's parameter list.
                request(procductName, groupPrice, kuNum, price);
                break;
            case R.id.tv_customer_store:
            case R.id.tv_infinity_store:
                processTextViewState(view);
                break;
        }
    }

    /**
     * The selected option is disabled and the other is enabled, so the enabled flags themselves
     * record the choice; any other id changes nothing.
     */
    private void processTextViewState(View view) {
        if (view.getId() == R.id.tv_customer_store) {
            tvCustomerStore.setEnabled(false);
            tvInfinityStore.setEnabled(true);
            etKuNum.setVisibility(View.VISIBLE);
        } else if (view.getId() == R.id.tv_infinity_store) {
            tvCustomerStore.setEnabled(true);
            tvInfinityStore.setEnabled(false);
            etKuNum.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private int getStoreType() {
        // Reads back the state set by processTextViewState: if the customer option is enabled,
        // infinity was picked. For example, after tapping tv_infinity_store, tvCustomerStore is
        // enabled and this returns 0. Before any choice is made, the result depends on the enabled
        // states the layout starts with.
        return tvCustomerStore.isEnabled() ? INFINITY_STORE : CUSTOM_STORE;
    }

    public void request(String procductName, String groupPrice, String kuNum, String price) {
        RequestParams requestParams = new RequestParams();
        JSONObject jsonObject = new JSONObject();
        try {
            // The add path names the parent by product_id and the edit path names the spec itself
            // by spec_id; sale_sku is added only for custom stock.
            if ("add".equals(speType)) {
                jsonObject.put("product_id", productId);
            } else {
                jsonObject.put("spec_id", items.spec_id);
            }
            jsonObject.put("package_price", groupPrice);
            jsonObject.put("spec_name", procductName);
            jsonObject.put("sale_type", getStoreType());
            if (getStoreType() == CUSTOM_STORE) {
                jsonObject.put("sale_sku", etKuNum.getText().toString());
            }
            jsonObject.put("price", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = jsonObject.toString();
        // The same JSON string is sent as the "data" form part and also passed to requestFileData
        // as params.
        requestParams.addFormDataPart("data", params);
        if (myPhotopath.size() != 0) {
            String spec_photo = myPhotopath.get(0);
            Log.e("myPhotopath", "request: " + myPhotopath);
            File file = new File(spec_photo);
            requestParams.addFormDataPart("spec_photo", file);

        }
        String action = "";
        if ("add".equals(speType)) {
            action = "biz/waimai/product/product/spec/create";
        } else {
            action = "biz/waimai/product/product/spec/update";
        }
        // The dialog shown here is closed in both onSuccess and onFailure.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.requestFileData(action, requestParams, params, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // Posts "spe_ok" on the default EventBus so subscribers can refresh before this
                // screen finishes.
                EventBus.getDefault().post(new RefreshEvent("spe_ok"));
                if (speType.equals("add")) {
                    ToastUtil.show(AddSpecificationActivity.this, getString(R.string.添加成功));
                } else {
                    ToastUtil.show(AddSpecificationActivity.this, getString(R.string.修改成功));
                }
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure only the dialog closes; the form and its input stay on screen so the
                // user can submit again.
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                // Login handling is handed to Utils.goLogin with this activity as context.
                Utils.goLogin(AddSpecificationActivity.this);
            }
        });
    }
}
