/*
 * Binds SetTipDialog's views. The title, the delivery amount text and the tip input are assigned
 * to fields. The negative and positive buttons are assigned and also get debouncing click
 * listeners that pass the clicked view to onViewClicked. InnerUnbinder keeps the two button views.
 * unbind removes their listeners, then nulls all five fields, and a second call throws.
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

public class SetTipDialog$$ViewBinder<T extends SetTipDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // On this dialog, title is a view field bound from R.id.title, so it is nulled by unbind along
    // with the other views.
    target.title = finder.castView(finder.findRequiredView(source, R.id.title, "field 'title'"), R.id.title, "field 'title'");
    target.tvDeliveryAmount = finder.castView(finder.findRequiredView(source, R.id.tv_delivery_amount, "field 'tvDeliveryAmount'"), R.id.tv_delivery_amount, "field 'tvDeliveryAmount'");
    // Each lookup throws, naming the field, if the layout lacks the id or the view is not of the
    // field's type.
    target.etAddTip = finder.castView(finder.findRequiredView(source, R.id.et_add_tip, "field 'etAddTip'"), R.id.et_add_tip, "field 'etAddTip'");
    view = finder.findRequiredView(source, R.id.tv_negative, "field 'tvNegative' and method 'onViewClicked'");
    target.tvNegative = finder.castView(view, R.id.tv_negative, "field 'tvNegative'");
    // The negative view is stored so its listener can be removed later through the unbinder.
    unbinder.tvNegativeView = view;
    // The debouncing listener ignores further clicks until the main thread runs its next posted
    // task, so one quick double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_positive, "field 'tvPositive' and method 'onViewClicked'");
    target.tvPositive = finder.castView(view, R.id.tv_positive, "field 'tvPositive'");
    // Both buttons call the same onViewClicked, which must branch on the view's id.
    unbinder.tvPositiveView = view;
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

  protected static class InnerUnbinder<T extends SetTipDialog> implements Unbinder {
    private T target;

    View tvNegativeView;

    View tvPositiveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran for this binding.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.title = null;
      target.tvDeliveryAmount = null;
      target.etAddTip = null;
      // Listeners are cleared before the fields are nulled, so a click during teardown cannot
      // reach the dialog.
      tvNegativeView.setOnClickListener(null);
      target.tvNegative = null;
      tvPositiveView.setOnClickListener(null);
      target.tvPositive = null;
    }
  }
}
