/*
 * Base list whose size is asked of the subclass's computeSize on every call, with element lookup
 * supplied through elementAt.
 */
package app.util.sequence;

import java.util.AbstractList;
import java.util.List;

import kotlin.jvm.internal.markers.KMutableList;

public abstract class ReadOnlyList extends AbstractList implements List, KMutableList {

    public abstract int computeSize();

    public abstract Object elementAt(int index);

    @Override
    public final int size() {
        return computeSize();
    }

    protected ReadOnlyList() {
    }

    @Override
    public final Object remove(int index) {
        return (Object) elementAt(index);
    }
}
