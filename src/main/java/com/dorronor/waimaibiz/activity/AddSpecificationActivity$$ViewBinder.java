/*
 * Binds the add-specification screen's views to fields of an AddSpecificationActivity and sends
 * clicks on five views to its onClick(View), then returns an unbinder that later clears both. bind
 * looks up each view by id in the source and casts it into the matching target field. For each
 * clickable view it also stores the raw View on the unbinder, so the listener can be removed
 * later. A view with a click handler is looked up once and used for both its field and its
 * listener. Calling unbind a second time throws, because the first call drops the target
 * reference.
 */
package com.dorronor.waimaibiz.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.yida.waimaibiz.R;

@SuppressWarnings("unchecked")
public class AddSpecificationActivity$$ViewBinder<T extends AddSpecificationActivity> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable view can be recorded on it as soon as it
        // is found; createUnbinder lets a subclass supply its own InnerUnbinder.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        // findRequiredView fails with the quoted description when the id is not in the inflated
        // layout, so every view listed in bind must exist before bind runs.
        target.titleName = finder.castView(finder.findRequiredView(source, R.id.title_name, "field 'titleName'"), R.id.title_name, "field 'titleName'");
        View view;
        view = finder.findRequiredView(source, R.id.right_tv, "field 'titleRight' and method 'onClick'");
        target.titleRight = finder.castView(view, R.id.right_tv, "field 'titleRight'");
        unbinder.titleRightView = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick; every
        // bound view forwards to the same target.onClick, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.iv_add_photo, "field 'ivAddPhoto' and method 'onClick'");
        target.ivAddPhoto = finder.castView(view, com.dorronor.waimaibiz.R.id.iv_add_photo, "field 'ivAddPhoto'");
        unbinder.ivAddPhotoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etProductName = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.ed_product_name, "field 'etProductName'"), com.dorronor.waimaibiz.R.id.ed_product_name, "field 'etProductName'");
        target.etKuNum = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.et_ku_num, "field 'etKuNum'"), com.dorronor.waimaibiz.R.id.et_ku_num, "field 'etKuNum'");
        target.etPrice = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.et_price, "field 'etPrice'"), com.dorronor.waimaibiz.R.id.et_price, "field 'etPrice'");
        target.etGroupPrice = finder.castView(finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.et_group_price, "field 'etGroupPrice'"), com.dorronor.waimaibiz.R.id.et_group_price, "field 'etGroupPrice'");
        view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_customer_store, "field 'tvCustomerStore' and method 'onClick'");
        target.tvCustomerStore = finder.castView(view, com.dorronor.waimaibiz.R.id.tv_customer_store, "field 'tvCustomerStore'");
        unbinder.tvCustomerStoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, com.dorronor.waimaibiz.R.id.tv_infinity_store, "field 'tvInfinityStore' and method 'onClick'");
        target.tvInfinityStore = finder.castView(view, com.dorronor.waimaibiz.R.id.tv_infinity_store, "field 'tvInfinityStore'");
        unbinder.tvInfinityStoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The back button has no field on the activity and only gets a listener, so the unbinder
        // holds the only reference this class keeps to it.
        view = finder.findRequiredView(source, R.id.title_back, "method 'onClick'");
        unbinder.titleBackView = view;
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
     * Keeps the clickable views found during bind so unbind can detach their listeners; views with
     * no listener need no entry because only the target's fields point at them.
     */
    protected static class InnerUnbinder<T extends AddSpecificationActivity> implements Unbinder {
        private T target;

        View titleRightView;

        View ivAddPhotoView;

        View tvCustomerStoreView;

        View tvInfinityStoreView;

        View titleBackView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // target also serves as the still-bound flag: it is set to null after the first
            // unbind, so a second call fails here instead of dereferencing null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * Nulls each field set in bind and removes every click listener, so the activity stops
         * holding views and the views stop holding listeners that capture the activity; an
         * override should still perform this cleanup.
         */
        protected void unbind(T target) {
            target.titleName = null;

            titleRightView.setOnClickListener(null);
            target.titleRight = null;

            ivAddPhotoView.setOnClickListener(null);
            target.ivAddPhoto = null;

            target.etProductName = null;
            target.etKuNum = null;
            target.etPrice = null;
            target.etGroupPrice = null;

            tvCustomerStoreView.setOnClickListener(null);
            target.tvCustomerStore = null;

            tvInfinityStoreView.setOnClickListener(null);
            target.tvInfinityStore = null;

            titleBackView.setOnClickListener(null);
        }
    }
}
