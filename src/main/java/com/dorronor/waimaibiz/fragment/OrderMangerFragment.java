/*
 * Shows the order-management screen: a header with title and controls, six tab rows with count
 * badges, and a pager holding one order-list page per tab. onCreateView inflates and binds the
 * layout and registers with EventBus. onActivityCreated then fills the header and builds the
 * pager, and onDestroyView undoes the registration and the binding. Tab state follows two paths:
 * taps go through onClick, which moves the pager and calls checked, and page changes reach the
 * pager listener, which records currentPage. Count updates arrive as maps on EventBus and are
 * written into the badges.
 */
package com.dorronor.waimaibiz.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorronor.waimaibiz.R;
import com.dorronor.waimaibiz.activity.AdvanceOrderActivity;
import com.dorronor.waimaibiz.activity.ScanOrderActivity;
import com.dorronor.waimaibiz.adapter.OrderFragmentAdapter;
import com.dorronor.waimaibiz.model.RefreshEvent;
import com.dorronor.waimaibiz.utils.Utils;
import com.dorronor.waimaibiz.widget.NoSlideViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 订单管理页
 */

public class OrderMangerFragment extends BaseFragment {
    /**
     * These fields are package-visible so the binder in the same package can assign them. They are
     * null until onCreateView binds them and null again after onDestroyView.
     */
    LinearLayout llReceiveOrder;
    LinearLayout llChucanOrder;
    LinearLayout llSendOrder;
    LinearLayout llTakeOrder;
    LinearLayout llReminderOrder;
    LinearLayout llBackOrder;
    /**
     * The pager's item index is the tab index used by checked and onClick.
     */
    NoSlideViewPager viewPage;
    ImageView ivScan;
    TextView rightTv;
    TextView rightSecondTv;
    TextView tvReceiveNum;
    TextView tvChucanNum;
    TextView tvSendOrderNum;
    TextView tvTakeOrderNum;
    TextView tvReminderOrderNum;
    TextView tvBackOrderNum;
    ImageView ivReadPoint;
    TextView titleName;
    /**
     * Rebuilt on every initData call, unlike the page list.
     */
    private OrderFragmentAdapter mFragmentAdapter;
    /**
     * Exposed through getmFragmentList and read by refreshNewOrder, which calls into the page at
     * index 0.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Released in onDestroyView; calling unbind a second time on the same unbinder throws.
     */
    private Unbinder bind;
    /**
     * Last page index reported by the pager listener. It starts at 0 and is posted as text in a
     * RefreshEvent when the fragment is shown again.
     */
    int currentPage = 0;

    /**
     * Returns the fragment's own list object, so a caller that changes it changes the page list.
     */
    public List<Fragment> getmFragmentList() {
        return mFragmentList;
    }

    public NoSlideViewPager getViewPage() {
        return viewPage;
    }

    /**
     * Only swaps the reference; the adapter and page listener stay on the pager that initData
     * configured.
     */
    public void setViewPage(NoSlideViewPager viewPage) {
        this.viewPage = viewPage;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the layout root's XML layout parameters are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_order_manager, null);
        // Binding must happen before any view field is used; the unbinder is kept for
        // onDestroyView.
        bind = ButterKnife.bind(this, view);
        // Registration is tied to the view's lifetime, so counts arrive only while the badges
        // exist; registering again without first unregistering makes EventBus throw.
        EventBus.getDefault().register(this);
        return view;
    }

