/*
 * Abstract class with no members beyond a public no-argument constructor.
 */
package com.pelrebex.background.remover.change.bg;

public abstract class AbstractBase {
   public AbstractBase() {
   }
}
