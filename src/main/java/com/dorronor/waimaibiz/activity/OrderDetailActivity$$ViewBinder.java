/*
 * Looks up every view the order detail screen uses in its inflated layout and stores each one in
 * the matching package-visible field of the activity. It then returns an unbinder that reverses
 * that work. bind calls findRequiredView and then castView for each id, so a missing id or a view
 * of the wrong type fails at bind time, with the field name in the message. Three views (back
 * arrow, order status block, price question icon) also get a debounced click listener that routes
 * to the activity's onClick, and the unbinder keeps those raw views so it can detach the listeners
 * later.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.yida.waimaibiz.R;

import me.xdj.view.SimpleMultiStateView;

/**
 * The type parameter is bounded by OrderDetailActivity, so the same binder can fill the fields of
 * a subclass through target.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.dorronor.waimaibiz.activity.OrderDetailActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created before any field is touched, so it already holds the target. A
    // subclass can override createUnbinder to supply a wider InnerUnbinder.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // For a view that also carries a click handler, the view is looked up once into a local. That
    // local is reused for the field cast, the unbinder slot and the listener. The description
    // string names both the field and the method, so a lookup failure says which binding broke.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onClick'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // Repeated taps are debounced before doClick runs, so one quick double tap on the back arrow
    // does not reach onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call the same onClick, which switches on the id of p0 to tell the
        // back arrow, status block and question icon apart.
        target.onClick(p0);
      }
    });
    // These ids come from com.dorronor.waimaibiz.R while others use com.yida.waimaibiz.R; both must
    // resolve to the ids in the inflated layout.
    target.leftIv = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.left_iv, "field 'leftIv'"), com.dorronor.waimaibiz.R.id.left_iv, "field 'leftIv'");
    target.leftTv = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.left_tv, "field 'leftTv'"), com.dorronor.waimaibiz.R.id.left_tv, "field 'leftTv'");
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    target.rightTv = finder.castView(finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'"), R.id.right_tv, "field 'rightTv'");
    target.rightSecondTv = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.right_second_tv, "field 'rightSecondTv'"), com.dorronor.waimaibiz.R.id.right_second_tv, "field 'rightSecondTv'");
    target.rightIv = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.right_iv, "field 'rightIv'"), com.dorronor.waimaibiz.R.id.right_iv, "field 'rightIv'");
    target.llBottom = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_bottom, "field 'llBottom'"), com.dorronor.waimaibiz.R.id.ll_bottom, "field 'llBottom'");
    target.tvOrderNum = finder.castView(finder.findRequiredView(source, R.id.tv_order_num, "field 'tvOrderNum'"), R.id.tv_order_num, "field 'tvOrderNum'");
    target.tvOrderStatusLabel = finder.castView(finder.findRequiredView(source, R.id.tv_order_status_label, "field 'tvOrderStatusLabel'"), R.id.tv_order_status_label, "field 'tvOrderStatusLabel'");
    // Tapping the status block makes the activity open a web page for the order's log link, so
    // this view is kept both as a field and as a click source.
    view = finder.findRequiredView(source, R.id.cl_order_status, "field 'clOrderStatus' and method 'onClick'");
    target.clOrderStatus = finder.castView(view, R.id.cl_order_status, "field 'clOrderStatus'");
    unbinder.clOrderStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvGoodsCount = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_goods_count, "field 'tvGoodsCount'"), com.dorronor.waimaibiz.R.id.tv_goods_count, "field 'tvGoodsCount'");
    target.tvOrderId = finder.castView(finder.findRequiredView(source, R.id.tv_order_id, "field 'tvOrderId'"), R.id.tv_order_id, "field 'tvOrderId'");
    target.llGoodsInfoContainer = finder.castView(finder.findRequiredView(source, R.id.ll_goods_info_container, "field 'llGoodsInfoContainer'"), R.id.ll_goods_info_container, "field 'llGoodsInfoContainer'");
    target.llPriceInfoContainer = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_price_info_container, "field 'llPriceInfoContainer'"), com.dorronor.waimaibiz.R.id.ll_price_info_container, "field 'llPriceInfoContainer'");
    target.tvCustomerPay = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_customer_pay, "field 'tvCustomerPay'"), com.dorronor.waimaibiz.R.id.tv_customer_pay, "field 'tvCustomerPay'");
    // Tapping the question icon makes the activity open the price breakdown dialog for the current
    // order.
    view = finder.findRequiredView(source, R.id.iv_question, "field 'ivQuestion' and method 'onClick'");
    target.ivQuestion = finder.castView(view, R.id.iv_question, "field 'ivQuestion'");
    unbinder.ivQuestionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvExpectIncome = finder.castView(finder.findRequiredView(source, R.id.tv_expect_income, "field 'tvExpectIncome'"), R.id.tv_expect_income, "field 'tvExpectIncome'");
    target.tvPayWay = finder.castView(finder.findRequiredView(source, R.id.tv_pay_way, "field 'tvPayWay'"), R.id.tv_pay_way, "field 'tvPayWay'");
    target.ivHuodao = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.iv_huodao, "field 'ivHuodao'"), com.dorronor.waimaibiz.R.id.iv_huodao, "field 'ivHuodao'");
    target.clGoodsPriceInfo = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.cl_goods_price_info, "field 'clGoodsPriceInfo'"), com.dorronor.waimaibiz.R.id.cl_goods_price_info, "field 'clGoodsPriceInfo'");
    target.groupReceiveInfo = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.group_receive_info, "field 'groupReceiveInfo'"), com.dorronor.waimaibiz.R.id.group_receive_info, "field 'groupReceiveInfo'");
    target.tvReceivePersonName = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_receive_person_name, "field 'tvReceivePersonName'"), com.dorronor.waimaibiz.R.id.tv_receive_person_name, "field 'tvReceivePersonName'");
    target.tvReceivePresonPhoneNum = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_receive_preson_phone_num, "field 'tvReceivePresonPhoneNum'"), com.dorronor.waimaibiz.R.id.tv_receive_preson_phone_num, "field 'tvReceivePresonPhoneNum'");
    target.ivToMap = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.iv_to_map, "field 'ivToMap'"), com.dorronor.waimaibiz.R.id.iv_to_map, "field 'ivToMap'");
    target.tvDistance = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_distance, "field 'tvDistance'"), com.dorronor.waimaibiz.R.id.tv_distance, "field 'tvDistance'");
    target.tvAddress = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_address, "field 'tvAddress'"), com.dorronor.waimaibiz.R.id.tv_address, "field 'tvAddress'");
    target.tvOrderTime = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_order_time, "field 'tvOrderTime'"), com.dorronor.waimaibiz.R.id.tv_order_time, "field 'tvOrderTime'");
    target.tvDeliveriedTime = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_deliveried_time, "field 'tvDeliveriedTime'"), com.dorronor.waimaibiz.R.id.tv_deliveried_time, "field 'tvDeliveriedTime'");
    target.tvMark = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_mark, "field 'tvMark'"), com.dorronor.waimaibiz.R.id.tv_mark, "field 'tvMark'");
    target.clAddressInfo = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.cl_address_info, "field 'clAddressInfo'"), com.dorronor.waimaibiz.R.id.cl_address_info, "field 'clAddressInfo'");
    target.tvDeliveryWay = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_delivery_way, "field 'tvDeliveryWay'"), com.dorronor.waimaibiz.R.id.tv_delivery_way, "field 'tvDeliveryWay'");
    target.tvDeliveryPersonName = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_delivery_person_name, "field 'tvDeliveryPersonName'"), com.dorronor.waimaibiz.R.id.tv_delivery_person_name, "field 'tvDeliveryPersonName'");
    target.tvDeliveryPresonPhoneNum = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_delivery_preson_phone_num, "field 'tvDeliveryPresonPhoneNum'"), com.dorronor.waimaibiz.R.id.tv_delivery_preson_phone_num, "field 'tvDeliveryPresonPhoneNum'");
    target.clDeliveryWay = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.cl_delivery_way, "field 'clDeliveryWay'"), com.dorronor.waimaibiz.R.id.cl_delivery_way, "field 'clDeliveryWay'");
    // The field refreshLayout is bound to the id refresh; here the field name and the id name
    // differ.
    target.refreshLayout = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.refresh, "field 'refreshLayout'"), com.dorronor.waimaibiz.R.id.refresh, "field 'refreshLayout'");
    target.ivCustomerCall = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.iv_customer_call, "field 'ivCustomerCall'"), com.dorronor.waimaibiz.R.id.iv_customer_call, "field 'ivCustomerCall'");
    target.multiStateView = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.multi_state_view, "field 'multiStateView'"), com.dorronor.waimaibiz.R.id.multi_state_view, "field 'multiStateView'");
    target.layout = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.layout, "field 'layout'"), com.dorronor.waimaibiz.R.id.layout, "field 'layout'");
    // tag8 and tag5 are label TextViews whose text the activity changes when an order is a pickup
    // order.
    target.tag8 = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tag8, "field 'tag8'"), com.dorronor.waimaibiz.R.id.tag8, "field 'tag8'");
    target.tag5 = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tag5, "field 'tag5'"), com.dorronor.waimaibiz.R.id.tag5, "field 'tag5'");
    // The caller keeps this unbinder to release the views; nothing else holds it.
    return unbinder;
  }

  /**
   * This hook lets a derived binder return its own InnerUnbinder, which can clear extra fields in
   * an overridden unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the three clickable views; every other binding is reached through target
   * when it is cleared.
   */
  protected static class InnerUnbinder<T extends com.dorronor.waimaibiz.activity.OrderDetailActivity> implements Unbinder {
    /**
     * Set to null after the first unbind, which is how a second call is detected.
     */
    private T target;

    /**
     * The view itself is kept so its listener can be removed on the view, independent of what the
     * activity field holds at that time.
     */
    View titleBackView;

    View clOrderStatusView;

    View ivQuestionView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind finds target null and throws instead of clearing fields on a released
      // activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // The overridable unbind runs while target is still set. The reference is dropped afterwards
      // so the unbinder no longer keeps the activity reachable.
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Each listener is cleared before its field is nulled, so the view stops holding a listener
      // that captures target.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.leftIv = null;
      target.leftTv = null;
      target.titleName = null;
      target.rightTv = null;
      target.rightSecondTv = null;
      target.rightIv = null;
      target.llBottom = null;
      target.tvOrderNum = null;
      target.tvOrderStatusLabel = null;
      clOrderStatusView.setOnClickListener(null);
      target.clOrderStatus = null;
      target.tvGoodsCount = null;
      target.tvOrderId = null;
      target.llGoodsInfoContainer = null;
      target.llPriceInfoContainer = null;
      target.tvCustomerPay = null;
      ivQuestionView.setOnClickListener(null);
      target.ivQuestion = null;
      target.tvExpectIncome = null;
      target.tvPayWay = null;
      target.ivHuodao = null;
      target.clGoodsPriceInfo = null;
      target.groupReceiveInfo = null;
      target.tvReceivePersonName = null;
      target.tvReceivePresonPhoneNum = null;
      target.ivToMap = null;
      target.tvDistance = null;
      target.tvAddress = null;
      target.tvOrderTime = null;
      target.tvDeliveriedTime = null;
      target.tvMark = null;
      target.clAddressInfo = null;
      target.tvDeliveryWay = null;
      target.tvDeliveryPersonName = null;
      target.tvDeliveryPresonPhoneNum = null;
      target.clDeliveryWay = null;
      target.refreshLayout = null;
      target.ivCustomerCall = null;
      target.multiStateView = null;
      target.layout = null;
      target.tag8 = null;
      target.tag5 = null;
    }
  }
}