    /**
     * EventBus matches this by event class, so any posted HashMap reaches it. With no thread mode
     * given it runs on the posting thread, so maps must be posted from the main thread because
     * this writes to views.
     */
    @Subscribe
    public void onOrderCountChange(HashMap<String, String> map) {
        // A missing or empty key shows "0" rather than leaving the old number; for example, a map
        // without "cui" sets tvReminderOrderNum to 0.
        tvReceiveNum.setText(validateOrderCount(map.get("wait_jiedan")));//待接单
        tvSendOrderNum.setText(validateOrderCount(map.get("wait_pei")));//待配送
        tvTakeOrderNum.setText(validateOrderCount(map.get("wait_ziti")));//待自提
        tvReminderOrderNum.setText(validateOrderCount(map.get("cui")));//催单
        tvBackOrderNum.setText(validateOrderCount(map.get("refund")));//退款单
        tvChucanNum.setText(validateOrderCount(map.get("chucan")));//出餐单
        Integer yudingNum = Utils.parseInt(map.get("yuding"));
        // The yuding count is never displayed; it only toggles the dot, which is shown when the
        // value is above zero and otherwise removed from layout (GONE, not INVISIBLE).
        ivReadPoint.setVisibility(yudingNum > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Only null and "" become "0"; any other text, numeric or not, is shown unchanged.
     */
    private String validateOrderCount(String count) {
        return TextUtils.isEmpty(count) ? "0" : count;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initData();
    }

    private void initData() {
        // The title_back view, held in ivScan, gets the scan icon; in onClick, a tap on it opens
        // ScanOrderActivity.
        ivScan.setImageResource(R.mipmap.ic_scan);
        rightTv.setText(R.string.录单);
        titleName.setText(R.string.订单管理);
        // rightSecondTv, made visible here, is the header text that opens AdvanceOrderActivity in
        // onClick.
        rightSecondTv.setText("预订单");
        rightSecondTv.setVisibility(View.VISIBLE);
        // Page order here must match the tab indices in checked and onClick: 0 awaiting acceptance
        // through 5 refunds. A new view of this fragment keeps the pages it made before.
        if (mFragmentList.isEmpty()) {
            mFragmentList.add(WaiMaiOrderListFragment.newInstance(WaiMaiOrderListFragment.LIST_TYPE_RECEIVE, null, null));//待接单
            mFragmentList.add(WaiMaiOrderListFragment.newInstance(WaiMaiOrderListFragment.LIST_TYPE_CHUCAN, null, null));//出餐单
            mFragmentList.add(WaiMaiOrderListFragment.newInstance(WaiMaiOrderListFragment.LIST_TYPE_SEND, null, null));//待配送
            mFragmentList.add(WaiMaiOrderListFragment.newInstance(WaiMaiOrderListFragment.LIST_TYPE_TAKE, null, null));//待自提
            mFragmentList.add(WaiMaiOrderListFragment.newInstance(WaiMaiOrderListFragment.LIST_TYPE_REMINDER, null, null));//催单
            mFragmentList.add(WaiMaiOrderListFragment.newInstance(WaiMaiOrderListFragment.LIST_TYPE_REFUND, null, null));//退款单
        }
        // The child fragment manager makes the pages children of this fragment, and a new adapter
        // is wrapped around the same list each time.
        mFragmentAdapter = new OrderFragmentAdapter(getChildFragmentManager(), mFragmentList);
        viewPage.setAdapter(mFragmentAdapter);
        // Keeps up to four pages on each side alive. From tab 0 this retains pages 0 to 4, so page
        // 5 is dropped; from tab 5, page 0 is dropped; from any middle tab all six are kept.
        viewPage.setOffscreenPageLimit(4);
        viewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // setCurrentItem to a different index reports the selection even without
                // animation, so tab taps update currentPage here too.
                currentPage = position;
                checked(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The listener is told only about changes, so moving to the page the pager already shows
        // does not reach it; checked(0) marks the first tab directly.
        viewPage.setCurrentItem(0, false);
        checked(0);
    }

    public void checked(int i) {
        // Selects exactly one of the six rows; for example, checked(2) selects only llSendOrder,
        // and an index outside 0 to 5 selects none.
        llReceiveOrder.setSelected(i == 0);
        llChucanOrder.setSelected(i == 1);
        llSendOrder.setSelected(i == 2);
        llTakeOrder.setSelected(i == 3);
        llReminderOrder.setSelected(i == 4);
        llBackOrder.setSelected(i == 5);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // Only showing the fragment posts anything; for example, currentPage 3 posts a
        // RefreshEvent carrying "3", and hiding posts nothing.
        if (!hidden) {
            EventBus.getDefault().post(new RefreshEvent(currentPage + ""));
        }
    }

    public void onClick(View view) {
        // The Intent is built up front but is used only by the two cases that start an activity.
        Intent intent = new Intent();
        // Tab cases move the pager without animation and set the row state at once; an id with no
        // case does nothing.
        switch (view.getId()) {
            case R.id.ll_receive_order://待接单
                viewPage.setCurrentItem(0, false);
                checked(0);
                break;
            case R.id.ll_chucan_order://出餐单
                viewPage.setCurrentItem(1, false);
                checked(1);
                break;
            case R.id.ll_send_order://待配送
                viewPage.setCurrentItem(2, false);
                checked(2);
                break;
            case R.id.ll_take_order://待自提
                viewPage.setCurrentItem(3, false);
                checked(3);
                break;
            case R.id.ll_reminder_order://催单
                viewPage.setCurrentItem(4, false);
                checked(4);
                break;
            case R.id.ll_back_order://退款单
                viewPage.setCurrentItem(5, false);
                checked(5);
                break;
            case R.id.right_second_tv://预订单
                intent.setClass(getActivity(), AdvanceOrderActivity.class);
                startActivity(intent);
                break;
            // This is the same title_back resource that the binder attaches to ivScan.
            case com.yida.waimaibiz.R.id.title_back://扫码
                intent.setClass(getActivity(), ScanOrderActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering pairs with the register in onCreateView, so a later onCreateView can
        // register again; unbind then nulls all bound view fields.
        EventBus.getDefault().unregister(this);
        bind.unbind();
    }

    /**
     * 刷新新订单
     */
    public void refreshNewOrder() {
        // Requires that initData has run, because get(0) on the still-empty list throws
        // IndexOutOfBoundsException.
        Fragment f = mFragmentList.get(0);
        if (f != null) {
            // Forwards only to page 0, whichever tab is currently selected, and only when that
            // page is an order-list fragment.
            if (f instanceof WaiMaiOrderListFragment) {
                ((WaiMaiOrderListFragment) f).refreshNewOrder();
            }
        }
    }
}
