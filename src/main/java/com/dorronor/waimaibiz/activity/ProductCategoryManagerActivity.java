/*
 * Shows the shop's product categories in a list and lets the merchant add, edit and batch-delete
 * them. initData wires the adapter callbacks and the select-all row, then requestData loads every
 * category from the server into the adapter. The right-hand title label is both the batch-mode
 * toggle and its state: changViewsSteteOnRightClick reads its text to decide whether to show the
 * bottom delete bar and the row checkboxes. Deleting sends the selected ids joined by commas, and
 * an OK result from the add/modify screen reloads the list.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseDataModel;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.ClassifyModel;
import com.biz.httputils.mode.Item;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.ProductCategoryManagerAdapter;
import com.dorronor.waimaibiz.dialog.ManageDialog;
import com.dorronor.waimaibiz.dialog.TipDialog;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品分类管理
 */
public class ProductCategoryManagerActivity extends BaseActivity {

    public static final String TAG = ProductCategoryManagerActivity.class.getSimpleName();
    /**
     * Request code for a sub-category screen; its result triggers a reload only when the returned
     * data carries repair=true.
     */
    public static int REQUEST_SUB_CATE_CODE = 180;
    /**
     * Used for both adding and editing a category, so onActivityResult reloads on an OK result
     * from either.
     */
    private static final int REQUEST_CODE_ADD_OR_MODITY_CLASSIFY=291;
    ImageView titleBack;
    TextView titleName;
    ImageView ivSelectBg;
    LinearLayout llAllSelect;
    LinearLayout llBottom;
    ListView lvMessage;
    TextView rightTv;
    FrameLayout fmAdd;
    private List<Item> items =new ArrayList<>();

