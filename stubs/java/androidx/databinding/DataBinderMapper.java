package androidx.databinding;

import android.view.View;

/**
 * Stand-in for the data-binding runtime's DataBinderMapper (the runtime is not served): makes the
 * binding of a layout. The app's own is the class DataBinderMapperImpl in its package.
 */
public abstract class DataBinderMapper {
    /** The binding of the layout's inflated root, or null when the layout has none. */
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);
}
