/*
 * Binds an AdvanceOrderActivity to its title, tab strip and view pager by id, and sends
 * back-button clicks to the activity's no-argument onClick. The returned InnerUnbinder keeps the
 * back view so unbind can remove its listener and clear the three fields. A second unbind throws
 * because the target reference is dropped after the first.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.google.android.material.tabs.TabLayout;
import com.yida.waimaibiz.R;

@SuppressWarnings("unchecked")
public class AdvanceOrderActivity$$ViewBinder<T extends AdvanceOrderActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        target.tabLayout = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tabLayout, "field 'tabLayout'"), com.dorronor.waimaibiz.R.id.tabLayout, "field 'tabLayout'");
        target.viewPage = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.view_page, "field 'viewPage'"), com.dorronor.waimaibiz.R.id.view_page, "field 'viewPage'");
        View view;
        // The back view is needed only for its listener, so no target field receives it; if
        // title_back is missing, findRequiredView fails during bind.
        view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        unbinder.titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is dropped because the target's handler takes no arguments.
                target.onClick();
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    protected static class InnerUnbinder<T extends AdvanceOrderActivity> implements Unbinder {
        private T target;

        View titleBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            // Nulling target marks this unbinder as used, so the check above rejects any later
            // call.
            target = null;
        }

        protected void unbind(T target) {
            target.titleName = null;
            target.tabLayout = null;
            target.viewPage = null;

            // Removing the listener releases the anonymous class that captures the activity
            // through target.
            titleBackView.setOnClickListener(null);
        }
    }
}
