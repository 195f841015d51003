/*
 * Loads the shop info once, fills the bank name, holder and number from its my_bank part, and
 * turns bank_list into the choices of a dialog opened from the bank row. Save posts the three
 * current values to the bank endpoint and closes after a success toast. The bank row does nothing
 * until the info request succeeds, because its click listener is set only in that callback.
 */
package com.dorronor.waimaibiz.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/** The bank account the shop is paid into ("my_bank"): the bank, picked from "bank_list", the holder and the number. */
public class SetBankActivity extends BaseActivity {
    private TextView tvBankName;
    private EditText etAccountName;
    private EditText etAccountNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_bank);
        ((TextView) findViewById(R.id.title_name)).setText(R.string.银行卡);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        tvBankName = findViewById(R.id.tv_bank_name);
        etAccountName = findViewById(R.id.et_account_name);
        etAccountNumber = findViewById(R.id.et_account_number);
        findViewById(R.id.bt_save).setOnClickListener(v -> save());
        HttpRequestUtil.httpRequest("biz/shop/info/info", "{}", new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                Data data = response.data;
                // A shop with no bank saved yet leaves all three fields empty.
                if (data.my_bank != null) {
                    tvBankName.setText(data.my_bank.bank_name);
                    etAccountName.setText(data.my_bank.account_name);
                    etAccountNumber.setText(data.my_bank.account_number);
                }
                // One array both labels the dialog items and maps the picked index back to a name,
                // e.g. which = 1 shows banks[1].
                String[] banks = data.bank_list.toArray(new String[0]);
                findViewById(R.id.ll_bank).setOnClickListener(v -> new AlertDialog.Builder(SetBankActivity.this)
                        .setItems(banks, (d, which) -> tvBankName.setText(banks[which])).show());
            }
        });
    }

    private void save() {
        JSONObject json = new JSONObject();
        try {
            // The bank name is sent as shown, untrimmed; holder and number are trimmed.
            json.put("bank_name", tvBankName.getText().toString());
            json.put("account_name", etAccountName.getText().toString().trim());
            json.put("account_number", etAccountNumber.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("biz/shop/info/bank", json.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ToastUtil.show(SetBankActivity.this, R.string.保存成功);
                finish();
            }
        });
    }
}
