/*
 * Connects a CallPhoneKefuDialog to its views through ButterKnife. bind finds the bt_rider,
 * bt_call_customer and bt_cancle buttons and the v_divider view in source and stores them in the
 * dialog's fields. Clicks on all three buttons go to the dialog's onViewClicked. The InnerUnbinder
 * it returns holds the buttons so their listeners can be cleared, and it allows a single unbind.
 */
package com.dorronor.waimaibiz.dialog;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

public class CallPhoneKefuDialog$$ViewBinder<T extends CallPhoneKefuDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // A missing id makes findRequiredView fail with the quoted description, so the layout must
    // provide all four views.
    view = finder.findRequiredView(source, R.id.bt_rider, "field 'btRider' and method 'onViewClicked'");
    target.btRider = finder.castView(view, R.id.bt_rider, "field 'btRider'");
    unbinder.riderView = view;
    // All three buttons share onViewClicked, which receives the clicked view and has to branch on
    // its id; rapid repeated clicks are dropped by the debouncing listener.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The divider has no listener and is kept as a plain View, so no cast is needed.
    target.vDivider = finder.findRequiredView(source, R.id.v_divider, "field 'vDivider'");
    view = finder.findRequiredView(source, R.id.bt_call_customer, "field 'btCallCustomer' and method 'onViewClicked'");
    target.btCallCustomer = finder.castView(view, R.id.bt_call_customer, "field 'btCallCustomer'");
    unbinder.callCustomerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_cancle, "field 'btCancle' and method 'onViewClicked'");
    target.btCancle = finder.castView(view, R.id.bt_cancle, "field 'btCancle'");
    unbinder.cancleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends CallPhoneKefuDialog> implements Unbinder {
    private T target;

    /**
     * The unbinder holds the clickable views itself, because the dialog's fields are nulled during
     * unbind while the listeners still need removing.
     */
    View riderView;

    View callCustomerView;

    View cancleView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding twice throws, since target is already null after the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Drops each listener, then clears the field it belongs to.
     */
    protected void unbind(T target) {
      riderView.setOnClickListener(null);
      target.btRider = null;
      target.vDivider = null;
      callCustomerView.setOnClickListener(null);
      target.btCallCustomer = null;
      cancleView.setOnClickListener(null);
      target.btCancle = null;
    }
  }
}
