// Stand-in for androidx.databinding.DataBinderMapper from the data binding runtime
// (androidx.databinding:databinding-runtime), which is not served by Maven Central.
// A mapper builds the binding for a layout it knows and answers null for any other; its
// dependencies are asked next.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}
