/*
 * Connects an order-management fragment to the views of its inflated layout, and later detaches it
 * again. bind looks up each required view by id and casts it into the matching fragment field. For
 * each clickable view it records the view on an InnerUnbinder and attaches a debouncing listener
 * that forwards to the fragment's single onClick. The returned InnerUnbinder is the only holder of
 * those clickable views, so teardown must go through its unbind, which removes the listeners,
 * nulls every field and may run only once.
 */
package com.dorronor.waimaibiz.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.widget.NoSlideViewPager;
import com.yida.waimaibiz.R;

/**
 * T must have the package-visible view fields assigned below and an onClick(View) method, so a
 * subclass of the fragment can be bound by the same code.
 */
public class OrderMangerFragment$$ViewBinder<T extends com.dorronor.waimaibiz.fragment.OrderMangerFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each clickable view can be recorded on it
    // as soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // findRequiredView fails with an error naming the field when the id is absent from the layout,
    // so a missing view is reported at bind time rather than turning up later as a null.
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    // This one local is reused for every clickable lookup, so each view must be copied into the
    // unbinder before the next lookup overwrites it.
    View view;
    // The description names both the field and onClick because this view feeds both; the string is
    // used only in error messages.
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_receive_order, "field 'llReceiveOrder' and method 'onClick'");
    target.llReceiveOrder = finder.castView(view, com.dorronor.waimaibiz.R.id.ll_receive_order, "field 'llReceiveOrder'");
    unbinder.llReceiveOrderView = view;
    // The debouncing listener drops a click that arrives before the previous click has finished
    // being dispatched, so a fast double tap does not switch pages or start an activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All clickable views forward to the same onClick, which tells them apart by view id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_chucan_order, "field 'llChucanOrder' and method 'onClick'");
    target.llChucanOrder = finder.castView(view, com.dorronor.waimaibiz.R.id.ll_chucan_order, "field 'llChucanOrder'");
    unbinder.llChucanOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_send_order, "field 'llSendOrder' and method 'onClick'");
    target.llSendOrder = finder.castView(view, com.dorronor.waimaibiz.R.id.ll_send_order, "field 'llSendOrder'");
    unbinder.llSendOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_take_order, "field 'llTakeOrder' and method 'onClick'");
    target.llTakeOrder = finder.castView(view, com.dorronor.waimaibiz.R.id.ll_take_order, "field 'llTakeOrder'");
    unbinder.llTakeOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_reminder_order, "field 'llReminderOrder' and method 'onClick'");
    target.llReminderOrder = finder.castView(view, com.dorronor.waimaibiz.R.id.ll_reminder_order, "field 'llReminderOrder'");
    unbinder.llReminderOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_back_order, "field 'llBackOrder' and method 'onClick'");
    target.llBackOrder = finder.castView(view, com.dorronor.waimaibiz.R.id.ll_back_order, "field 'llBackOrder'");
    unbinder.llBackOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The pager gets no listener from this binder, so it is not stored on the unbinder.
    target.viewPage = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.view_page, "field 'viewPage'"), com.dorronor.waimaibiz.R.id.view_page, "field 'viewPage'");
    // The view with id title_back fills the field ivScan and also gets a click listener; onClick
    // matches it through its title_back case.
    view = finder.findRequiredView(source, R.id.title_back, "field 'ivScan' and method 'onClick'");
    target.ivScan = finder.castView(view, R.id.title_back, "field 'ivScan'");
    // The unbinder field is named after the id, titleBackView, rather than after the fragment
    // field.
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // rightTv is bound without a listener, so taps on it never reach onClick through this binder.
    target.rightTv = finder.castView(finder.findRequiredView(source, R.id.right_tv, "field 'rightTv'"), R.id.right_tv, "field 'rightTv'");
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.right_second_tv, "field 'rightSecondTv' and method 'onClick'");
    target.rightSecondTv = finder.castView(view, com.dorronor.waimaibiz.R.id.right_second_tv, "field 'rightSecondTv'");
    unbinder.rightSecondTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The six count labels and the dot image are display-only; the fragment writes to them later,
    // so they need no unbinder entry.
    target.tvReceiveNum = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_receive_num, "field 'tvReceiveNum'"), com.dorronor.waimaibiz.R.id.tv_receive_num, "field 'tvReceiveNum'");
    target.tvChucanNum = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_chucan_num, "field 'tvChucanNum'"), com.dorronor.waimaibiz.R.id.tv_chucan_num, "field 'tvChucanNum'");
    target.tvSendOrderNum = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_send_order_num, "field 'tvSendOrderNum'"), com.dorronor.waimaibiz.R.id.tv_send_order_num, "field 'tvSendOrderNum'");
    target.tvTakeOrderNum = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_take_order_num, "field 'tvTakeOrderNum'"), com.dorronor.waimaibiz.R.id.tv_take_order_num, "field 'tvTakeOrderNum'");
    target.tvReminderOrderNum = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_reminder_order_num, "field 'tvReminderOrderNum'"), com.dorronor.waimaibiz.R.id.tv_reminder_order_num, "field 'tvReminderOrderNum'");
    target.tvBackOrderNum = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_back_order_num, "field 'tvBackOrderNum'"), com.dorronor.waimaibiz.R.id.tv_back_order_num, "field 'tvBackOrderNum'");
    target.ivReadPoint = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.iv_read_point, "field 'ivReadPoint'"), com.dorronor.waimaibiz.R.id.iv_read_point, "field 'ivReadPoint'");
    // The caller keeps this unbinder and calls unbind once, when the view is torn down.
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the fragment until unbind, plus the eight clickable views; they are needed because the
   * fragment's own fields for them are set to null during unbind.
   */
  protected static class InnerUnbinder<T extends com.dorronor.waimaibiz.fragment.OrderMangerFragment> implements Unbinder {
    /**
     * Becomes null after the first unbind, and that null is what marks the bindings as cleared.
     */
    private T target;

    View llReceiveOrderView;

    View llChucanOrderView;

    View llSendOrderView;

    View llTakeOrderView;

    View llReminderOrderView;

    View llBackOrderView;

    View titleBackView;

    View rightSecondTvView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Makes unbind one-shot: a second call throws IllegalStateException instead of touching
      // views that are already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Runs the overridable unbind(T) before the reference is cleared, so an override still
      // receives the fragment.
      unbind(target);
      target = null;
    }

    /**
     * Listeners are removed through the stored views, not the fragment fields, and each listener
     * is cleared before its field is nulled. Afterwards every bound field is null, so any fragment
     * code that reads them after unbind gets null.
     */
    protected void unbind(T target) {
      target.titleName = null;
      // Removing the listener breaks the view's hold on the anonymous listener, which in turn
      // holds the fragment.
      llReceiveOrderView.setOnClickListener(null);
      target.llReceiveOrder = null;
      llChucanOrderView.setOnClickListener(null);
      target.llChucanOrder = null;
      llSendOrderView.setOnClickListener(null);
      target.llSendOrder = null;
      llTakeOrderView.setOnClickListener(null);
      target.llTakeOrder = null;
      llReminderOrderView.setOnClickListener(null);
      target.llReminderOrder = null;
      llBackOrderView.setOnClickListener(null);
      target.llBackOrder = null;
      // The pager and the display-only fields got no listener from bind, so for them only the
      // field is cleared.
      target.viewPage = null;
      titleBackView.setOnClickListener(null);
      target.ivScan = null;
      target.rightTv = null;
      rightSecondTvView.setOnClickListener(null);
      target.rightSecondTv = null;
      target.tvReceiveNum = null;
      target.tvChucanNum = null;
      target.tvSendOrderNum = null;
      target.tvTakeOrderNum = null;
      target.tvReminderOrderNum = null;
      target.tvBackOrderNum = null;
      target.ivReadPoint = null;
    }
  }
}
