/*
 * Binds the attribute editor's header and form views to a NotifyAttrActivity. Clicks on the back
 * button, the right-hand text and the add button go to the activity's onViewClicked. Those three
 * clickable views are kept on an InnerUnbinder, whose unbind removes their listeners and nulls all
 * six fields. unbind may be called only once.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yida.waimaibiz.R;

public class NotifyAttrActivity$$ViewBinder<T extends NotifyAttrActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each clickable view can be recorded on it while it is
    // bound.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The shared local lets each clickable view be both cast into its field and kept for listener
    // removal. The debouncing listener ignores rapid repeat taps.
    view = finder.findRequiredView(source, R.id.title_back, "field 'titleBack' and method 'onViewClicked'");
    target.titleBack = finder.castView(view, R.id.title_back, "field 'titleBack'");
    unbinder.titleBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
    view = finder.findRequiredView(source, R.id.right_tv, "field 'rightTv' and method 'onViewClicked'");
    target.rightTv = finder.castView(view, R.id.right_tv, "field 'rightTv'");
    unbinder.rightTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // findRequiredView throws if the id is not in the inflated layout, so each of these views must
    // be present in activity_notify_attr.
    target.etAttrName = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.et_attr_name, "field 'etAttrName'"), com.dorronor.waimaibiz.R.id.et_attr_name, "field 'etAttrName'");
    target.llAttr = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_attr, "field 'llAttr'"), com.dorronor.waimaibiz.R.id.ll_attr, "field 'llAttr'");
    view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_add_attr, "field 'tvAddAttr' and method 'onViewClicked'");
    target.tvAddAttr = finder.castView(view, com.dorronor.waimaibiz.R.id.tv_add_attr, "field 'tvAddAttr'");
    unbinder.tvAddAttrView = view;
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

  /**
   * Holds the target plus the three views that carry click listeners; the other views only have
   * their fields nulled.
   */
  protected static class InnerUnbinder<T extends com.dorronor.waimaibiz.activity.NotifyAttrActivity> implements Unbinder {
    private T target;

    View titleBackView;

    View rightTvView;

    View tvAddAttrView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call throws rather than clearing
      // fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      titleBackView.setOnClickListener(null);
      target.titleBack = null;
      target.titleName = null;
      rightTvView.setOnClickListener(null);
      target.rightTv = null;
      target.etAttrName = null;
      target.llAttr = null;
      tvAddAttrView.setOnClickListener(null);
      target.tvAddAttr = null;
    }
  }
}
