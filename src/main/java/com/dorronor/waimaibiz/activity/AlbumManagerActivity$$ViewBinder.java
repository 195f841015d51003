/*
 * Binds AlbumManagerActivity's title field and three click targets by id, and passes each click
 * with its view to onClick(View), where the view id decides the action. The unbinder stores the
 * three clickable views because the activity has no fields for them. unbind detaches their
 * listeners and clears titleName once; a repeated unbind throws.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yida.waimaibiz.R;

@SuppressWarnings("unchecked")
public class AlbumManagerActivity$$ViewBinder<T extends AlbumManagerActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        View view;
        view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        unbinder.titleBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_evi_album and ll_product_album get only a listener, like title_back; each must exist
        // in the layout, or bind fails with the quoted description.
        view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_evi_album, "method 'onClick'");
        unbinder.llEviAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ll_product_album, "method 'onClick'");
        unbinder.llProductAlbumView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder(target);
    }

    /**
     * Holds the three listener-only views, which are the only references this class keeps to them,
     * so their listeners can be cleared on unbind.
     */
    protected static class InnerUnbinder<T extends AlbumManagerActivity> implements Unbinder {
        private T target;

        View titleBackView;

        View llEviAlbumView;

        View llProductAlbumView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target is set to null after the first call, so a second unbind fails here instead of
            // touching cleared views.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Removing the listeners matters because the views, not the activity, hold the anonymous
         * listeners that capture target.
         */
        protected void unbind(T target) {
            target.titleName = null;

            titleBackView.setOnClickListener(null);

            llEviAlbumView.setOnClickListener(null);

            llProductAlbumView.setOnClickListener(null);
        }
    }
}
