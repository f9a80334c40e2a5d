/*
 * Abstract class with only a public no-argument constructor and no members.
 */
package com.pelrebex.background.remover.change.bg;

public abstract class EmptyBase {
   public EmptyBase() {
   }
}
