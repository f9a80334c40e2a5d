/*
 * Lazily maps each element of a wrapped sequence through a transformer function. Nothing is
 * computed until next() is called on an iterator, and each call to iterator() starts a fresh pass
 * over the source sequence.
 */
package util.sequence;


import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class TransformSequence implements Sequence {
   private final Sequence sequence;
   private final Function1 transformer;

   public TransformSequence(Sequence sequence, Function1 transformer) {
      Intrinsics.checkNotNullParameter(sequence, "sequence");
      Intrinsics.checkNotNullParameter(transformer, "transformer");
      this.sequence = sequence;
      this.transformer = transformer;
   }

   @Override
   public Iterator iterator() {
      // Each iterator takes its own source iterator when it is created. hasNext delegates to it,
      // and next applies the transformer to one element at a time.
      final class TransformingIterator implements Iterator, KMappedMarker {
         private final Iterator iterator = TransformSequence.getSequence(TransformSequence.this).iterator();

         TransformingIterator() {
         }

         @Override
         public boolean hasNext() {
            return this.iterator.hasNext();
         }

         @Override
         public Object next() {
            return TransformSequence.getTransformer(TransformSequence.this).invoke(this.iterator.next());
         }

         @Override
         public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         }
      }
      return new TransformingIterator();
   }

   /**
    * These static accessors let the local iterator class read the private fields.
    */
   public static final Sequence getSequence(TransformSequence sequence) {
      return sequence.sequence;
   }

   public static final Function1 getTransformer(TransformSequence sequence) {
      return sequence.transformer;
   }
}
