/*
 * Abstract class that declares nothing but a public no-argument constructor.
 */
package com.pelrebex.background.remover.change.bg;

public abstract class BaseType {
   public BaseType() {
   }
}
