/*
 * Binds MessageSetActivity's title text and bubble seek bar, and routes taps on title_back to the
 * activity's onClick through a debouncing listener. title_back is looked up for its click alone,
 * so it fills no activity field and is held only by the InnerUnbinder. That unbinder's one allowed
 * unbind nulls the two fields and detaches the listener.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.xw.repo.BubbleSeekBar;
import com.yida.waimaibiz.R;

public class MessageSetActivity$$ViewBinder<T extends MessageSetActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    T activity = target;
    Object view;
    MessageSetActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(activity);
    activity.titleName = finder.castView((View) finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    // bubble_seek_bar comes from the com.dorronor.waimaibiz R class, while the other ids here use
    // com.yida.waimaibiz.
    activity.bubbleSeekBar = finder.castView((View) finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.bubble_seek_bar, "field 'bubbleSeekBar'"), com.dorronor.waimaibiz.R.id.bubble_seek_bar, "field 'bubbleSeekBar'");
    // The description mentions only the method because this view has no field; findRequiredView
    // still fails if title_back is missing.
    view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
    unbinder.titleBackView = (View) view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onClick(p0);
      }
    });
    return unbinder;
  }

  protected MessageSetActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new MessageSetActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MessageSetActivity> implements Unbinder {
    private T target;

    View titleBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target already null and throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.titleName = null;
      target.bubbleSeekBar = null;
      // The listener is reached through the stored view, the only reference kept to title_back.
      titleBackView.setOnClickListener(null);
    }
  }
}
