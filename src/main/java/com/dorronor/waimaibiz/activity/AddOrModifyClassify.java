/*
 * One screen serves both adding and editing a category; whether a ClassifyModel was passed decides
 * the title, the prefilled fields, the endpoint and whether cate_id is sent. Saving checks that
 * the name is not empty, posts a JSON body while a progress dialog shows, and finishes with
 * RESULT_OK only when the server reports success.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.ClassifyModel;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** Adds a takeaway category, or renames and reorders one (extra "classify"); RESULT_OK once saved. */
public class AddOrModifyClassify extends BaseActivity {
    private static final String INTENT_PARAM_CLASSIFY = "classify";
    /**
     * Null means add mode; it is set once in onCreate and read by save.
     */
    private ClassifyModel classify;
    private EditText etName;
    private EditText etSort;

    public static Intent getAddNewIntent(Context context) {
        return new Intent(context, AddOrModifyClassify.class);
    }

    public static Intent getModifyIntent(Context context, ClassifyModel model) {
        return getAddNewIntent(context).putExtra(INTENT_PARAM_CLASSIFY, model);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_or_modify_classify);
        // This is null when the screen was opened through getAddNewIntent.
        classify = (ClassifyModel) getIntent().getSerializableExtra(INTENT_PARAM_CLASSIFY);
        etName = findViewById(R.id.et_name);
        etSort = findViewById(R.id.et_sort);
        ((TextView) findViewById(R.id.title_name)).setText(classify == null ? R.string.添加分类 : R.string.修改分类);
        TextView rightTv = findViewById(R.id.right_tv);
        rightTv.setText(R.string.保存);
        rightTv.setOnClickListener(v -> save());
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        if (classify != null) {
            etName.setText(classify.getTitle());
            etSort.setText(classify.getOrderby());
        }
    }

    private void save() {
        // The name is trimmed, so a name of only spaces counts as empty and is refused.
        String title = etName.getText().toString().trim();
        if (TextUtils.isEmpty(title)) {
            ToastUtil.show(this, R.string.请输入分类名称);
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // orderby is sent as typed and may be empty; show_type is always 0.
            params.put("title", title).put("orderby", etSort.getText().toString().trim()).put("show_type", 0);
            if (classify != null) {
                // cate_id is sent only in edit mode, and it tells the server which category to
                // change.
                params.put("cate_id", classify.getCate_id());
            }
        } catch (JSONException e) {
            // The keys are fixed literals, so an exception here is not expected; if one occurs it
            // is thrown again as IllegalStateException.
            throw new IllegalStateException(e);
        }
        ProgressDialogUtil.showProgressDialog(this);
        // The endpoint follows the mode: create when classify is null, otherwise edit.
        HttpRequestUtil.httpRequest(classify == null ? "biz/product/cate/create" : "biz/product/cate/edit",
                params.toString(), new HttpRequestCallback() {
                    @Override
                    public void onSuccess(BizResponse response) {
                        ProgressDialogUtil.dismiss();
                        // RESULT_OK tells the caller that the list should be loaded again.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {
                        // On failure the dialog closes and the screen stays open with its input,
                        // so the user can try again.
                        ProgressDialogUtil.dismiss();
                    }
                });
    }
}
