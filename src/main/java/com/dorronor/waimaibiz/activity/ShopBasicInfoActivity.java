/*
 * Screen for viewing and editing a shop's basic profile. onCreate binds the views, and initData
 * builds the payment and booking-day pickers and the pickup toggles, then fetches the shop record.
 * The response fills the fields and seeds the shared state (online_pay, is_daofu, yuyue_day,
 * sys_cate_id, peiTimes) that the pickers, toggles and the delivery-time screen then change.
 * Commit checks that state and sends it through requestOpen together with any newly chosen logo
 * file. On success it posts a refresh event and closes the screen. The payment picker gets
 * options1ItemTwo while that list is still empty; the response fills the same list object later.
 */
package com.dorronor.waimaibiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;
import cn.jpush.android.api.JPushInterface;

import com.bigkoo.pickerview.OptionsPickerView;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Childrens;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.Item;
import com.biz.httputils.mode.PeiTime;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.PhotoUtilsKt;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;
import com.dorronor.waimaibiz.widget.RoundImageView;
import com.orhanobut.hawk.Hawk;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/*
 * 店铺基本资料页面
 */
public class ShopBasicInfoActivity extends BaseActivity {

    /**
     * These view fields are set by the view binder in onCreate and set to null by its unbind;
     * nothing else assigns them.
     */
    TextView titleName;
    EditText tvShopName;
    RoundImageView ivShopTag;
    EditText tvServiceMobile;
    TextView tvSystemName;
    TextView tvShopAddress;
    TextView tvPayType;
    TextView tvSendTime;
    EditText etDeclare;
    ToggleButton tbZiti;
    ToggleButton tbZeroZiti;
    TextView tvOrderTime;
    LinearLayout llOrderTime;
    Button btCommit;

