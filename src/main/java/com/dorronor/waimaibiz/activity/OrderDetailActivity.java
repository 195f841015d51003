/*
 * Shows one takeout order's detail to the merchant and runs the order actions offered for it.
 * onCreate binds the views, reads the order id, and sets up pull-to-refresh and the multi-state
 * view. onResume then starts a refresh that calls request for the order detail endpoint. On
 * success, request stores the response in the shared data field and fills the status header,
 * product and price lists, receiver and delivery blocks, and the bottom action buttons. Printing,
 * refund dialogs, call and map buttons all read that field. Most actions go through
 * WaiMaiOrderViewModel, whose true result triggers another refresh; cancel flows return through
 * onActivityResult.
 */
package com.dorronor.waimaibiz.activity;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BasketInfo;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.biz.httputils.mode.DiscountInfoBean;
import com.biz.httputils.mode.Item;
import com.biz.httputils.mode.PriceItemModel;
import com.biz.httputils.mode.ProductInfo;
import com.common.activity.PrintSettingActivity;
import com.common.bleutils.JHBleManager;
import com.common.bleutils.ValueStoreUtil;
import com.common.bleutils.print.WaimaiOrderPrint;
import com.common.service.BleService;
import com.common.utils.NumberParse;
import com.dorronor.waimaibiz.MyApplication;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.adapter.OrderLogsAdapter;
import com.dorronor.waimaibiz.dialog.CallPhoneDialog;
import com.dorronor.waimaibiz.dialog.EditDialog;
import com.dorronor.waimaibiz.dialog.PriceDescDialog;
import com.dorronor.waimaibiz.dialog.ProductRefundDialog;
import com.dorronor.waimaibiz.dialog.SecondCodeDialog;
import com.dorronor.waimaibiz.dialog.TipDialog;
import com.dorronor.waimaibiz.model.Api;
import com.dorronor.waimaibiz.utils.BtPrintUtil;
import com.dorronor.waimaibiz.utils.ButtonConfig;
import com.dorronor.waimaibiz.utils.CommonUtilsKt;
import com.dorronor.waimaibiz.utils.NumberFormatUtils;
import com.dorronor.waimaibiz.utils.ProgressDialogUtil;
import com.dorronor.waimaibiz.utils.ToastUtil;
import com.dorronor.waimaibiz.utils.Utils;
import com.dorronor.waimaibiz.utils.WaiMaiBtnHelper;
import com.dorronor.waimaibiz.viewmodel.WaiMaiOrderViewModel;
import com.lcodecore.tkrefreshlayout.Footer.LoadingView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;
import com.orhanobut.hawk.Hawk;
import com.zj.btsdk.BluetoothService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.xdj.view.SimpleMultiStateView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 外卖订单详情
 */
public class OrderDetailActivity extends BaseActivity {
    /**
     * These package-visible view fields are filled by the ViewBinder during ButterKnife.bind in
     * onCreate. They are null before that call and after the bindings are cleared.
     */
    ImageView titleBack;
    ImageView leftIv;
    TextView leftTv;
    TextView titleName;
    TextView rightTv;
    TextView rightSecondTv;
    ImageView rightIv;
    LinearLayout llBottom;

    // 订单状态信息
    TextView tvOrderNum;
    TextView tvOrderStatusLabel;
    /**
     * Clickable block; onClick opens a web view with logLink, which is taken from the last loaded
     * order.
     */
    ConstraintLayout clOrderStatus;
    /**
     * Shows the sum of product_number over all products in all baskets, worked out in request.
     */
    TextView tvGoodsCount;
    TextView tvOrderId;
    /**
     * Rebuilt from scratch on every load: a basket header when there is more than one basket, then
     * one row per product.
     */
    LinearLayout llGoodsInfoContainer;
    /**
     * Cleared and refilled by initDiscountInfo on every load.
     */
    LinearLayout llPriceInfoContainer;
    TextView tvCustomerPay;
    /**
     * Tapping opens PriceDescDialog with priceInfo from the last load.
     */
    ImageView ivQuestion;

    // 预计收入
    TextView tvExpectIncome;
    TextView tvPayWay;
    // 货到付款/出餐标签
    ImageView ivHuodao;
    ConstraintLayout clGoodsPriceInfo;

    // 收货人信息
    Group groupReceiveInfo;
    TextView tvReceivePersonName;
    TextView tvReceivePresonPhoneNum;
    ImageView ivToMap;
    TextView tvDistance;
    TextView tvAddress;
    TextView tvOrderTime;
    TextView tvDeliveriedTime;
    TextView tvMark;
    // 收货人信息整体
    ConstraintLayout clAddressInfo;

    // 配送方式信息
    TextView tvDeliveryWay;
    TextView tvDeliveryPersonName;
    TextView tvDeliveryPresonPhoneNum;
    // 配送方式整体
    ConstraintLayout clDeliveryWay;
    TwinklingRefreshLayout refreshLayout;
    ImageView ivCustomerCall;
    SimpleMultiStateView multiStateView;

