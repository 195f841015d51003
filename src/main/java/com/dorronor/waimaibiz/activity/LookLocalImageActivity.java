package com.dorronor.waimaibiz.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

/** Shows one of the picked photos ("pics") full screen, the one at "page"; a tap closes it. */
public class LookLocalImageActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ImageView image = new ImageView(this);
        setContentView(image);
        ArrayList<String> pics = getIntent().getStringArrayListExtra("pics");
        // "page" picks the photo in "pics" and defaults to 0 when absent; it must lie inside the
        // list. Each entry is a local file path.
        Glide.with(this).load(new File(pics.get(getIntent().getIntExtra("page", 0)))).into(image);
        image.setOnClickListener(v -> finish());
    }
}
