/*
 * Abstract class with no fields or methods, only a no-argument constructor.
 */
package com.pelrebex.background.remover.change.bg;

public abstract class MarkerBase {
   public MarkerBase() {
   }
}