    /**
     * Extra key written by buildIntent and by the relaunch in requestChange, and read into orderId
     * in initData.
     */
    private static final String INTENT_PARAM_ORDER_ID = "orderId";
    private static final String INTENT_PARAM_LIST_REQUEST_STATUS = "listRequestStatus";
    /**
     * Distinguishes the two SelectReasonActivity launches in onActivityResult. The third-party
     * code is also handed to SelectReasonActivity.buildIntent itself.
     */
    private static final int REQUEST_CODE_REASON = 18;
    private static final int REQUEST_CODE_REASON_THIRD = 19;
    private PopupWindow CancelPopuwindow;
    LinearLayout layout;
    /**
     * Taken from MainActivity.instance when that exists; otherwise it stays null.
     */
    private BluetoothService btService;

    private TipDialog dialog;
    /**
     * The last successful detail response. It is null until the first load completes and is
     * replaced on each refresh; handlers that read it assume a load has finished.
     */
    private Data data;
    private LayoutInflater mInflater;
    private String logLink;
    private OrderLogsAdapter orderLogsAdapter;
    /**
     * Hex color strings cycled by basket index for the basket header tags.
     */
    private String[] colorList;
    private NumberFormatUtils nf;
    private String orderId;
    /**
     * Read from the "type" extra, defaulting to -1; the relaunch after receiving a reservation
     * order sets it to 1.
     */
    private int type;
    /**
     * Price breakdown groups from data.infos, handed to PriceDescDialog.
     */
    private List<List<PriceItemModel>> priceInfo;
    private boolean cloudSelected = false;
    private boolean bluSelected = false;
    /**
     * Filled asynchronously by requestRefuse. Entries are appended, and that happens once per
     * activity because initData runs only from onCreate.
     */
    private ArrayList<String> refuse = new ArrayList<>();

    /**
     * Builds the launch intent carrying only the order id. The type extra keeps its -1 default.
     */
    public static Intent buildIntent(Context context, String orderId) {
        Intent intent = new Intent(context, OrderDetailActivity.class);
        intent.putExtra(INTENT_PARAM_ORDER_ID, orderId);
        return intent;
    }

    TextView tag8;
    TextView tag5;

    /**
     * Turns the show_btn map from the server into button configs and views for the bottom bar.
     */
    private WaiMaiBtnHelper btnHelper = new WaiMaiBtnHelper();

    private WaiMaiOrderViewModel viewModel;
    /**
     * Set by the per-product refund dialog right before onOperationClick("single_refund") reads
     * them together with refundProductNumber.
     */
    private String refundProductId;
    private int refundProductNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Views must be bound before initData, which sets text and listeners on them.
        ButterKnife.bind(this);
        initData();
        // colorList and mInflater are set after initData but still before any detail response.
        // request is only started from onResume's refresh or a later retry, and both of them use
        // these fields.
        colorList = getResources().getStringArray(R.array.color_list);
        mInflater = LayoutInflater.from(this);

