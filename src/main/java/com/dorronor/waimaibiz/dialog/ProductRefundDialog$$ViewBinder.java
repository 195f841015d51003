/*
 * Binds ProductRefundDialog's views. Title, message and the number input are assigned to fields.
 * Confirm and cancel are assigned too, and each gets a debouncing click listener that passes the
 * clicked view to onViewClicked, which switches on its id. InnerUnbinder keeps those two button
 * views. Its unbind removes their listeners, then nulls all five fields. A repeated unbind throws.
 */
package com.dorronor.waimaibiz.dialog;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

public class ProductRefundDialog$$ViewBinder<T extends ProductRefundDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each required lookup throws, with the field named in its message, if the id is absent or the
    // view's type does not match the field.
    target.tvTitle = finder.castView(finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    target.tv_message = finder.castView(finder.findRequiredView(source, R.id.tv_message, "field 'tv_message'"), R.id.tv_message, "field 'tv_message'");
    target.et_number = finder.castView(finder.findRequiredView(source, R.id.et_number, "field 'et_number'"), R.id.et_number, "field 'et_number'");
    // The description names both the field and the method because this view serves both, so one
    // lookup covers both needs.
    view = finder.findRequiredView(source, R.id.tv_confirm, "field 'tvConfirm' and method 'onViewClicked'");
    target.tvConfirm = finder.castView(view, R.id.tv_confirm, "field 'tvConfirm'");
    // The view is stored here so unbind can clear its listener after the dialog field has been
    // nulled.
    unbinder.tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This id must match the cancel case in ProductRefundDialog.onViewClicked, or cancel clicks
    // are ignored by its switch.
    view = finder.findRequiredView(source, com.yida.waimaibiz.R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = finder.castView(view, com.yida.waimaibiz.R.id.tv_cancel, "field 'tvCancel'");
    unbinder.tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends ProductRefundDialog> implements Unbinder {
    private T target;

    View tvConfirmView;

    View tvCancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means bindings were already cleared, so a second unbind throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.tvTitle = null;
      target.tv_message = null;
      target.et_number = null;
      // Listeners are removed first, so no click can run onViewClicked against fields that were
      // just set to null.
      tvConfirmView.setOnClickListener(null);
      target.tvConfirm = null;
      tvCancelView.setOnClickListener(null);
      target.tvCancel = null;
    }
  }
}
