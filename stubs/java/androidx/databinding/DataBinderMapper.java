// Stand-in for androidx.databinding (data-binding runtime): the base of the per-module
// DataBinderMapperImpl classes, which turn an inflated layout into its binding.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public abstract int getLayoutId(String tag);

    public abstract String convertBrIdToString(int id);

    /**
     * The mappers of the library modules this one depends on; they are asked in turn when this
     * module's own mapper knows a layout not.
     */
    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
