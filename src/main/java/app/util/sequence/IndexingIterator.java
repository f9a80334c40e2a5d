/*
 * Adapts an iterator so that each element comes back as an IndexedValue holding its count from 0,
 * and it refuses removal.
 */
package app.util.sequence;

import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class IndexingIterator implements Iterator, KMappedMarker {

    private int position;

    private final Iterator iterator;

    public IndexingIterator(Iterator iterator) {
        Intrinsics.checkNotNullParameter(iterator, "iterator");
        this.iterator = iterator;
    }

    @Override
    public final IndexedValue next() {
        // The counter advances before the underlying next() runs, so a next() that throws still
        // uses up an index. After Integer.MAX_VALUE elements the int wraps to a negative value,
        // and throwIndexOverflow throws rather than return a negative index.
        int position = this.position;
        this.position = position + 1;
        if (position < 0) {
            CollectionsKt.throwIndexOverflow();
        }

        Object nextValue = this.iterator.next();
        return new IndexedValue(position, nextValue);
    }

    @Override
    public final boolean hasNext() {
        return this.iterator.hasNext();
    }

    @Override
    public void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
