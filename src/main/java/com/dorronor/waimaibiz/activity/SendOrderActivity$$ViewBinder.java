/*
 * Connects the views of a SendOrderActivity layout to that activity's fields and click handler,
 * and later disconnects them. bind looks up each required view by id through the Finder and casts
 * it into the matching target field. It hooks every clickable view to the target's single
 * onViewClicked method and records those views on the returned InnerUnbinder. Calling unbind on
 * that object once removes the listeners and nulls the target's fields, so bind must run first and
 * unbind only once.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yida.waimaibiz.R;

public class SendOrderActivity$$ViewBinder<T extends com.dorronor.waimaibiz.activity.SendOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so that each view given a listener can be recorded on it as soon as it is
    // wired.
    SendOrderActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description string is what the Finder reports if the id is missing from the layout, so a
    // missing required view fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    // All six click listeners forward to the same onViewClicked, which tells the views apart by
    // id; the debouncing base class ignores rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.et_send_name, "field 'et_send_name'");
    target.et_send_name = finder.castView(view, com.dorronor.waimaibiz.R.id.et_send_name, "field 'et_send_name'");
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.et_send_phone_num, "field 'et_send_phone_num'");
    target.et_send_phone_num = finder.castView(view, com.dorronor.waimaibiz.R.id.et_send_phone_num, "field 'et_send_phone_num'");
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_send_address, "field 'tv_send_address' and method 'onViewClicked'");
    target.tv_send_address = finder.castView(view, com.dorronor.waimaibiz.R.id.tv_send_address, "field 'tv_send_address'");
    unbinder.tvSendAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.et_receive_name, "field 'et_receive_name'");
    target.et_receive_name = finder.castView(view, com.dorronor.waimaibiz.R.id.et_receive_name, "field 'et_receive_name'");
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.et_receive_phone_num, "field 'et_receive_phone_num'");
    target.et_receive_phone_num = finder.castView(view, com.dorronor.waimaibiz.R.id.et_receive_phone_num, "field 'et_receive_phone_num'");
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_receive_address, "field 'tv_receive_address' and method 'onViewClicked'");
    target.tv_receive_address = finder.castView(view, com.dorronor.waimaibiz.R.id.tv_receive_address, "field 'tv_receive_address'");
    unbinder.tvReceiveAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.et_mark, "field 'et_mark'");
    target.et_mark = finder.castView(view, com.dorronor.waimaibiz.R.id.et_mark, "field 'et_mark'");
    // rcv_third is only assigned here; its layout manager and adapter are set by the activity
    // after binding.
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.rcv_third, "field 'rcv_third'");
    target.rcv_third = finder.castView(view, com.dorronor.waimaibiz.R.id.rcv_third, "field 'rcv_third'");
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_select_all, "field 'tv_select_all' and method 'onViewClicked'");
    target.tv_select_all = finder.castView(view, com.dorronor.waimaibiz.R.id.tv_select_all, "field 'tv_select_all'");
    unbinder.tvSelectAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_create_order and iv_hint get no target field, so the unbinder's reference is the only
    // handle for removing their listeners.
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_create_order, "method 'onViewClicked'");
    unbinder.tvCreateOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.iv_hint, "method 'onViewClicked'");
    unbinder.ivHintView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  /**
   * A separate factory, so a subclass can supply its own InnerUnbinder with extra fields to clear.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  /**
   * Holds the target until unbind, plus each view that bind gave a click listener.
   */
  protected static class InnerUnbinder<T extends com.dorronor.waimaibiz.activity.SendOrderActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View tvSendAddressView;

    View tvReceiveAddressView;

    View tvSelectAllView;

    View tvCreateOrderView;

    View ivHintView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means the bindings were already cleared, so a second unbind throws instead
      // of touching views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Listeners are removed through the recorded views rather than the target fields, which
      // covers the two views that have no field; after that, each field bound above is nulled.
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      target.et_send_name = null;
      target.et_send_phone_num = null;
      tvSendAddressView.setOnClickListener(null);
      target.tv_send_address = null;
      target.et_receive_name = null;
      target.et_receive_phone_num = null;
      tvReceiveAddressView.setOnClickListener(null);
      target.tv_receive_address = null;
      target.et_mark = null;
      target.rcv_third = null;
      tvSelectAllView.setOnClickListener(null);
      target.tv_select_all = null;
      tvCreateOrderView.setOnClickListener(null);
      ivHintView.setOnClickListener(null);
    }
  }
}
