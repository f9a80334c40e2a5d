package util.sequence;

import functions.Transformer;

import java.util.Iterator;
import java.util.List;

public abstract class SequenceUtils extends SubMenuBinding {
   public static Sequence asSequence(Iterator iterator) {
      return IteratorSequenceKt.asSequence(iterator);
   }

   public static Iterable asIterable(Sequence sequence) {
      return SubMenuBinding.asIterable(sequence);
   }

   public static Sequence drop(Sequence sequence, int n) {
      return SubMenuBinding.drop(sequence, n);
   }

   public static String joinToString$default(Sequence sequence, CharSequence separator, CharSequence prefix, CharSequence postfix, int limit, CharSequence truncated, Transformer transform, int mask, Object marker) {
      return SubMenuBinding.joinToString$default(sequence, separator, prefix, postfix, limit, truncated, transform, mask, marker);
   }

   public static Sequence map(Sequence sequence, Transformer transformer) {
      return SubMenuBinding.map(sequence, transformer);
   }

   public static List toList(Sequence sequence) {
      return SubMenuBinding.toList(sequence);
   }
}
