/*
 * Makes a repeatable indexed sequence from a factory that supplies plain iterators.
 */
package app.util.sequence;

import java.util.Iterator;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class IndexingIterable implements Iterable, KMappedMarker {

    private final Function0 iteratorFactory;

    public IndexingIterable(Function0 iteratorFactory) {
        Intrinsics.checkNotNullParameter(iteratorFactory, "iteratorFactory");
        this.iteratorFactory = iteratorFactory;
    }

    @Override
    public Iterator iterator() {
        // Each call invokes the factory again, so every loop gets its own underlying iterator and
        // numbering starts over at 0.
        return new IndexingIterator((Iterator) iteratorFactory.invoke());
    }
}
