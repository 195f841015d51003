/*
 * Connects ThirdPeiBindingActivity to its layout. bind looks up the title text view and the list
 * view and assigns them to the activity's fields, then routes back-button clicks to onViewClicked.
 * The returned InnerUnbinder keeps the back-button view so that unbind can later null those fields
 * and detach the listener.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yida.waimaibiz.R;

public class ThirdPeiBindingActivity$$ViewBinder<T extends com.dorronor.waimaibiz.activity.ThirdPeiBindingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // Created first so that the back-button view can be recorded on it during binding.
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.title_name, "field 'titleName'");
    target.titleName = finder.castView(view, R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.rcv_data, "field 'rcv_data'");
    target.rcv_data = finder.castView(view, com.dorronor.waimaibiz.R.id.rcv_data, "field 'rcv_data'");
    // The activity has no field for the back button, so the unbinder holds this view to remove its
    // listener later.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onViewClicked'");
    unbinder.titleBackView = view;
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

  protected static class InnerUnbinder<T extends com.dorronor.waimaibiz.activity.ThirdPeiBindingActivity> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind call throws here, because the first call set target to null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.titleName = null;
      target.rcv_data = null;

      titleBackView.setOnClickListener(null);
    }
  }
}
