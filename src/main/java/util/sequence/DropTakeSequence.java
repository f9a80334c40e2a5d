package util.sequence;

import kotlin.sequences.Sequence;

/** A sequence that can skip further elements by wrapping itself again. */
public interface DropTakeSequence extends Sequence {
   Sequence drop(int n);
}
