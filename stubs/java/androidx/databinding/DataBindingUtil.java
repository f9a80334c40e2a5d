// Stand-in for androidx.databinding.DataBindingUtil from the data binding runtime
// (androidx.databinding:databinding-runtime), which is not served by Maven Central.
// inflate inflates a layout and builds its binding through the app's DataBinderMapperImpl and the
// mappers it depends on.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class DataBindingUtil {
    // The data binding compiler would generate a merged mapper for this; the app has one mapper.
    private static final DataBinderMapper sMapper =
            new com.pelrebex.background.remover.change.bg.DataBinderMapperImpl();

    private DataBindingUtil() {
    }

    // No default component is ever set in this app.
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    // With a parent and attachToParent the binding is built on the view the layout added last.
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent,
                                                        boolean attachToParent, DataBindingComponent bindingComponent) {
        View view = inflater.inflate(layoutId, parent, attachToParent);
        if (parent != null && attachToParent) {
            view = parent.getChildAt(parent.getChildCount() - 1);
        }
        return bind(bindingComponent, view, layoutId);
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent bindingComponent, View root, int layoutId) {
        List<DataBinderMapper> mappers = new ArrayList<>();
        mappers.add(sMapper);
        for (int i = 0; i < mappers.size(); i++) {
            ViewDataBinding binding = mappers.get(i).getDataBinder(bindingComponent, root, layoutId);
            if (binding != null) {
                return (T) binding;
            }
            mappers.addAll(mappers.get(i).collectDependencies());
        }
        return null;
    }
}
