/*
 * Turns a plain Iterator into a Kotlin Sequence and wraps it so it can be iterated only once; a
 * second iterator() call throws IllegalStateException.
 */
package util.sequence;

import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.ConstrainedOnceSequence;
import kotlin.sequences.Sequence;

import java.util.Iterator;

abstract class IteratorSequenceKt {
   public static final Sequence constrainOnce(Sequence sequence) {
      Intrinsics.checkNotNullParameter(sequence, "<this>");
      return sequence instanceof ConstrainedOnceSequence ? sequence : new ConstrainedOnceSequence(sequence);
   }

   /**
    * The anonymous Sequence returns the same iterator every time, which is why it needs the
    * once-only wrapper.
    */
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