    private ProductCategoryManagerAdapter adapter;
    private TipDialog tipDialog;
    private boolean isEditorShow = true;
    private ManageDialog addProudctDialog;
    boolean isAllselected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category_manager);
        ButterKnife.bind(this);
        initData();

    }

    private void initData() {
        titleName.setText(R.string.商品分类管理);
        adapter = new ProductCategoryManagerAdapter(this);
        lvMessage.setAdapter(adapter);
        adapter.setChangeListener((classifyStirng,position,classifyModel)->{//注意，这里是【请求编辑+跳转页面】回调，而不是编辑完成的回调
            editClassify(classifyStirng,position,classifyModel);
        });
        // Fires when row selection changes, so the select-all icon follows the rows.
        adapter.setOnSelectAllChangedListener(isSelectedAll->{
            changeSelectAllBtnState(isSelectedAll);
        });
        // Inverts whatever the adapter reports: if every row is selected this clears them all,
        // otherwise it selects all, and the icon is updated to match.
        llAllSelect.setOnClickListener(v->{
            boolean isSelectedAll=adapter.isSelecedAll();
            adapter.allSelecteOrNot(!isSelectedAll);
            changeSelectAllBtnState(!isSelectedAll);
        });
        rightTv.setVisibility(View.VISIBLE);
        // Sets an 8dp gap between icon and label, converted to pixels for the current screen
        // density; at density 2.0 this is 16px.
        rightTv.setCompoundDrawablePadding((int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,8,getResources().getDisplayMetrics()));
        rightTv.setTextColor(Color.parseColor("#14C0CC"));
        // The label must be set before any click, because the toggle reads it back to learn which
        // mode is active.
        changeRightTextVeiwState(getString(R.string.批量管理));
        // The first load shows the progress dialog.
        requestData(true);

    }

    /**
     * Sets the label and picks the matching icon: the batch icon for the batch-manage text, the
     * close icon for any other text. The drawable is sized to a 14dp square (42px at density 3.0)
     * because setCompoundDrawables draws it using the bounds already set on it.
     */
    private void changeRightTextVeiwState(String text){
        int size =  (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,14,getResources().getDisplayMetrics());
        Rect rect = new Rect(0,0,size,size);
        Drawable drawable = null;
        if (getString(R.string.批量管理).equals(text)){
            drawable = getResources().getDrawable(R.mipmap.btn_piliang);
        }else{
            drawable = getResources().getDrawable(R.mipmap.btn_close_blue);
        }
        drawable.setBounds(rect);
        rightTv.setText(text);
        rightTv.setCompoundDrawables(drawable,null,null,null);
    }

    private void changeSelectAllBtnState(boolean isSelectedAll){
        if(isSelectedAll){
            ivSelectBg.setImageResource(R.mipmap.checkbox_on_bg);
        }else{
            ivSelectBg.setImageResource(R.mipmap.checkbox_off_bg);
        }
    }

    /**
     * A null model is ignored; otherwise the modify screen opens with the shared add/modify
     * request code, so its OK result reloads the list.
     */
    private void editClassify(String classifyFunction, int position, ClassifyModel model) {
        if (model == null){
            return;
        }
        startActivityForResult(AddOrModifyClassify.getModifyIntent(this,model),REQUEST_CODE_ADD_OR_MODITY_CLASSIFY);
    }

    /**
     * Posts an empty JSON object to the category list endpoint. On success the adapter is given
     * the returned items; a null or empty list returns early and leaves the rows already shown in
     * place. The progress dialog is dismissed on both success and failure.
     */
    public void requestData(boolean withDialog) {
        JSONObject jsonObject = new JSONObject();
        String s = jsonObject.toString();
        if (withDialog) {
            ProgressDialogUtil.showProgressDialog(this);
        }
        HttpRequestUtil.httpRequestWithGenericity("biz/waimai/product/cate/all", s, new HttpRequestCallbackWithGenericity<BaseResponse<BaseDataModel<ClassifyModel>>>() {
            @Override
            public void onSuccess(BaseResponse<BaseDataModel<ClassifyModel>> response) {
                ProgressDialogUtil.dismiss();
                super.onSuccess(response);
                List<ClassifyModel> list = response.getData().getItems();
                if (list == null || list.size() == 0) {
                    return;
                }
                adapter.setDatas(list);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int ErrorCode, String msg) {
                super.onFailure(ErrorCode, msg);
                Log.e(TAG, "onFailure: " + msg);
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * Shared click target for every view the binder wires.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            // title_back and right_tv are matched against the com.yida R class, the same one the
            // ViewBinder uses to register them. The other ids use com.dorronor R.
            case com.yida.waimaibiz.R.id.title_back:
                finish();
                break;
            case com.yida.waimaibiz.R.id.right_tv:
                changViewsSteteOnRightClick();
                break;
            case R.id.tv_delete://删除
                deleteSelectedItems();
                break;
            case R.id.fm_add:
                startActivityForResult(AddOrModifyClassify.getAddNewIntent(this),REQUEST_CODE_ADD_OR_MODITY_CLASSIFY);
                break;
        }
    }

    /**
     * Joins the selected category ids with commas and no trailing comma; for example ids 3, 7 and
     * 9 become "3,7,9". With nothing selected it only shows a toast and sends no request.
     */
    private void deleteSelectedItems() {
        List<ClassifyModel> list = adapter.getSelectedItem();
        if (list.size() == 0) {
            Toast.makeText(this, R.string.你还没有选中, Toast.LENGTH_SHORT).show();
            return;
        }
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < list.size(); i++) {
            sb.append(list.get(i).getCate_id());
            // The separator is skipped after the last id.
            if (i == list.size() - 1) {
            } else {
                sb.append(",");
            }

        }
        requestdelete(sb.toString(),list);
    }

    /**
     * An empty label is treated as an error and nothing changes. The batch-manage label enters
     * batch mode (bottom bar shown, add button hidden, checkboxes on, label switched to cancel);
     * any other text leaves batch mode.
     */
    private void changViewsSteteOnRightClick() {
        String text = rightTv.getText().toString();
        if (TextUtils.isEmpty(text)){
            Toast.makeText(this,R.string.程序出错啦,Toast.LENGTH_SHORT).show();
            return;
        }
        if (getString(R.string.批量管理).equals(text)){//进入批量管理界面
            llBottom.setVisibility(View.VISIBLE);
            fmAdd.setVisibility(View.GONE);
            changeRightTextVeiwState(getString(R.string.取消));
            adapter.setCheckboxStatus(true);
        }else{//退出批量管理界面
            llBottom.setVisibility(View.GONE);
            fmAdd.setVisibility(View.VISIBLE);
            changeRightTextVeiwState(getString(R.string.批量管理));
            adapter.setCheckboxStatus(false);
        }
    }

    /**
     * The JSON holds one field, cate_id, with the comma-joined ids; if put throws, the request
     * still goes out with an empty object.
     */
    public void requestdelete(String ids,List<ClassifyModel> deleteItems) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cate_id", ids);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String s = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequestWithGenericity("biz/waimai/product/cate/delete", s, new HttpRequestCallbackWithGenericity<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> response) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(ProductCategoryManagerActivity.this, getString(R.string.删除成功));
                // On success the list's choices are cleared before the mode changes.
                lvMessage.clearChoices();
                // Reuses the toggle to leave batch mode; that holds while the label still reads
                // cancel at this point.
                changViewsSteteOnRightClick();
                // Rows are removed locally first, then the full list is reloaded from the server.
                adapter.deleteSelectedItem(deleteItems);
                requestData(true);
            }

            @Override
            public void onFailure(int ErrorCode, String msg) {
                // On failure only the dialog is dismissed; the selection and batch mode stay as
                // they were.
                ProgressDialogUtil.dismiss();
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The two request-code checks run independently, so each code is handled on its own.
        if (requestCode == REQUEST_SUB_CATE_CODE && resultCode == RESULT_OK && data != null) {
            boolean isRepair = data.getBooleanExtra("repair",false);
            if (isRepair ){
                requestData(true);
            }
        }
        // Reloads on any OK result, whether or not data was returned.
        if (requestCode == REQUEST_CODE_ADD_OR_MODITY_CLASSIFY && resultCode == RESULT_OK){
            requestData(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
