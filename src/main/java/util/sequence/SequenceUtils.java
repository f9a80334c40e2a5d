/*
 * Static forwarders to the Kotlin standard library's sequence functions. asSequence goes through
 * IteratorSequenceKt, so sequences built from an iterator are single-use.
 */
package util.sequence;

import kotlin.jvm.functions.Function1;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import java.util.Iterator;
import java.util.List;

public abstract class SequenceUtils {
   public static Sequence asSequence(Iterator iterator) {
      return IteratorSequenceKt.asSequence(iterator);
   }

   public static Iterable asIterable(Sequence sequence) {
      return SequencesKt.asIterable(sequence);
   }

   public static Sequence drop(Sequence sequence, int n) {
      return SequencesKt.drop(sequence, n);
   }

   /**
    * mask and marker are ignored and every other argument is passed through as given, so callers
    * must supply real values for all of them rather than relying on defaults.
    */
   public static String joinToString$default(Sequence sequence, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Function1 transform, int mask, Object marker) {
      return SequencesKt.joinToString(sequence, separator, prefix, postfix, limit, truncated, transform);
   }

   public static Sequence map(Sequence sequence, Function1 transformer) {
      return SequencesKt.map(sequence, transformer);
   }

   public static List toList(Sequence sequence) {
      return SequencesKt.toList(sequence);
   }
}
