/*
 * Binds LiveTipDialog's views. The message, its container and the negative button are only
 * assigned to fields. Only the positive button gets a debouncing click listener, which forwards to
 * onClick, so this binder attaches nothing to the negative view. InnerUnbinder therefore keeps
 * just the positive view. Its unbind removes that view's listener, nulls all four fields, and
 * throws if called a second time.
 */
package com.dorronor.waimaibiz.dialog;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

public class LiveTipDialog$$ViewBinder<T extends LiveTipDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.tipMessage = finder.castView(finder.findRequiredView(source, R.id.tip_message, "field 'tipMessage'"), R.id.tip_message, "field 'tipMessage'");
    target.tipTipMessage = finder.castView(finder.findRequiredView(source, R.id.ll_tip_message, "field 'tipTipMessage'"), R.id.ll_tip_message, "field 'tipTipMessage'");
    // The negative button is bound as a field only, so unbind just nulls it and has no listener to
    // detach.
    target.tipNegative = finder.castView(finder.findRequiredView(source, R.id.tip_negative, "field 'tipNegative'"), R.id.tip_negative, "field 'tipNegative'");
    view = finder.findRequiredView(source, R.id.tip_positive, "field 'tipPositive' and method 'onClick'");
    target.tipPositive = finder.castView(view, R.id.tip_positive, "field 'tipPositive'");
    // This is the only view the unbinder holds, because it is the only one with a listener to
    // remove.
    unbinder.tipPositiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LiveTipDialog> implements Unbinder {
    private T target;

    View tipPositiveView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means this binding was already cleared.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.tipMessage = null;
      target.tipTipMessage = null;
      target.tipNegative = null;
      // The listener is cleared before the field is nulled, so a click arriving during teardown
      // cannot call onClick.
      tipPositiveView.setOnClickListener(null);
      target.tipPositive = null;
    }
  }
}