    /**
     * These hold the string flags "0"/"1" from the server. online_pay and is_daofu are seeded by
     * the fetch, rewritten by the payment picker, and sent on save.
     */
    private String is_daofu, open_daofu, pei_type;
    private OptionsPickerView pvSystemOption, pvOptionTwo;
    public static int REQUEST_IMAGE = 0x111, CAPTURE_IMAGE = 0x123, REQUEST_ADDR = 200, REQUEST_TIME = 300;
    private OptionsPickerView pvOptionThree;
    /**
     * sys_cate_id comes from the fetched cate_id and is only read on save. yuyue_day is a digit
     * string from "0" to "7", set by the fetch or by the booking-day picker.
     */
    private String sys_cate_id,yuyue_day;
    /**
     * Holds at most one local file path, for a logo picked or photographed in this session. When
     * it is empty, a tap on the logo offers take or choose, and saving sends no logo file.
     */
    List<String> myPhotopath = new ArrayList<>();
    private Data dataInfo;
    private List<Childrens> sysChildrenses = new ArrayList<>();
    private ArrayList<String> sysOptions1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> sysOptions2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> sysOptions3Items = new ArrayList<>();
    private ArrayList<String> options1ItemTwo = new ArrayList<>();
    private ArrayList<String> options1ItemThree = new ArrayList<>();
    private String online_pay;
    /**
     * days holds "0" to "7" and lines up index for index with the labels in options1ItemThree.
     */
    private List<String> days=new ArrayList();
    private List<PeiTime> peiTimes=new ArrayList<>();
    /**
     * isZiti mirrors the pickup toggle, so the zero-pickup listener can check it without reading
     * the toggle.
     */
    private boolean isZiti = false;
    private boolean isZeroZiti = false;
    private List<Item> sysCates=new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_base_info);
        ButterKnife.bind(this);
        initData();
        // Long-pressing commit fills the declaration field with the JPush registration id.
        // Returning true consumes the press, so no normal click follows it.
        btCommit.setOnLongClickListener(v -> {
            etDeclare.setText(JPushInterface.getRegistrationID(this));
            return true;
        });
        // The menu type is 1 (take or choose) while no local photo is held, and 2 (preview or
        // delete) once one is. A logo loaded from the server counts as no photo.
        ivShopTag.setOnClickListener(v -> showPhotoDialog(myPhotopath.isEmpty() ? 1 : 2, "logo"));
    }

    private void initData() {
        // Keeps the soft keyboard hidden when the screen opens, even though the name and phone
        // fields are editable.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        titleName.setText(R.string.基本资料);

        //商户系统分类
        pvSystemOption = new OptionsPickerView<>(this);
        pvSystemOption.setCancelable(true);

        //支付方式
        pvOptionTwo = new OptionsPickerView<>(this);
        pvOptionTwo.setCancelable(true);
        // Turns the picked row of the payment picker into the online_pay / is_daofu pair sent on
        // save. When pei_type is "0" or "1", or cash on delivery is open, the three rows give
        // (1,1), (1,0) and (0,1). Otherwise the one row, online only, stores (1,0). While pei_type
        // is empty, only the label changes.
        pvOptionTwo.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 indexes options1ItemTwo directly. In the one-row, online-only list the
                // only possible row is 0.
                tvPayType.setText(options1ItemTwo.get(options1));
                if (!TextUtils.isEmpty(pei_type)){
                    if (pei_type.equals("0")|| pei_type.equals("1") || "1".equals(open_daofu)){
                        switch (options1) {
                            case 0:
                                online_pay = "1";
                                is_daofu = "1";
                                break;
                            case 1:
                                online_pay = "1";
                                is_daofu = "0";
                                break;
                            case 2:
                                online_pay = "0";
                                is_daofu = "1";
                                break;
                        }
                    }else{
                        online_pay = "1";
                        is_daofu = "0";
                    }
                }
            }
        });
        pvOptionTwo.setPicker(options1ItemTwo);
        pvOptionTwo.setCyclic(false, false, false);

        //预约天数
        for (int i=0;i<=7;i++){
            days.add(""+i);
            if (i==0){
                options1ItemThree.add(getString(R.string.不接受预订));
            }else{
                options1ItemThree.add(i +getString(R.string.天));
            }
        }
        pvOptionThree = new OptionsPickerView<>(this);
        pvOptionThree.setCancelable(true);
        pvOptionThree.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                tvOrderTime.setText(options1ItemThree.get(options1));
                yuyue_day=days.get(options1);
            }
        });
        pvOptionThree.setPicker(options1ItemThree);
        pvOptionThree.setCyclic(false, false, false);

        tbZiti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isZiti = isChecked;
                // Turning pickup off also unchecks zero pickup; that setChecked fires the
                // tbZeroZiti listener with false, which clears isZeroZiti.
                if (!isChecked) {
                    //自提关闭零元自提也要关闭
                    tbZeroZiti.setChecked(false);
                }
            }
        });
        tbZeroZiti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Zero pickup can't be on without pickup. The toggle is flipped back and the
                // method returns, and the flip re-enters this listener with false, which stores
                // isZeroZiti = false.
                if (isChecked && !isZiti) {
                    buttonView.setChecked(false);
                    ToastUtil.show(ShopBasicInfoActivity.this, "请先开启自提");
                    return;
                }
                isZeroZiti = isChecked;
            }
        });


        // The fetch starts only after every listener is installed, so the setChecked calls in its
        // response run through the same pickup rules as a user tap.
        requestWaimaiInfo("biz/shop/shop/index");
    }

    public void onClick(View view) {
        // The shared Intent is used only by the delivery-time branch. Every branch is chosen by
        // the clicked view's id.
        Intent intent = new Intent();
        switch (view.getId()) {
            case com.yida.waimaibiz.R.id.title_back:
                ShopBasicInfoActivity.this.finish();
                break;
            case R.id.bt_commit:
                // The toggle flags below come from the toggles' checked state at click time, not
                // from isZiti or isZeroZiti.
                String title = tvShopName.getText().toString().trim();
                String phone = tvServiceMobile.getText().toString().trim();
                String declare = etDeclare.getText().toString().trim();
                String is_ziti = tbZiti.isChecked() ? "1" : "0";
                String is_zero_ziti = tbZeroZiti.isChecked() ? "1" : "0";
                // Name, phone, category id, online_pay and yuyue_day must all be non-empty, or a
                // toast is shown and no request is sent. The declaration and is_daofu are not
                // checked.
                if (TextUtils.isEmpty(title) || TextUtils.isEmpty(phone)
                        || TextUtils.isEmpty(sys_cate_id) || TextUtils.isEmpty(online_pay) || TextUtils.isEmpty(yuyue_day)) {
                    ToastUtil.show(ShopBasicInfoActivity.this, getString(R.string.请将信息补充完整));
                    break;
                }
                requestOpen("biz/shop/shop/edit", title, phone, declare,is_ziti,is_zero_ziti);
                break;
            case R.id.ll_order_time:
                pvOptionThree.show();
                break;
            case R.id.ll_pay_type:
                pvOptionTwo.show();
                break;
            case R.id.ll_send_time:
                intent.setClass(this, SetSendTimeActivity.class);
                Bundle bundle = new Bundle();
                // peiTimes may be null here if the fetch returned no yy_peitime or no fetch has
                // completed yet. The result comes back under the same "pei_times" key through
                // onActivityResult with REQUEST_TIME.
                bundle.putSerializable("pei_times", (Serializable) peiTimes);
                intent.putExtras(bundle);
                startActivityForResult(intent, REQUEST_TIME);
                break;
            case R.id.ll_modify_password:
                Intent modifyPasswordIntent = ModifyPasswordActivity.buildIntent(this,tvServiceMobile.getText().toString());
                // buildIntent can return null, and in that case the tap does nothing.
                if (modifyPasswordIntent != null) {
                    startActivity(modifyPasswordIntent);
                }
                break;
            case R.id.ll_remove:
                showRemoveAccountDialog();
                break;
        }
    }

    private void showRemoveAccountDialog() {
        // The account is removed only after the user confirms. Cancel just closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setNegativeButton("取消", (d, w) -> d.dismiss())
                .setPositiveButton("确定", (d, w) -> {
                    d.dismiss();
                    removeAccount();
                })
                .setTitle("温馨提示")
                .setMessage("确定要注销账号吗")
                .create();
        dialog.show();
    }

    private void removeAccount() {
        JSONObject jsonObject = new JSONObject();
        try {
            // The request carries only the push registration id held in Api.REGISTRATION_ID. A
            // JSONException is only printed, and the request is still sent.
            jsonObject.put("register_id", Api.REGISTRATION_ID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("magic/cancellation", jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // After a successful cancellation, push is stopped before Utils.goLogin takes the
                // user to login.
                JPushInterface.stopPush(getApplicationContext());
                Utils.goLogin(ShopBasicInfoActivity.this);
            }
        });
    }

    /*
    *  获取外卖信息
    * */
    public void requestWaimaiInfo(String url) {
        // The fetch sends an empty JSON object, "{}", as its body.
        JSONObject object = new JSONObject();
        String str = object.toString();

        // Both callbacks dismiss this progress dialog, so it does not stay on screen after a
        // failure.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, str, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                ProgressDialogUtil.dismiss();
                dataInfo = bizResponse.data;
                // tmpl_type is saved to Hawk storage for use outside this screen.
                Hawk.put("tmpl_type",dataInfo.tmpl_type);
                tvShopName.setText(dataInfo.title); //商铺名字
                /*
                1. pei_type 为 0 或 1 时，提供全部三种支付方式
                2. pei_type 为其他值时，开启货到付款才提供全部选项，否则仅支持在线支付
                */
                pei_type = dataInfo.pei_type;
                open_daofu = dataInfo.open_daofu;
                // The options are cleared and rebuilt on each response so that repeat fetches
                // don't pile up rows. For example, pei_type "2" with open_daofu "0" leaves the
                // single online-only row, whose label is shown. online_pay and is_daofu still take
                // the server values below until the picker is used.
                options1ItemTwo.clear();
                if ("0".equals(pei_type) || "1".equals(pei_type)) {
                    options1ItemTwo.add(getString(R.string.全部支持));
                    options1ItemTwo.add(getString(R.string.仅支持在线支付));
                    options1ItemTwo.add(getString(R.string.仅支持货到付款));
                    // If neither pair matches, for instance online_pay "0" with is_daofu "0", the
                    // payment label is left unchanged.
                    if ("1".equals(dataInfo.online_pay) && "1".equals(dataInfo.is_daofu)) {//全部支持
                        tvPayType.setText(options1ItemTwo.get(0));
                    } else if ("1".equals(dataInfo.online_pay) && "0".equals(dataInfo.is_daofu)) //仅支持在线支付
                    {
                        tvPayType.setText(options1ItemTwo.get(1));
                    } else if ("0".equals(dataInfo.online_pay) && "1".equals(dataInfo.is_daofu)) //仅支持货到付款
                    {
                        tvPayType.setText(options1ItemTwo.get(2));
                    }
                } else {
                    if ("1".equals(open_daofu)) {
                        options1ItemTwo.add(getString(R.string.全部支持));
                        options1ItemTwo.add(getString(R.string.仅支持在线支付));
                        options1ItemTwo.add(getString(R.string.仅支持货到付款));
                    } else {
                        options1ItemTwo.add(getString(R.string.仅支持在线支付));
                    }
                    // In this branch the label is always row 0, whatever the stored online_pay and
                    // is_daofu are.
                    tvPayType.setText(options1ItemTwo.get(0));
                }

                Utils.setImg(MyApplication.context, ivShopTag, dataInfo.logo + "");
                tvServiceMobile.setText(dataInfo.phone);
                tvSystemName.setText(dataInfo.cate_str);
                sys_cate_id = dataInfo.cate_id;
                tvShopAddress.setText( dataInfo.addr);
                // yuyue_day has to parse to an integer from 0 to 7 to index the 8 labels. "3"
                // shows row 3, while any value outside that range throws here.
                if(!TextUtils.isEmpty(dataInfo.yuyue_day)) {
                    tvOrderTime.setText(options1ItemThree.get(Integer.parseInt(dataInfo.yuyue_day)));
                }
                yuyue_day=dataInfo.yuyue_day;
                online_pay = dataInfo.online_pay;
                is_daofu = dataInfo.is_daofu;

                // setChecked fires the listeners installed in initData. Pickup is set first so
                // that zero pickup passes its check. If the server sends zero_ziti "1" with
                // is_ziti "0", the zero toggle flips back and the toast appears.
                if ("1".equals(dataInfo.is_ziti)) {
                    isZiti = true;
                } else {
                    isZiti = false;
                }
                tbZiti.setChecked(isZiti);
                if ("1".equals(dataInfo.zero_ziti)) {
                    isZeroZiti = true;
                } else {
                    isZeroZiti = false;
                }
                tbZeroZiti.setChecked(isZeroZiti);
                peiTimes=dataInfo.yy_peitime;
                // Each slot is appended as ",stime-ltime" and the leading comma is cut off. For
                // example, two slots 08:00–10:00 and 14:00–16:00 give "08:00-10:00,14:00-16:00".
                // An empty list leaves the label unchanged.
                String result="";
                if (peiTimes!=null){
                    for (int i=0;i<peiTimes.size();i++){
                        PeiTime time = peiTimes.get(i);
                        result=result+","+time.stime+"-"+time.ltime;
                    }
                    if (!TextUtils.isEmpty(result)) tvSendTime.setText(result.substring(1));
                }
                etDeclare.setText(dataInfo.delcare);
            }

            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * 添加图片的点击事件,利用Dialog功能
     */
    public void showPhotoDialog(final int type, final String tag) {
        // Only tag "logo" triggers any action. Type 1 offers camera and album, and any other type
        // offers preview and delete of the held local photo.
        List<TieBean> items = new ArrayList<>();
        if (type == 1) {
            items.add(new TieBean(getString(R.string.拍照)));
            items.add(new TieBean(getString(R.string.从相册选择)));
        } else {
            items.add(new TieBean(getString(R.string.预览)));
            items.add(new TieBean(getString(R.string.删除)));
        }

        DialogUIUtils.showSheet(this, items, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                if (type == 1) {
                    if (position == 0) {
                        if ("logo".equals(tag)) {
                            PhotoUtilsKt.openCamera(ShopBasicInfoActivity.this, CAPTURE_IMAGE, 60);
                        }
                    } else if (position == 1) {
                        if ("logo".equals(tag)) {
                            PhotoUtilsKt.selectPhoto(ShopBasicInfoActivity.this, REQUEST_IMAGE, 1, 60);

                        }
                    }
                } else {
                    if (position == 0) {
                        if ("logo".equals(tag)) {
                            Intent intent = new Intent(ShopBasicInfoActivity.this, LookLocalImageActivity.class);
                            Bundle bundle = new Bundle();
                            // The cast holds because myPhotopath is created as an ArrayList. page
                            // is the tapped position, which is 0 in this branch.
                            bundle.putStringArrayList("pics", (ArrayList<String>) myPhotopath);
                            intent.putExtras(bundle);
                            intent.putExtra("page", position);
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        }
                    } else if (position == 1) {
                        if ("logo".equals(tag)) {
                            // Deleting resets the image to the placeholder and clears the held
                            // path, so the next tap offers take or choose again and a save sends
                            // no logo.
                            Utils.setLocalImg(ShopBasicInfoActivity.this, ivShopTag, R.mipmap.ic_shop_add);
                            myPhotopath.clear();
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
        if (requestCode == CAPTURE_IMAGE && resultCode == RESULT_OK) {
            // The held path is cleared before parsing, so a result with no paths leaves no photo
            // held, even though the previous image may still be on screen.
            myPhotopath.clear();
            List<String> localPicPaths = PhotoUtilsKt.parseResult(data, resultCode);
            if (localPicPaths == null || localPicPaths.isEmpty()) return;
            String path = localPicPaths.get(0);
            myPhotopath.add(path);
            Glide.with(this).load(new File(path)).into(ivShopTag);
        } else if (requestCode == REQUEST_IMAGE && resultCode == RESULT_OK) {
            myPhotopath.clear();
            List<String> localPicPaths = PhotoUtilsKt.parseResult(data, resultCode);
            if (localPicPaths == null || localPicPaths.isEmpty()) return;

            String path = localPicPaths.get(0);
            myPhotopath.add(path);
            if (myPhotopath.size() == 1) {
                Glide.with(this).load(new File(path)).into(ivShopTag);
            }
        }

        if (requestCode == REQUEST_TIME && resultCode == RESULT_OK) {
            if (data != null) {
                // peiTimes is overwritten before the null check, so a result without "pei_times"
                // leaves it null while the label still shows the old slots.
                peiTimes = (List<PeiTime>) data.getSerializableExtra("pei_times");
                if (peiTimes == null) return;
                String result = "";
                for (int i = 0; i < peiTimes.size(); i++) {
                    PeiTime time = peiTimes.get(i);
                    result = result + "," + time.stime + "-" + time.ltime;
                }
                if (!TextUtils.isEmpty(result)) tvSendTime.setText(result.substring(1));
            }
        }
    }


    /**
     * 保存外卖信息修改
     */
    public void requestOpen(String interfaces, String title, String phone,String declare,String is_ziti,String zero_ziti) {
        // online_pay, is_daofu and yuyue_day come from the fields kept by the fetch and the
        // pickers, not from the labels. Android's JSONObject drops a key whose value is null, so
        // an unset is_daofu is left out of the payload.
        RequestParams params = new RequestParams();
        JSONObject object = new JSONObject();
        try {
            object.put("title", title);
            object.put("phone", phone);
            object.put("cate_id", sys_cate_id);
            object.put("online_pay", online_pay);
            object.put("is_daofu", is_daofu);
            object.put("yuyue_day", yuyue_day);
            object.put("delcare", declare);
            object.put("is_ziti", is_ziti);
            object.put("zero_ziti", zero_ziti);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = object.toString();
        // The full JSON payload is logged at error level under the tag "str".
        Log.e("str", data);
        // The logo goes as a multipart file part only when a local path is held. Otherwise the
        // server is sent no logo and only the JSON fields.
        if (myPhotopath.size() != 0) {
            String picPath = myPhotopath.get(0);
            params.addFormDataPart("logo", new File(picPath));
        }
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.requestFileData(interfaces, params, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse bizResponse) {
                // The "shop" RefreshEvent lets EventBus subscribers reload shop data before this
                // screen finishes. On failure the dialog is dismissed and the user stays on the
                // screen with their edits.
                EventBus.getDefault().post(new RefreshEvent("shop"));
                ProgressDialogUtil.dismiss();
                ToastUtil.show(ShopBasicInfoActivity.this, R.string.保存成功);
                ShopBasicInfoActivity.this.finish();
            }
            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

}
