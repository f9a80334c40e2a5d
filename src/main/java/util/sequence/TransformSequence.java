package util.sequence;

import functions.Transformer;

import kotlin.jvm.internal.Intrinsics;
import markers.ReadOnlyMarker;

import java.util.Iterator;

public final class TransformSequence implements Sequence {
   private final Sequence sequence;
   private final Transformer transformer;

   public TransformSequence(Sequence sequence, Transformer transformer) {
      Intrinsics.checkNotNullParameter(sequence, "sequence");
      Intrinsics.checkNotNullParameter(transformer, "transformer");
      this.sequence = sequence;
      this.transformer = transformer;
   }

   @Override
   public Iterator iterator() {
      final class TransformingIterator implements Iterator, ReadOnlyMarker {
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

   public static final Sequence getSequence(TransformSequence sequence) {
      return sequence.sequence;
   }

   public static final Transformer getTransformer(TransformSequence sequence) {
      return sequence.transformer;
   }
}
