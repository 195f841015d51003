package com.leyish.mapwrapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.leyish.mapwrapper.model.AddressModel;

/**
 * Stand-in for the map address picker (a map SDK's screen, not had here): the place is typed in
 * (address, latitude, longitude) and returned as the "address" extra.
 */
public class AddressChooseActivity extends Activity {
    public EditText address;
    public EditText latitude;
    public EditText longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        address = field("地址", InputType.TYPE_CLASS_TEXT, layout);
        latitude = field("纬度", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, layout);
        longitude = field("经度", InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL, layout);
        Button confirm = new Button(this);
        confirm.setText("确定");
        confirm.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putExtra("address", new AddressModel(address.getText().toString(),
                    number(latitude), number(longitude))));
            finish();
        });
        layout.addView(confirm);
        setContentView(layout);
    }

    private EditText field(String hint, int inputType, LinearLayout layout) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(inputType);
        layout.addView(field);
        return field;
    }

    private static double number(EditText field) {
        String text = field.getText().toString();
        return text.isEmpty() ? 0 : Double.parseDouble(text);
    }
}