        // The view model must exist before initObserver registers observers on its LiveData.
        viewModel = CommonUtilsKt.obtainViewModel(this, WaiMaiOrderViewModel.class);
        initObserver();
    }

    private void initObserver() {
        // A true operation result starts a refresh, which goes through onRefresh to request, so
        // the screen shows the order's new state. A false result changes nothing.
        viewModel.getOperationResult().observe(this, result -> {
            if (result) {
                refreshLayout.startRefresh();
            }
        });
        // A verify-code result opens WaimaiResumeActivity with the result under the Serializable
        // extra "data", the same hand-off that requestCodeGet uses.
        viewModel.getVerifyCodeResult().observe(this, data -> {
            Intent intent = new Intent(this, WaimaiResumeActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("data", data);
            intent.putExtras(bundle);
            startActivity(intent);
        });
    }

    private void requestRefuse() {
        // Loads the app config with no body. Only a response whose error is "0" appends its refuse
        // list; failures are ignored and leave the list as it was.
        HttpRequestUtil.httpRequest("biz/waimai/app/config", null, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if ("0".equals(response.error)) {
                    refuse.addAll(response.data.refuse);
                }
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    private void initData() {
        nf = NumberFormatUtils.getInstance();
        requestRefuse();
        // When the main screen instance is not alive, btService stays null.
        if (MainActivity.instance != null) {
            btService = MainActivity.instance.getService();
        }

        titleName.setText(R.string.订单详情);
        rightTv.setText(R.string.打印订单);
        // orderId is null when the intent lacks the extra; every later request then sends a null
        // order_id.
        orderId = getIntent().getStringExtra(INTENT_PARAM_ORDER_ID);
        type = getIntent().getIntExtra("type", -1);
        SinaRefreshView headerView = new SinaRefreshView(this);
        headerView.setArrowResource(R.mipmap.arrow);
        headerView.setTextColor(0xff745d5c);
        dialog = new TipDialog(this);
        refreshLayout.setHeaderView(headerView);
        LoadingView bottomView = new LoadingView(this);
        refreshLayout.setBottomView(bottomView);
        // 设置监听器
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {

                request("biz/waimai/order/detail", orderId, false);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
            }
        });
        // Load-more is switched off, so onLoadMore above never runs.
        refreshLayout.setEnableLoadmore(false);
        // When the view for state 10004 is inflated, its button is wired to reload the order, this
        // time asking for a progress dialog.
        multiStateView.setOnInflateListener((viewState, view) -> {
            if (viewState == 10004) {
                view.findViewById(R.id.button).setOnClickListener(v -> request("biz/waimai/order/detail", orderId, true));
            }
        });
        // The screen starts in state 10002 until request switches it to STATE_CONTENT on success
        // or 10003 on failure.
        multiStateView.setViewState(10002);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads every time the screen returns to the foreground, so changes made in screens
        // started from here show up.
        refreshLayout.startRefresh();
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // Ids come from the com.yida R class, matching the ids the ViewBinder used to attach
            // these listeners.
            case com.yida.waimaibiz.R.id.title_back:
                finish();
                break;
            case com.yida.waimaibiz.R.id.iv_question:
                showPriceDialog();
                break;
            case com.yida.waimaibiz.R.id.cl_order_status:
                Intent intent = new Intent(this, IdentifyWebViewActivity.class);
                // logLink is null if no detail load has finished yet.
                intent.putExtra("url", logLink);
                startActivity(intent);
                break;
        }
    }

    private void showPriceDialog() {
        new PriceDescDialog(this)
                .setData(priceInfo)
                .show();
    }

    public void request(String url, String id, boolean needProgressDialog) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A JSONException is only logged, so the request is still sent with whatever the body
            // holds.
            jsonObject.put("order_id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpRequestUtil.httpRequest(url, jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // data is replaced before any view is updated, so handlers created below and older
                // ones all see the new order.
                data = response.data;
                logLink = data.log_link;
                refreshLayout.finishRefreshing();
                multiStateView.setViewState(SimpleMultiStateView.STATE_CONTENT);

                // The first character, the "#", is drawn at 10dp. For example, a day_num of 12
                // gives "#12" with only the "#" made small.
                SpannableString spannableString = new SpannableString("#" + data.day_num);
                AbsoluteSizeSpan sizeSpan = new AbsoluteSizeSpan(10, true);
                spannableString.setSpan(sizeSpan, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvOrderNum.setText(spannableString);
                tvOrderId.setText(getString(R.string.单号format, data.order_id));

                String orderStatusLabel;
                // 自提
                if ("3".equals(data.pei_type)) {
                    orderStatusLabel = getString(R.string.自提format, data.order_status_label);
                } else {
                    orderStatusLabel = data.order_status_label;
                }

                tvOrderStatusLabel.setText(orderStatusLabel);

                // The container is cleared first so a refresh does not append a second copy of the
                // products.
                llGoodsInfoContainer.removeAllViews();
                List<BasketInfo> products = data.products;
                for (int i = 0; i < products.size(); i++) {
                    // Colors cycle by basket position; with three colors, the fourth basket (i =
                    // 3) reuses colorList[0].
                    int index = i % colorList.length;
                    BasketInfo basketInfo = products.get(i);

                    View activityView = getBasketView(Color.parseColor(colorList[index]),
                            basketInfo.getBasket_title(), llGoodsInfoContainer);
                    // The basket header is only added when there is more than one basket, so a
                    // single basket shows its products with no header.
                    if (!(products.size() <= 1)) {
                        llGoodsInfoContainer.addView(activityView);
                    }
                    List<ProductInfo> productInfos = basketInfo.getProduct();
                    for (int j = 0; j < productInfos.size(); j++) {
                        ProductInfo productInfo = productInfos.get(j);
                        View productView = getProductView(productInfo, llGoodsInfoContainer);
                        llGoodsInfoContainer.addView(productView);
                    }
                }
                // Adds the packaging, delivery fee and gift rows to the price container.
                initDiscountInfo(data.youhui);

                setReceiveInfo();
                setDeliveryInfo();
                tvCustomerPay.setText(nf.format(data.amount));

                tvExpectIncome.setText(nf.format(data.yuji_price));
                priceInfo = data.infos;
                // An online_pay of "1" shows online payment; any other value, including null,
                // shows cash on delivery.
                if ("1".equals(data.online_pay)) {
                    tvPayWay.setText(R.string.在线支付);
                } else {
                    tvPayWay.setText(R.string.货到付款);
                }
                // The label is shown for cash on delivery or when chucan_status is not "-1", and
                // cash on delivery wins. For example, online_pay "1" with chucan_status "0" shows
                // chucan_label_0, and chucan_status "1" shows chucan_label_1.
                if ("0".equals(data.online_pay) || !"-1".equals(data.chucan_status)) {
                    ivHuodao.setVisibility(View.VISIBLE);
                    ivHuodao.setImageResource("0".equals(data.online_pay) ? R.mipmap.bg_hdfk : "1".equals(data.chucan_status) ? R.mipmap.chucan_label_1 : R.mipmap.chucan_label_0);
                } else {
                    ivHuodao.setVisibility(View.GONE);
                }

                // This overwrites the seconds-precision time that setReceiveInfo wrote just
                // before, so this minute-precision format is what stays on screen.
                String orderDate = Utils.convertDate(data.dateline, "yyyy-MM-dd HH:mm");
                tvOrderTime.setText(orderDate);

                ivCustomerCall.setOnClickListener(v -> showCallPhoneDialog());

                // The map screen is chosen by MyApplication.MAP, and both variants get the order's
                // lat and lng.
                ivToMap.setOnClickListener(v -> {
                    Intent intent = new Intent();
                    if (MyApplication.MAP.equals(Api.GAODE)) {
                        intent.setClass(OrderDetailActivity.this, ShopMapActivity.class);
                        intent.putExtra("lat", data.lat);
                        intent.putExtra("lng", data.lng);
                    } else if (MyApplication.MAP.equals(Api.GOOGLE)) {
                        intent.setClass(OrderDetailActivity.this, ShopMapActivityGMS.class);
                        intent.putExtra("lat", data.lat);
                        intent.putExtra("lng", data.lng);
                    }
                    startActivity(intent);
                });
                // Each product's quantity is parsed with Utils.parseInt and summed across baskets;
                // for example, baskets holding 2 and 3 items give 5.
                int count = 0;
                if (data.products != null) {
                    for (BasketInfo product : data.products) {
                        if (product.getProduct() != null && !product.getProduct().isEmpty()) {
                            for (ProductInfo productInfo : product.getProduct()) {
                                count += Utils.parseInt(productInfo.product_number);
                            }
                        }
                    }
                }

                tvGoodsCount.setText(getString(R.string.goods_count_format, count));
                // The print button only becomes visible after a load, so print() always has a data
                // object to work with.
                rightTv.setVisibility(View.VISIBLE);
                final BtPrintUtil util = new BtPrintUtil(btService);
                rightTv.setOnClickListener(v -> print());

                String cuiCount = data.cui_count;
                // The bottom action bar is rebuilt from this load's show_btn map.
                setWaiMaiButtonInfo(llBottom, data.show_btn);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the refresh spinner stops and the screen switches to state 10003.
                refreshLayout.finishRefreshing();
                multiStateView.setViewState(10003);
            }
        });
    }

    /**
     * The bar is cleared first so buttons never pile up across refreshes. If the helper returns no
     * buttons, the bar is hidden.
     */
    private void setWaiMaiButtonInfo(ViewGroup parent, HashMap<String, String> map) {
        parent.removeAllViews();
        ArrayList<ButtonConfig> buttonList = btnHelper.getButtonList(map);
        if (buttonList.isEmpty()) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        ArrayList<View> buttons = new ArrayList<>();
        for (ButtonConfig config : buttonList) {
            View button = btnHelper.buildButton(this, config);
            // Each button's tag is its action key, and onOperationClick dispatches on that key.
            button.setOnClickListener(v -> {
                String tag = (String) v.getTag();
                onOperationClick(tag);
            });
            buttons.add(button);
        }
        btnHelper.addToContainer(parent, buttons);
    }

    private void onOperationClick(String tag) {
        // An empty or null tag is ignored, and tags with no matching case fall through the switch
        // without action.
        if (TextUtils.isEmpty(tag)) return;
        switch (tag) {
            case "refuse":
                // The text typed into the dialog is sent as the refusal reason.
                showEditDialog(getString(R.string.拒绝退款), (dialog, content) -> {
                    viewModel.requestRefuseRefund(orderId, (String) content, this);
                }, null);
                break;
            case "agree":
                // The dialog title shows the order amount and its field is prefilled with
                // refund_tip. The text the user submits is passed to requestRefund.
                showEditDialog(getString(R.string.refund_amount_format, data.amount), (dialog, content) -> {
                    viewModel.requestRefund(orderId, (String) content, this);
                }, getString(R.string.refund_tip));
                break;
            case "jiedan":
                // A pei_time of "0" accepts the order at once; any other value first shows the
                // reservation dialog with the expected delivery time.
                if ("0".equals(data.pei_time)) {
                    viewModel.requestReceiveOrder(orderId, this);
                } else {
                    showReservationTipDialog();
                }
                break;
            case "setpei":
                viewModel.requestBeginDeliveryOrder(orderId, this);
                break;
            case "chucan":
                viewModel.requestChuCan(orderId, this);
                break;
            case "cancel":
                // The chosen reason comes back through onActivityResult under REQUEST_CODE_REASON.
                startActivityForResult(SelectReasonActivity.buildIntent(this, orderId), REQUEST_CODE_REASON);
                break;
            case "thirdcancel":
                // With no delivery_order, the third-party cancel goes out at once with an empty
                // reason; otherwise a reason code is chosen first.
                if (TextUtils.isEmpty(data.delivery_order)) {
                    requestCancelThirdOrder("", orderId);
                } else {
                    startActivityForResult(SelectReasonActivity.buildIntent(this, orderId, REQUEST_CODE_REASON_THIRD), REQUEST_CODE_REASON_THIRD);
                }
                break;
            case "thirdpei":
                Intent intent = new Intent(this, SendOrderActivity.class);
                intent.putExtra("order_id", orderId);
                startActivity(intent);
                break;
            case "delivered":
                viewModel.requestDelivered(orderId, this);
                break;
            case "seeComment":
                Intent reply = new Intent(this, EvaluationReplyActivity.class);
                // Both comment actions read data.comment_info, so they rely on the server sending
                // it whenever it offers these buttons.
                reply.putExtra("comment_id", data.comment_info.comment_id);
                reply.putExtra("viewComment", true);
                startActivity(reply);
                break;
            case "replyComment":
                Intent reply1 = new Intent(this, EvaluationReplyActivity.class);
                reply1.putExtra("comment_id", data.comment_info.comment_id);
                startActivity(reply1);
                break;
            case "replyCui":
                Intent intent2 = new Intent(this, ReplyReminderActivity.class);
                intent2.putExtra("order_id", orderId);
                startActivity(intent2);
                break;
            case "thirdlog":
                Intent thirdIntent = new Intent(this, IdentifyWebViewActivity.class);
                thirdIntent.putExtra("url", data.thirdlog_url);
                startActivity(thirdIntent);
                break;
            case "makeProduct":
                viewModel.requestApplyDelivery(orderId, this);
                break;
            case "single_refund":
                // Uses the product id and quantity stored by the per-product refund dialog just
                // before this call.
                viewModel.requestSingleRefund(orderId, refundProductId, refundProductNumber, this);
                break;
            case "setSpend":
                showScanDialg();
                break;
        }
    }

    private void showEditDialog(String title, EditDialog.OnButtonClickListener listener, String content) {
        // content may be null, as it is for the refuse action; the other callers pass prefilled
        // text.
        EditDialog dialog = new EditDialog(this);
        dialog.setTitleText(title);
        dialog.setPositiveListener(listener);
        dialog.setContent(content);
        dialog.show();
    }

    /**
     * 展示预定单时间提示对话框
     */
    private void showReservationTipDialog() {
        TipDialog dialog = new TipDialog(this);
        dialog.setContent(getString(R.string.预订单));
        // pei_time is formatted as "MM-dd HH:mm" after the expected-delivery prefix.
        dialog.setText(getString(R.string.预计送达时间) + Utils.convertDate(data.pei_time, "MM-dd HH:mm"));
        dialog.setOnPositiveListener(v -> {
            viewModel.requestReceiveOrder(orderId, this);
            dialog.dismiss();
        });
        dialog.setOnNegativeListener(v -> dialog.dismiss());
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored. The data parameter here is the result Intent,
        // not the order field.
        if (resultCode != RESULT_OK) return;
        if (requestCode == REQUEST_CODE_REASON) {
            // The plain cancel reads "reason", while the third-party cancel reads "reason_code";
            // both take the order id from the result rather than the field.
            String reason = data.getStringExtra("reason");
            String id = data.getStringExtra("orderId");
            requestCancelOrder(reason, id);
        }
        if (requestCode == REQUEST_CODE_REASON_THIRD) {
            String reason = data.getStringExtra("reason_code");
            String id = data.getStringExtra("orderId");
            requestCancelThirdOrder(reason, id);
        }
    }

    private void setReceiveInfo() {
        tvDistance.setText(data.juli);
        tvReceivePersonName.setText(data.contact);
        tvReceivePresonPhoneNum.setText(data.mobile);
        // The house part is appended with no separator; for example, addr "X Road" and house "5F"
        // give "X Road5F".
        tvAddress.setText(TextUtils.isEmpty(data.house) ? data.addr : data.addr + data.house);
        tvOrderTime.setText(Utils.convertDate(data.dateline, "MM-dd HH:mm:ss"));
        tvDeliveriedTime.setText(data.pei_time_label);
        // An empty remark shows the string resource 无 instead of a blank line.
        tvMark.setText(TextUtils.isEmpty(data.intro) ? getString(R.string.无) : data.intro);
        // 自提
        boolean isTakeSelfSend = "3".equals(data.pei_type);
        // tag8 is switched both ways, while tag5 is only rewritten for pickup orders.
        tag8.setText(isTakeSelfSend ? R.string.自提时间 : R.string.送达时间2);
        if (isTakeSelfSend) {
            tag5.setText(R.string.自提人);
        }
        groupReceiveInfo.setVisibility(isTakeSelfSend ? View.GONE : View.VISIBLE);
        // setDeliveryInfo runs after this in request and sets clDeliveryWay visibility again, so
        // its choice is the one that stays.
        clDeliveryWay.setVisibility(isTakeSelfSend ? View.GONE : View.VISIBLE);
    }

    private void setDeliveryInfo() {
        Data.StaffModel staff = data.staff;
        // The delivery block is hidden when there is no staff object or staff_id is "0".
        if (staff == null || "0".equals(staff.getStaff_id())) {
            clDeliveryWay.setVisibility(View.GONE);
        } else {
            tvDeliveryWay.setText(getDeliveryWay(data.pei_type));
            clDeliveryWay.setVisibility(View.VISIBLE);
            tvDeliveryPersonName.setText(staff.getName());
            tvDeliveryPresonPhoneNum.setText(staff.getMobile());
        }
    }

    /**
     * type为0，商户配送
     * type为1，第三方配送
     * type为3，自提
     * 其他，平台配送
     *
     * @param deliveryWay
     */
    @StringRes
    private int getDeliveryWay(String deliveryWay) {
        int recId;
        // This switches on the string value, so a null pei_type throws NullPointerException here.
        // For example, "2" falls to the default platform delivery text.
        switch (deliveryWay) {
            case "0":
                recId = R.string.商户配送;
                break;
            case "1":
                recId = R.string.第三方配送;
                break;
            case "3":
                recId = R.string.自提;
                break;
            default:
                recId = R.string.平台配送;
        }
        return recId;
    }

    private void print() {
        // The Hawk "cloud" flag picks the path: when it is set, the printer list is fetched and
        // cloud printing runs per printer; otherwise Bluetooth printing is used.
        boolean cloudselect = Hawk.get("cloud", false);
        if (cloudselect) {
            getInfo("biz/printer/items");
            Toast.makeText(this, "正在请求云打印", Toast.LENGTH_SHORT).show();
        } else {
            if (!JHBleManager.getInstance().isEnable()) {
                Toast.makeText(this, R.string.蓝牙未打开请先打开蓝牙, Toast.LENGTH_SHORT).show();
                return;
            }
            // The stored address of the last connected printer is turned into a device, and the
            // stored "printCount" gives the number of copies.
            String address = (String) ValueStoreUtil.getInstance().getValue("connectedBluetooth");
            BluetoothDevice connectedDevice = Utils.buildInstance(address);
            String count = (String) ValueStoreUtil.getInstance().getValue("printCount");
            if (connectedDevice == null) {
                try {
                    // With no device, the dialog points the user to PrintSettingActivity; if
                    // showing it throws, the error is logged and it is shown once more.
                    showTipDialog();
                } catch (Exception e) {
                    e.printStackTrace();
                    showTipDialog();
                }
            } else {
                // The print lines are built from the currently loaded order and handed to
                // BleService with the parsed copy count.
                final WaimaiOrderPrint orderPrint = new WaimaiOrderPrint(data);
                List list = orderPrint.getPrintData(this);
                BleService.startActionPrint(this, new ArrayList<>(list), NumberParse.parseInt(count));
            }
        }
    }

    private void showTipDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.温馨提示)
                .setMessage(R.string.打印机未连接请先进行连接)
                .setNegativeButton(R.string.知道了, (dialog, which) -> dialog.dismiss())
                .setPositiveButton(R.string.设置,
                        (dialog, which) -> {
                            Intent intent = new Intent(this, PrintSettingActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }).create();
        // Button colors are set in the show listener because AlertDialog only exposes its buttons
        // once the dialog has been shown.
        alertDialog.setOnShowListener(dialog -> {
            Button negative = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            negative.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_00A6F0));
            Button positive = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            positive.setTextColor(androidx.core.content.ContextCompat.getColor(this, R.color.color_00A6F0));
        });
        alertDialog.show();
    }


    /**
     * 展示优惠信息
     *
     * @param orderDiscountInfo
     */
    private void initDiscountInfo(List<DiscountInfoBean> orderDiscountInfo) {
        // Cleared first so a refresh does not duplicate rows.
        llPriceInfoContainer.removeAllViews();
        // 餐盒费
        if (!TextUtils.isEmpty(data.package_price) && Double.parseDouble(data.package_price) > 0) {
            addPriceItem(getString(R.string.餐盒费), nf.format(data.package_price));
        }
        // 配送费
        addPriceItem(getString(R.string.配送费), nf.format(data.freight));
        // 赠送
        if (!TextUtils.isEmpty(data.manadd)) {
            // The gift text is shown as received, without number formatting.
            addPriceItem(getString(R.string.赠送), data.manadd);
        }
    }

    private void addPriceItem(String name, String price) {
        // The row is inflated against the container without attaching, then added, so it picks up
        // the container's layout params.
        View itemView = mInflater.inflate(R.layout.item_discount_info_layout, llPriceInfoContainer, false);
        TextView tvName = itemView.findViewById(R.id.tv_discount_name);
        TextView tvPrice = itemView.findViewById(R.id.tv_discount_price);
        tvName.setText(name);
        tvPrice.setText(price);
        llPriceInfoContainer.addView(itemView);
    }

    /**
     * 添加商品信息
     *
     * @param parent
     * @return
     */
    private View getProductView(final ProductInfo productInfo, ViewGroup parent) {
        LinearLayout productView = (LinearLayout) mInflater.inflate(R.layout.adapter_product, parent, false);
        TextView tvSelectedClassify = productView.findViewById(R.id.tv_selected_classify);
        TextView tvProductNum = productView.findViewById(R.id.tv_product_num);
        TextView refundCountNum = productView.findViewById(R.id.tv_product_refund_num);
        TextView productPrice = productView.findViewById(R.id.tv_product_price);
        TextView tv_product_old_price = productView.findViewById(R.id.tv_product_old_price);
        TextView refundView = productView.findViewById(R.id.tv_refund);

        // The struck-through old price is shown when either the huodong_id or the huangou_id
        // parses to more than 0. For example, a huodong_id of "12" shows the old price crossed out
        // beside product_prices; otherwise product_oldprices alone is shown as the price.
        boolean showOldPrice = (Utils.parseInt(productInfo.huodong_id) > 0 || Utils.parseInt(productInfo.huangou_id) > 0);

        // 是否显示原价
        tv_product_old_price.setVisibility(showOldPrice ? View.VISIBLE : View.GONE);
        if (showOldPrice) {
            tv_product_old_price.setText(NumberFormatUtils.getInstance().format(productInfo.product_oldprices));
            //使用TextView的paint，设置中划线
            tv_product_old_price.getPaint().setFlags(tv_product_old_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            //正常显示价钱
            productPrice.setText(NumberFormatUtils.getInstance().format(productInfo.product_prices));
        } else {
            //没有优惠，老价格正常显示价钱即可
            productPrice.setText(NumberFormatUtils.getInstance().format(productInfo.product_oldprices));
        }
        tvSelectedClassify.setText(CommonUtilsKt.getSpliceName(productInfo));
        tvProductNum.setText(String.format("x%s", productInfo.product_number));
        // An empty or "0" refund count is made INVISIBLE rather than GONE, so the row keeps its
        // layout.
        if (TextUtils.isEmpty(productInfo.refund_number)) {
            refundCountNum.setVisibility(View.INVISIBLE);
        } else {
            refundCountNum.setText(String.format("（已退x%s）", productInfo.refund_number));
            refundCountNum.setVisibility(productInfo.refund_number.equals("0") ? View.INVISIBLE : View.VISIBLE);
        }
        // 未退款且支持部分退款时可退
        if (productInfo.refund_status.equals("0")
                && productInfo.part_refund.equals("1")) {
            refundView.setVisibility(View.VISIBLE);
            refundView.setText("退款");
            refundView.setTextColor(ContextCompat.getColor(this, R.color.blu_theme));
            refundView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The refundable maximum is ordered minus refunded; for example, 3 ordered and
                    // 1 refunded gives 2. If parsing fails, a toast is shown and the dialog still
                    // opens with a maximum of 0.
                    int number = 0;
                    try {
                        int productCount = Integer.parseInt(productInfo.product_number);
                        int refundCount = TextUtils.isEmpty(productInfo.refund_number) ? 0 : Integer.parseInt(productInfo.refund_number);
                        number = productCount - refundCount;
                    } catch (Exception e) {
                        Toast.makeText(OrderDetailActivity.this, "商品数量错误", Toast.LENGTH_SHORT).show();
                    }
                    showTipDialog("确定将" + productInfo.product_name + "的金额退款给客户吗？", number, new ProductRefundDialog.OnButtonClickListener() {
                        @Override
                        public void onClick(View view, int number) {
                            // Stores the choice in fields and reuses the single_refund branch,
                            // which reads them.
                            refundProductId = productInfo.pid;
                            refundProductNumber = number;
                            onOperationClick("single_refund");
                        }
                    });
                }
            });
        } else if (productInfo.refund_status.equals("1")) {
            // A refund_status of "1" shows a grey, non-clickable "已退款" label; every other status
            // hides the refund view.
            refundView.setVisibility(View.VISIBLE);
            refundView.setText("已退款");
            refundView.setTextColor(ContextCompat.getColor(this, R.color.color_999999));
            refundView.setClickable(false);
        } else {
            refundView.setVisibility(View.GONE);
        }
        return productView;
    }

    private void showTipDialog(String content, int count, ProductRefundDialog.OnButtonClickListener listener) {
        // setMaxNumber caps the quantity the dialog lets the user pick, and the listener receives
        // the chosen number.
        ProductRefundDialog dialog = new ProductRefundDialog(this);
        dialog.setTitleText(R.string.退款提示);
        dialog.setMessage(content);
        dialog.setMaxNumber(count);
        dialog.setPositiveListener(listener);
        dialog.show();
    }

    /**
     * 添加活动信息view
     *
     * @param activityColor
     * @param activityText
     * @param parent
     * @return
     */
    private View getBasketView(int activityColor, String activityText, ViewGroup parent) {
        // Inflated without attaching; the caller decides whether to add it, and only does so when
        // there is more than one basket.
        View activityView = mInflater.inflate(R.layout.item_basket_layout, parent, false);
        View vTag = activityView.findViewById(R.id.v_tag);
        TextView tvName = activityView.findViewById(R.id.tv_name);
        vTag.setBackgroundColor(activityColor);
        tvName.setText(activityText);
        return activityView;
    }

    private void showCallPhoneDialog() {
        // Nothing happens without a customer mobile number. The staff phone is passed first and
        // stays null when the staff or its mobile is missing.
        if (data != null && !TextUtils.isEmpty(data.mobile)) {
            CallPhoneDialog dialog = new CallPhoneDialog(this);
            String phone = null;
            Data.StaffModel staff = data.staff;
            if (staff != null && !TextUtils.isEmpty(staff.getMobile())) {
                phone = staff.getMobile();
            }
            dialog.setPhonenum(phone, data.mobile);
            dialog.show();
        }
    }

    public void getInfo(String url) {
        JSONObject jsonObject = new JSONObject();
        // The body is an empty JSON object. An empty item list clears the cloud flag, so the next
        // print uses Bluetooth.
        HttpRequestUtil.httpRequest(url, jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                if (response.error.equals("0")) {
                    List<Item> items = response.data.items;
                    if (items == null || items.isEmpty()) {
                        Hawk.put("cloud", false);
                        return;
                    }
                    boolean select = false;
                    int number;
                    for (int i = 0; i < items.size(); i++) {
                        // Each item with status "1" is printed using its own copy count, stored in
                        // Hawk under its plat_id and defaulting to 1. The flag is set true only if
                        // at least one item is enabled.
                        if ("1".equals(items.get(i).status)) {
                            number = Hawk.get(items.get(i).plat_id, 1);
                            cloudPrint(items.get(i).plat_id, number);
                            select = true;
                        }
                    }
                    Hawk.put("cloud", select);
                } else {
                    ToastUtil.show(OrderDetailActivity.this, response.message);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
            }
        });
    }

    private void cloudPrint(String platId, int num) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("num", num);
            jsonObject.put("plat_id", platId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("biz/printer/printorder", jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                // The server message is toasted for every response, whatever its error value.
                ToastUtil.show(OrderDetailActivity.this, response.message);
            }

            @Override
            public void onFailure(int code, String msg) {

            }
        });
    }

    /**
     * 取消订单
     */
    private void requestCancelOrder(String reason, String id) {
        // A JSON error is caught by the outer catch and logged, and in that case no request is
        // sent.
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("order_id", id);
            jsonObject.put("reason", reason);
            HttpRequestUtil.httpRequest("biz/waimai/order/cancel", jsonObject.toString(), new HttpRequestCallback() {
                @Override
                public void onSuccess(BizResponse response) {
                    ProgressDialogUtil.dismiss();
                    if (response.error.equals("0")) {
                        ToastUtil.show(OrderDetailActivity.this, "弃单成功！");
                        // Success reloads the order by the field orderId, not the id that was
                        // sent.
                        request("biz/waimai/order/detail", orderId, false);
                    } else {
                        ToastUtil.show(OrderDetailActivity.this, response.message);
                    }
                }

                @Override
                public void onFailure(int code, String msg) {
                    ProgressDialogUtil.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 取消第三方配送订单
     */
    private void requestCancelThirdOrder(String reason, String id) {
        // The result arrives through the view model's operation result, which triggers a refresh.
        viewModel.requestCancelThirdOrder(id, reason, this);
    }

    public void requestChange(String url, String id, String content, String cancel) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", id);
            // The cancel key picks both the body field and the success toast: "refuse" sends
            // reply, "back" sends back, and the other keys send only order_id.
            if ("refuse".equals(cancel)) {
                jsonObject.put("reply", content);
            } else if ("back".equals(cancel)) {
                jsonObject.put("back", content);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // Success reloads the order with a progress dialog before the toast is chosen.
                request("biz/waimai/order/detail", orderId, true);
                if ("refuse".equals(cancel)) {
                    ToastUtil.showToastWithImg(OrderDetailActivity.this.getString(R.string.拒绝完成), R.mipmap.ic_success);
                } else if ("back".equals(cancel)) {
                    ToastUtil.showToastWithImg(OrderDetailActivity.this.getString(R.string.退款完成), R.mipmap.ic_success);
                } else if ("cancel".equals(cancel)) {
                    ToastUtil.showToastWithImg(OrderDetailActivity.this.getString(R.string.弃单完成), R.mipmap.ic_success);
                } else if ("receive".equals(cancel)) {
                    ToastUtil.showToastWithImg(OrderDetailActivity.this.getString(R.string.接单完成), R.mipmap.ic_success);
                    // After receiving a reservation order (pei_time not "0"), this screen restarts
                    // with type 1 for the same order and then finishes.
                    if (!data.pei_time.equals("0")) {
                        Intent intent = new Intent();
                        intent.setClass(OrderDetailActivity.this, OrderDetailActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra(INTENT_PARAM_ORDER_ID, data.order_id);
                        startActivity(intent);
                        finish();
                    }
                } else if ("shop_send".equals(cancel)) {
                    ToastUtil.showToastWithImg(OrderDetailActivity.this.getString(R.string.开始配送), R.mipmap.ic_success);
                } else if ("shop_qiang".equals(cancel)) {
                    ToastUtil.showToastWithImg(OrderDetailActivity.this.getString(R.string.开始配送), R.mipmap.ic_success);
                } else if ("complete".equals(cancel)) {
                    ToastUtil.showToastWithImg(OrderDetailActivity.this.getString(R.string.配送完成), R.mipmap.ic_success);
                }

            }

            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }

    public void showScanDialg() {
        SecondCodeDialog dialog = new SecondCodeDialog(this);
        dialog.setOnPositiveListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty code shows a toast, while a non-empty one is looked up through
                // biz/quan/get; the dialog is dismissed in both cases.
                String code = dialog.getcode();
                if (Utils.isEmpty(code)) {
                    ToastUtil.show(OrderDetailActivity.this, getString(R.string.核销码不能为空));
                } else {
                    requestCodeGet("biz/quan/get", code);
                }
                dialog.dismiss();
            }
        });
        dialog.setOnNegativeListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // The scan button opens ScanOrderActivity instead of typing a code.
        dialog.setScanListener((v) -> {
            Intent intent = new Intent(this, ScanOrderActivity.class);
            startActivity(intent);
            dialog.dismiss();
        });
        dialog.show();
    }

    public void showRefuseDialog(final String cancel) {
        EditDialog dialog = new EditDialog(this);
        dialog.setTitleText(R.string.拒绝退款);
        dialog.setPositiveListener((view, content) -> {
            // The typed text becomes the reply field through requestChange.
            requestChange("biz/waimai/order/refund_refused", orderId, (String) content, cancel);
        });
        dialog.show();
    }

    public void showBackDialog(String amount, final String cancel) {
        EditDialog dialog = new EditDialog(this);
        dialog.setTitleText(getString(R.string.refund_amount_format, amount));
        dialog.setPositiveListener((view, content) -> {
            // The typed text becomes the back field through requestChange.
            requestChange("biz/waimai/order/refund", orderId, (String) content, cancel);
        });
        dialog.show();
    }

    public void requestCodeGet(String url, String code) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("code", code);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String json = jsonObject.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, json, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // The response data is passed on as the Serializable "data" extra, the same
                // hand-off the verify-code observer uses.
                Data data = response.data;
                Intent intent = new Intent(OrderDetailActivity.this, WaimaiResumeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("data", data);
                intent.putExtras(bundle);
                startActivity(intent);
            }

            @Override
            public void onFailure(int code, String msg) {
                ProgressDialogUtil.dismiss();
            }
        });
    }
}
