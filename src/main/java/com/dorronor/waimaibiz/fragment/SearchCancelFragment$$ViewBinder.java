/*
 * Binds a fragment's list view, refresh layout and empty-state layout. It connects the refresh
 * button, through a debouncing listener, to the fragment's no-argument onViewClicked. The
 * InnerUnbinder returned by bind keeps the button so that its listener can be removed, nulls the
 * three fields, and refuses to run twice.
 */
package com.dorronor.waimaibiz.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.dorronor.waimaibiz.R;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class SearchCancelFragment$$ViewBinder<T extends com.dorronor.waimaibiz.fragment.SearchCancelFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    // A missing id fails at bind time with an error naming the field, rather than leaving the
    // field null.
    target.listView = finder.castView(finder.findRequiredView(source, R.id.list_view, "field 'listView'"), R.id.list_view, "field 'listView'");
    target.refreshLayout = finder.castView(finder.findRequiredView(source, R.id.refresh, "field 'refreshLayout'"), R.id.refresh, "field 'refreshLayout'");
    target.llNoData = finder.castView(finder.findRequiredView(source, R.id.ll_no_data, "field 'llNoData'"), R.id.ll_no_data, "field 'llNoData'");
    View view;
    // The description names only the method because the button has no fragment field; the unbinder
    // keeps the only reference.
    view = finder.findRequiredView(source, R.id.bt_refresh, "method 'onViewClicked'");
    unbinder.btRefreshView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // No view is passed, so onViewClicked cannot tell which view was tapped; it is wired to
        // this one button.
        target.onViewClicked();
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends com.dorronor.waimaibiz.fragment.SearchCancelFragment> implements Unbinder {
    private T target;

    View btRefreshView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Once target is null the bindings are cleared, and any further call throws
      // IllegalStateException.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      target.refreshLayout = null;
      target.llNoData = null;
      // Dropping the listener releases the fragment reference captured by the anonymous listener.
      btRefreshView.setOnClickListener(null);
    }
  }
}
