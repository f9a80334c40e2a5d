package util.sequence;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

abstract class IteratorSequenceKt extends SequenceHelpers {
   public static final Sequence constrainOnce(Sequence sequence) {
      Intrinsics.checkNotNullParameter(sequence, "<this>");
      return sequence instanceof ConstrainedSequence ? sequence : new ConstrainedSequence(sequence);
   }

   public static Sequence asSequence(final Iterator iterator) {
      Intrinsics.checkNotNullParameter(iterator, "<this>");
      return constrainOnce(new Sequence() {
         @Override
         public Iterator iterator() {
            return iterator;
         }
      });
   }
}
