/*
 * Connects ManageAttributeActivity's fields and click handling to views found through Butter
 * Knife's Finder. bind looks up each required id and casts the view into the matching activity
 * field. The back button, the right-hand text and the create button also get a debouncing listener
 * that forwards to onViewClicked. The returned InnerUnbinder remembers those three clickable
 * views, so unbind can detach their listeners and null every bound field, and it accepts only one
 * unbind call.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;

public class ManageAttributeActivity$$ViewBinder<T extends ManageAttributeActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    T activity = target;
    Object view;
    // The unbinder is created first so each clickable view can be recorded on it as it is found.
    ManageAttributeActivity$$ViewBinder.InnerUnbinder unbinder = createUnbinder(activity);
    // findRequiredView throws when the id is absent from source; the description string names the
    // field and method in that error.
    view = finder.findRequiredView(source, R.id.ib_back, "field 'ibBack' and method 'onViewClicked'");
    activity.ibBack = finder.castView((View) view, R.id.ib_back, "field 'ibBack'");
    // Storing the raw view lets unbind remove the listener even though the typed field on the
    // activity is cleared separately.
    unbinder.ibBackView = (View) view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three clickable views share onViewClicked, which has to tell them apart by the view
        // it receives; the debouncing listener ignores further clicks until its re-enable runnable
        // has run on the main thread.
        activity.onViewClicked(p0);
      }
    });
    activity.tvTitle = finder.castView((View) finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'"), R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tv_right_text, "field 'tvRightText' and method 'onViewClicked'");
    activity.tvRightText = finder.castView((View) view, R.id.tv_right_text, "field 'tvRightText'");
    unbinder.tvRightTextView = (View) view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn_create, "field 'btnCreate' and method 'onViewClicked'");
    activity.btnCreate = finder.castView((View) view, R.id.btn_create, "field 'btnCreate'");
    unbinder.btnCreateView = (View) view;
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        activity.onViewClicked(p0);
      }
    });
    activity.llContainer = finder.castView((View) finder.findRequiredView(source, R.id.ll_container, "field 'llContainer'"), R.id.ll_container, "field 'llContainer'");
    return unbinder;
  }

  protected ManageAttributeActivity$$ViewBinder.InnerUnbinder<T> createUnbinder(T target) {
    return new ManageAttributeActivity$$ViewBinder.InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ManageAttributeActivity> implements Unbinder {
    private T target;

    View ibBackView;

    View tvRightTextView;

    View btnCreateView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      // Only the three views given listeners in bind are reset here; tvTitle and llContainer just
      // have their fields nulled.
      ibBackView.setOnClickListener(null);
      target.ibBack = null;
      target.tvTitle = null;
      tvRightTextView.setOnClickListener(null);
      target.tvRightText = null;
      btnCreateView.setOnClickListener(null);
      target.btnCreate = null;
      target.llContainer = null;
    }
  }
}
