/*
 * Shows a shop dashboard with today's order count and turnover above a set of image entries that
 * open other screens. request() sends an empty JSON body to a path. On success it fills the two
 * counts and shows or hides groupTangShi, the live entry and the yx entries. It also copies URLs
 * and flags from the response into static Api fields and an in-memory value store. onViewClicked,
 * wired to the images by the binder, either starts a screen directly or puts a URL into an intent
 * for IdentifyWebViewActivity. The yx entries therefore read URLs that only a successful request
 * fills. The request runs when the activity is created, whenever the fragment is shown again, and
 * on refresh.
 */
package com.dorronor.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;

import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.common.bleutils.ValueStoreUtil;
import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.BusinessHoursSettingActivity;
import com.dorronor.waimaibiz.activity.EvalueManagerActivity;
import com.dorronor.waimaibiz.activity.GoodsManagerActivity;
import com.dorronor.waimaibiz.activity.HistoryOrderActivity;
import com.dorronor.waimaibiz.activity.IdentifyWebViewActivity;
import com.dorronor.waimaibiz.activity.ShopLiveActivity;
import com.dorronor.waimaibiz.activity.ShopSettingActivity;
import com.dorronor.waimaibiz.activity.ThirdPeiBindingActivity;
import com.dorronor.waimaibiz.model.Api;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;

import org.json.JSONObject;

public class ShopManagerFragment extends BaseFragment {

