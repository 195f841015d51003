/*
 * Shows the "lat" and "lng" extras as text through a format resource, under a route title, with a
 * back action that finishes the screen.
 */
package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.waimaibiz.R;

/** The customer's place ("lat", "lng") when the app's map is Google's. */
public class ShopMapActivityGMS extends BaseActivity {
    ImageView titleBack;
    TextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_map_gms);
        ButterKnife.bind(this);
        titleName.setText(R.string.查看路线);
        Bundle extras = getIntent().getExtras();
        ((TextView) findViewById(R.id.tv_position)).setText(
                getString(R.string.position_format, extras.getString("lat"), extras.getString("lng")));
    }

    public void onViewClicked() {
        finish();
    }
}
