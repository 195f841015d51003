/*
 * Binds PriceDescDialog's vertical container into a field and hooks the close icon to
 * onViewClicked. That handler takes no argument, so the clicked view is not passed on. The close
 * icon has no field on the dialog; the unbinder keeps it only so its listener can be removed.
 * unbind clears the container field and that listener, and throws if called twice.
 */
package com.dorronor.waimaibiz.dialog;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

public class PriceDescDialog$$ViewBinder<T extends PriceDescDialog> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    target.llContainerVertical = finder.castView(finder.findRequiredView(source, R.id.ll_container_vertical, "field 'llContainerVertical'"), R.id.ll_container_vertical, "field 'llContainerVertical'");
    // The description names only the method because no dialog field receives this view.
    view = finder.findRequiredView(source, R.id.iv_close, "method 'onViewClicked'");
    unbinder.ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends PriceDescDialog> implements Unbinder {
    private T target;

    View ivCloseView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.llContainerVertical = null;
      // Clearing the listener drops the close icon's reference back to the dialog. The icon itself
      // was never stored on the dialog, so there is no field to null.
      ivCloseView.setOnClickListener(null);
    }
  }
}