    /**
     * Package-private so the binder can assign these fields directly. They are null until
     * onCreateView has called ButterKnife.bind.
     */
    TextView tvTurnover;
    TextView tvOrderCount;
    ImageView ivWaimai;
    ImageView ivTangshi;
    ImageView ivTime;
    ImageView ivActivity;
    ImageView ivEvaluation;
    ImageView ivDelivery;
    ImageView ivDuizhang;
    ImageView ivHistory;
    ImageView ivShopSetting;
    SmartRefreshLayout srlRefresh;
    Group groupTangShi;
    View bg1;
    Guideline guideline1;
    TextView tag1;
    TextView tag2;
    TextView tag3;
    Guideline guideline2;
    Guideline guideline3;
    TextView tag4;
    TextView tag12;
    TextView tag5;
    TextView tag6;
    TextView tag7;
    TextView tag8;
    TextView tag9;
    TextView tag10;
    TextView tag11;
    ImageView ivYOrder;
    TextView tvYOrder;
    ImageView ivYBills;
    TextView tvYBills;
    ImageView ivYGoods;
    ImageView ivLive;
    TextView tvYGoods;
    TextView tvLive;
    /**
     * Overwritten with the data of each successful response. Only request() writes it.
     */
    private Data data; // 请求返回数据

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_new_shop_manager_layout, null);
        // Must run before the next line, because srlRefresh is still null until binding fills it.
        ButterKnife.bind(this, v);
        srlRefresh.setRefreshHeader(new ClassicsHeader(getContext()));
        srlRefresh.setEnableLoadMore(false);
        // Pull to refresh is switched off here, so the listener below runs only once refresh is
        // enabled on the layout.
        srlRefresh.setEnableRefresh(false);
        srlRefresh.setOnRefreshListener(refreshLayout -> {
            request("biz/shop/shop/info");
        });
        return v;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView has already bound the views by this point, which the success callback needs
        // because it writes to them directly.
        request("biz/shop/shop/info");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // srlRefresh is null until onCreateView has bound the views, so a visibility change before
        // that does not send a request whose callback would touch unbound fields.
        if (!hidden && srlRefresh != null) {
            request("biz/shop/shop/info");
        }
    }

    /**
     * 网络请求
     *
     * @param path
     */
    public void request(String path) {
        // The body is always an empty object ("{}"); the path alone selects what the request
        // returns.
        HttpRequestUtil.httpRequest(path, new JSONObject().toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                data = response.data;
                // The refresh is finished on both success and failure, so a triggered refresh
                // always stops its header animation.
                srlRefresh.finishRefresh();
                tvOrderCount.setText(data.today_order);
                tvTurnover.setText(data.today_amount);
                // Only the exact string "1" counts as true. Because equals is called on the
                // literal, a null have_dinein hides the group instead of throwing.
                boolean haveDinein = "1".equals(data.have_dinein);
                groupTangShi.setVisibility(haveDinein ? View.VISIBLE : View.GONE);
                // Stored under a fixed key so that other screens can look the link up in memory
                // without repeating this request.
                ValueStoreUtil.getInstance().putValueInMemory("tangShiInstructionLink", data.dine_intro_link);
                // These static Api fields are what onViewClicked later reads for the yx entries.
                // Until a success has set them, those clicks use whatever value Api already holds.
                Api.yxOrderUrl = data.qiang_order_url;
                Api.yxBillsUrl = data.qiang_bills_url;
                Api.yxGoodsUrl = data.qiang_product_url;
                Api.wxAppId = data.wxapp_appid;
                Api.haveLive = data.have_live;
                // For example, have_live "1" shows both the live icon and its label, while "0" or
                // null hides both.
                if ("1".equals(Api.haveLive)) {
                    ivLive.setVisibility(View.VISIBLE);
                    tvLive.setVisibility(View.VISIBLE);
                } else {
                    ivLive.setVisibility(View.GONE);
                    tvLive.setVisibility(View.GONE);
                }
                // Each entry shows while its URL is set, so a later response can bring it back.
                ivYOrder.setVisibility(TextUtils.isEmpty(Api.yxOrderUrl) ? View.GONE : View.VISIBLE);
                tvYOrder.setVisibility(TextUtils.isEmpty(Api.yxOrderUrl) ? View.GONE : View.VISIBLE);
                ivYBills.setVisibility(TextUtils.isEmpty(Api.yxBillsUrl) ? View.GONE : View.VISIBLE);
                tvYBills.setVisibility(TextUtils.isEmpty(Api.yxBillsUrl) ? View.GONE : View.VISIBLE);
                ivYGoods.setVisibility(TextUtils.isEmpty(Api.yxGoodsUrl) ? View.GONE : View.VISIBLE);
                tvYGoods.setVisibility(TextUtils.isEmpty(Api.yxGoodsUrl) ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onFailure(int code, String message) {
                // On failure the views and Api fields keep the values from the last success, or
                // their initial state if none has succeeded.
                srlRefresh.finishRefresh();

            }
        });

    }

    public void onViewClicked(View view) {
        // Built before the switch. Only the branches that put a "url" extra cause it to be started
        // at the end. Branches that start their own screen leave it unused.
        Intent intent = new Intent(getContext(), IdentifyWebViewActivity.class);
        switch (view.getId()) {
            case R.id.iv_waimai:
                // The mode is recorded in the static Api flag as well as passed to buildIntent, so
                // both carry the same value.
                Api.isTangshi = false;
                startActivity(GoodsManagerActivity.buildIntent(getContext(),false));
                break;
            case R.id.iv_tangshi:
                Api.isTangshi = true;
                startActivity(GoodsManagerActivity.buildIntent(getContext(),true));
                break;
            case R.id.iv_time:
                startActivity(new Intent(getContext(), BusinessHoursSettingActivity.class));
                break;
            // Like the iv_delivery and iv_duizhang branches, this one only sets the URL and relies
            // on the check after the switch to open the web view.
            case R.id.iv_activity:
                //店铺活动页面
                intent.putExtra("url", Api.ACTIVITYCENTER);
                break;
            case R.id.iv_evaluation:
                startActivity(new Intent(getContext(), EvalueManagerActivity.class));
                break;
            case R.id.iv_delivery:
                intent.putExtra("url", Api.DISTRIBUTIONCOOPERATION);
                break;
            case R.id.iv_duizhang:
                intent.putExtra("url", Api.RECONCILIATION);
                break;
            case R.id.iv_history:
                //历史订单
                startActivity(new Intent(getContext(), HistoryOrderActivity.class));
                break;
            case R.id.iv_shop_setting:
                startActivity(new Intent(getContext(), ShopSettingActivity.class));
                break;
            // Starts the screen through the host activity rather than through the fragment's
            // startActivity, using getActivity() as both context and starter.
            case R.id.iv_live:
                Intent liveIntent = new Intent();
                liveIntent.setClass(getActivity(),ShopLiveActivity.class);
                getActivity().startActivity(liveIntent);
                break;
            case R.id.iv_third_pei:
                startActivity(new Intent(getContext(), ThirdPeiBindingActivity.class));
                break;
            case R.id.iv_yBills:
                intent.putExtra("url", Api.yxBillsUrl);
                break;
            case R.id.iv_yGoods:
                intent.putExtra("url", Api.yxGoodsUrl);
                break;
            case R.id.iv_yOrder:
                intent.putExtra("url", Api.yxOrderUrl);
                break;
            default:
                break;
        }
        // Only the URL branches reach this point with an extra. For example, iv_yGoods puts
        // Api.yxGoodsUrl and starts IdentifyWebViewActivity, while iv_time has already started its
        // own screen and skips this.
        if (intent.hasExtra("url")) {
            startActivity(intent);
        }
    }
}
