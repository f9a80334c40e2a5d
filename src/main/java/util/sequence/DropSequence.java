/*
 * Lazily skips the first count elements of another sequence. The iterator pulls and discards them
 * on its first hasNext or next call, then passes the rest through unchanged. drop folds a further
 * skip into a single wrapper by adding the counts.
 */
package util.sequence;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.markers.KMappedMarker;
import kotlin.sequences.Sequence;

import java.util.Iterator;

public final class DropSequence implements Sequence, DropTakeSequence {
   private final Sequence sequence;
   private final int count;

   public DropSequence(Sequence sequence, int count) {
      Intrinsics.checkNotNullParameter(sequence, "sequence");
      this.sequence = sequence;
      this.count = count;
      if (count < 0) {
         String message = "count must be non-negative, but was " + count + '.';
         throw new IllegalArgumentException(message);
      }
   }

   /**
    * Static accessors through which the local iterator class reads the private fields.
    */
   public static final int getCount(DropSequence sequence) {
      return sequence.count;
   }

   public static final Sequence getSequence(DropSequence sequence) {
      return sequence.sequence;
   }

   @Override
   public Sequence drop(int n) {
      // For example, drop(3) then drop(4) gives one DropSequence of 7 over the same source instead
      // of a chain of two.
      int total = this.count + n;
      // On overflow, wrap this sequence instead of adding up the counts
      return total < 0 ? new DropSequence(this, n) : new DropSequence(this.sequence, total);
   }

   @Override
   public Iterator iterator() {
      final class SkipIterator implements Iterator, KMappedMarker {
         private final Iterator iterator;
         private int remaining;

         SkipIterator(DropSequence owner) {
            this.iterator = DropSequence.getSequence(owner).iterator();
            this.remaining = DropSequence.getCount(owner);
         }

         /**
          * remaining counts down to 0, so the skip happens once. A source shorter than count ends
          * with remaining still above 0, and hasNext returns false.
          */
         private final void skip() {
            while (this.remaining > 0 && this.iterator.hasNext()) {
               this.iterator.next();
               --this.remaining;
            }
         }

         @Override
         public boolean hasNext() {
            this.skip();
            return this.iterator.hasNext();
         }

         @Override
         public Object next() {
            this.skip();
            return this.iterator.next();
         }

         @Override
         public void remove() {
            throw new UnsupportedOperationException("Operation is not supported for read-only collection");
         }
      }
      return new SkipIterator(this);
   }
}
