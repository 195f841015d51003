/*
 * Shows the photos of one album type in a three-column grid and uploads new ones. The "type"
 * extra, wrapped by json(), is the body of both the list request and the upload request. The add
 * button opens the photo picker. onActivityResult uploads the first path returned and, after a
 * successful upload, reloads the list so the grid shows the new photo.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.common.adapter.BaseRvAdapter;
import com.common.adapter.BaseViewHolder;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.utils.PhotoUtilsKt;
import com.dorronor.waimaibiz.utils.Utils;

import java.io.File;
import java.util.List;

/** One of the shop's photo albums ("type" "1" the shop's environment, "2" its products): its photos, and adding one. */
public class EviAlbumActivity extends BaseActivity {
    /**
     * This code only marks the picker's answer so onActivityResult can recognise it.
     */
    private static final int REQUEST_IMAGE = 0x111;
    private String type;
    private BaseRvAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evi_album);
        type = getIntent().getStringExtra("type");
        ((TextView) findViewById(R.id.title_name)).setText("2".equals(type) ? R.string.商品相册 : R.string.环境相册);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        TextView add = findViewById(R.id.right_tv);
        add.setText(R.string.添加);
        add.setOnClickListener(v -> PhotoUtilsKt.selectPhoto(this, REQUEST_IMAGE, 1, 60));
        adapter = new BaseRvAdapter<String>(this) {
            @Override
            public int getLayoutResourceId(int viewType) {
                return R.layout.item_album_photo;
            }

            @Override
            public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
                Utils.setImg(context, holder.getView(R.id.iv_photo), data.get(position));
            }
        };
        RecyclerView rvPhotos = findViewById(R.id.rv_photos);
        rvPhotos.setLayoutManager(new GridLayoutManager(this, 3));
        rvPhotos.setAdapter(adapter);
        requestPhotos();
    }

    private void requestPhotos() {
        HttpRequestUtil.httpRequest("biz/shop/album/items", json(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // The list is replaced rather than appended, so reloading after an upload does not
                // show photos twice.
                adapter.clearData();
                adapter.addData(response.data.photo_list);
            }
        });
    }

    private String json() {
        // type is written into the JSON as is. For example, "1" gives {"type":"1"}, and a null
        // type gives the string "null" inside the quotes.
        return "{\"type\":\"" + type + "\"}";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        List<String> paths = PhotoUtilsKt.parseResult(data, resultCode);
        // Results from other requests, and picks with no paths, end here. Of the paths returned,
        // only the first is uploaded.
        if (requestCode != REQUEST_IMAGE || paths == null || paths.isEmpty()) {
            return;
        }
        RequestParams params = new RequestParams();
        params.addFormDataPart("photo", new File(paths.get(0)));
        HttpRequestUtil.requestFileData("biz/shop/album/upload", params, json(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // Reloading the whole list after the upload is how the new photo appears in the
                // grid.
                requestPhotos();
            }
        });
    }
}
