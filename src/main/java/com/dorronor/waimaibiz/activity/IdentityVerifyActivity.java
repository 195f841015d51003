/*
 * Shows an identity-verification form with a name, an ID-card number and two photos. When the
 * Verify extra says verification has passed, the form is filled in and read-only; otherwise it is
 * editable. Tapping a photo frame opens a bottom sheet that starts the camera or gallery, or
 * offers preview and delete once a photo is chosen. onActivityResult keeps one path in myPhotopath
 * or myShoppath and shows it with Glide. Submitting checks that all four inputs are present;
 * request then uploads the text as JSON and the photos as form parts, posts a RefreshEvent and
 * closes the screen on success.
 */
package com.dorronor.waimaibiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Verify;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.PhotoUtilsKt;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class IdentityVerifyActivity extends BaseActivity {

    @BindView(com.yida.waimaibiz.R.id.title_name)
    TextView titleName;
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_id_card_num)
    EditText etIdCardNum;
    @BindView(R.id.iv_my_photo)
    ImageView ivMyPhoto;
    @BindView(R.id.iv_shop_photo)
    ImageView ivShopPhoto;
    @BindView(R.id.bt_keep)
    Button btKeep;
    /**
     * These request codes go to the camera and gallery launchers, and onActivityResult uses them
     * to tell which photo and which source a result belongs to, so all four values must differ.
     */
    public static int REQUEST_IMAGE = 273;//店铺请求相册logo
    public static int CAPTURE_IMAGE = 291;//店铺请求相册logo拍照
    public static int REQUEST_SHOP = 274;//请求相册banner
    public static int CAPTURE_ShOP = 292;//banner拍照
    @BindView(R.id.fL_add_my_photo)
    FrameLayout fLAddMyPhoto;
    @BindView(R.id.fl_add_shop_photo)
    FrameLayout flAddShopPhoto;
    /**
     * An empty list means no photo is chosen yet, and both the sheet choice in onClick and the
     * submit check depend on that. Each result clears the list and adds one path.
     */
    List<String> myPhotopath = new ArrayList<>();
    List<String> myShoppath = new ArrayList<>();

    private Verify verify;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity_verify);
        ButterKnife.bind(this);

        initData();


    }

    private void initData() {
        titleName.setText(R.string.身份验证);
        // The caller must put a Verify under "verify". getSerializableExtra returns null when the
        // extra is absent, and the next line would then throw.
        verify = (Verify) getIntent().getSerializableExtra("verify");
        // Only the string "1" counts as verified; any other value, including a null field, leaves
        // the form open.
        if ("1".equals(verify.verify)) {


//            认证通过
            etName.setText(verify.id_name);
            etIdCardNum.setText(verify.id_number);
            // Appending "" passes the text "null" rather than a null reference when the server
            // gave no photo path.
            Utils.setImg(this, ivMyPhoto,verify.id_photo+"");
            Utils.setImg(this, ivShopPhoto, verify.shop_photo+"");
            btKeep.setText(R.string.认证通过);
            btKeep.setBackgroundResource(R.drawable.bg_gray);
            etName.setEnabled(false);
            etIdCardNum.setEnabled(false);
            // Disabling the frames stops their clicks, so the photo sheet cannot open on a
            // verified record.
            fLAddMyPhoto.setEnabled(false);
            flAddShopPhoto.setEnabled(false);
            btKeep.setEnabled(false);
        } else {
            // Not verified yet: the form stays open and the button submits it.
            btKeep.setVisibility(View.VISIBLE);
            btKeep.setText(R.string.提交);
            btKeep.setBackgroundResource(R.drawable.bg_gray);
            etName.setEnabled(true);
            etIdCardNum.setEnabled(true);
            fLAddMyPhoto.setEnabled(true);
            flAddShopPhoto.setEnabled(true);
            btKeep.setEnabled(true);

        }

    }

    @OnClick({com.yida.waimaibiz.R.id.title_back, R.id.fL_add_my_photo, R.id.fl_add_shop_photo, R.id.bt_keep})
    public void onClick(View view) {
        switch (view.getId()) {
            case com.yida.waimaibiz.R.id.title_back:
                finish();
                break;
            case R.id.fL_add_my_photo:
                // Example: with no ID photo chosen the list is empty and the sheet offers take
                // photo or select from album (type 1); after one is chosen it offers preview or
                // delete (type 2).
                if (myPhotopath == null || myPhotopath.size() == 0) {
                    showPhotoDialog(1, "logo");
                } else {
                    showPhotoDialog(2, "logo");
                }
                break;
            case R.id.fl_add_shop_photo:
                if (myShoppath == null || myShoppath.size() == 0) {
                    showPhotoDialog(1, "banner");
                } else {
                    showPhotoDialog(2, "banner");
                }
                break;
            case R.id.bt_keep:
                String name = etName.getText().toString().trim();
                String idNumber = etIdCardNum.getText().toString().trim();
                // All four inputs are required; for example a filled name and ID number with no
                // shop photo gives the incomplete-information toast and sends nothing.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber) || myPhotopath.size() == 0 || myShoppath.size() == 0) {
                    ToastUtil.show(this, getString(R.string.请将信息补充完整));
                } else {
                    request("bizshop/info/dianzhu", name, idNumber);
                }
                break;
        }
    }

    /**
     * type 1 gives capture/select actions, any other value gives preview/delete. target picks
     * the photo: "logo" means the ID photo, and any other string is treated as the shop photo
     * ("banner").
     */
    public void showPhotoDialog(final int type, final String target) {
        // The item order sets the positions checked in onItemClick: 0 is camera or preview, 1 is
        // album or delete.
        List<TieBean> items = new ArrayList<>();
        if (type == 1) {
            items.add(new TieBean(getString(R.string.拍照)));
            items.add(new TieBean(getString(R.string.从相册选择)));
        } else {
            items.add(new TieBean(getString(R.string.预览)));
            items.add(new TieBean(getString(R.string.删除)));

        }
        // The last argument handles the taps; onBottomBtnClick does no work, so the bottom button
        // triggers no action here.
        DialogUIUtils.showSheet(this, items, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                if (type == 1) {
                    if (position == 0) {
                        if ("logo".equals(target)) {
                            // "logo" routes to the ID-photo codes and any other target to the shop
                            // codes, so onActivityResult fills the matching list.
                            PhotoUtilsKt.openCamera(IdentityVerifyActivity.this, CAPTURE_IMAGE, 60);
                        } else {
                            PhotoUtilsKt.openCamera(IdentityVerifyActivity.this, CAPTURE_ShOP, 60);
                        }

                    } else if (position == 1) {
                        if ("logo".equals(target)) {
                            PhotoUtilsKt.selectPhoto(IdentityVerifyActivity.this, REQUEST_IMAGE, 1, 60);
                        } else {
                            PhotoUtilsKt.selectPhoto(IdentityVerifyActivity.this, REQUEST_SHOP, 1, 60);
                        }
                    }
                } else {
                    if (position == 0) {
                        if ("logo".equals(target)) {

                        } else {

                        }

                    } else if (position == 1) {
                        if ("logo".equals(target)) {
                            // Delete puts back the add placeholder and empties the list, so the
                            // next tap offers capture again and submit is blocked until a new
                            // photo is chosen.
                            Utils.setLocalImg(IdentityVerifyActivity.this, ivMyPhoto, R.mipmap.ic_shop_add);
                            myPhotopath.clear();
                        } else {
                            Utils.setLocalImg(IdentityVerifyActivity.this, ivShopPhoto, R.mipmap.ic_shop_add);
                            myShoppath.clear();
                        }
                    }
                }
            }


            @Override
            public void onBottomBtnClick() {

            }
        }).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; a cancelled camera or gallery leaves the earlier
        // photo and path as they were.
        if (requestCode == CAPTURE_IMAGE && resultCode == Activity.RESULT_OK) {


            // The list is cleared before parsing, so a result that yields no path leaves it empty
            // and submit asks for the photo again.
            myPhotopath.clear();
            List<String> paths = PhotoUtilsKt.parseResult(data, resultCode);
            // This return leaves the whole method, which skips the shop checks below; that is
            // harmless because a request code matches only one branch.
            if (paths == null || paths.isEmpty()) return;
            String filepath = paths.get(0);
            myPhotopath.add(filepath);
            Glide.with(IdentityVerifyActivity.this).load(new File(filepath)).into(ivMyPhoto);
        } else if (requestCode == REQUEST_IMAGE && resultCode == Activity.RESULT_OK) {
            myPhotopath.clear();
            List<String> paths = PhotoUtilsKt.parseResult(data, resultCode);
            if (paths == null || paths.isEmpty()) return;
            String filepath = paths.get(0);
            myPhotopath.add(filepath);
            if (myPhotopath.size() == 1) {
                Glide.with(IdentityVerifyActivity.this).load(new File(filepath)).into(ivMyPhoto);
            }


        }
        // This is a separate if rather than an else-if, but since the four request codes differ,
        // at most one branch runs for a result.
        if (requestCode == CAPTURE_ShOP && resultCode == Activity.RESULT_OK) {
            myShoppath.clear();
            List<String> paths = PhotoUtilsKt.parseResult(data, resultCode);
            if (paths == null || paths.isEmpty()) return;
            String filepath = paths.get(0);
            myShoppath.add(filepath);
            Glide.with(IdentityVerifyActivity.this).load(new File(filepath)).into(ivShopPhoto);
        } else if (requestCode == REQUEST_SHOP && resultCode == Activity.RESULT_OK) {
            myShoppath.clear();
            List<String> paths = PhotoUtilsKt.parseResult(data, resultCode);
            if (paths == null || paths.isEmpty()) return;
            String filepath = paths.get(0);
            myShoppath.add(filepath);
            if (myShoppath.size() == 1) {
                Glide.with(IdentityVerifyActivity.this).load(new File(myShoppath.get(0))).into(ivShopPhoto);
            }
        }
    }

    public void request(String url, String name, String idNumber) {
        RequestParams params = new RequestParams();


        // The text fields go in a JSON string, apart from the multipart params that carry the
        // files.
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("id_name", name);
            mJsonObject.put("id_number", idNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = mJsonObject.toString();


        // Only the first path of each list is sent, as the id_photo and shop_photo file parts.
        if (myPhotopath != null && myPhotopath.size() > 0) {
            String photopath = myPhotopath.get(0);
            params.addFormDataPart("id_photo", new File(photopath));
        }
        if (myShoppath != null && myShoppath.size() > 0) {
            String photopath = myShoppath.get(0);
            params.addFormDataPart("shop_photo", new File(photopath));
        }
        // The progress dialog is dismissed in both callbacks, so it never outlives the request.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.requestFileData(url, params, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();

                // A success posts a RefreshEvent tagged "shop_set" on the default EventBus, so
                // subscribers can reload, and then the screen closes.
                EventBus.getDefault().post(new RefreshEvent("shop_set"));
                ToastUtil.show(IdentityVerifyActivity.this, getString(R.string.提交成功));
                finish();

            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // On failure only the dialog goes away, and the form keeps its text and photos for
                // another try.
                ProgressDialogUtil.dismiss();
            }
        });
    }


}
