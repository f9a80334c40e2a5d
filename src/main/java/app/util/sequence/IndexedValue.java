/*
 * Pairs an element with its zero-based position, as IndexingIterator produces. Two instances are
 * equal only when both index and value match, and values are compared null-safely.
 */
package app.util.sequence;

import kotlin.jvm.internal.Intrinsics;

public final class IndexedValue {

    private final int index;

    private final Object value;

    public IndexedValue(int index, Object value) {
        this.index = index;
        this.value = value;
    }

    public final int getIndex() {
        return index;
    }

    public final Object getValue() {
        return value;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof IndexedValue)) return false;
        IndexedValue indexedValue = (IndexedValue) other;
        if (index != indexedValue.index) return false;
        if (!Intrinsics.areEqual(value, indexedValue.value)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Example: index 2 with a value whose hash is 7 gives 2 * 31 + 7 = 69. A null value adds
        // 0.
        int result = index * 31;
        Object value = this.value;
        return result + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return "IndexedValue(index=" + index + ", value=" + value + ')';
    }
}
