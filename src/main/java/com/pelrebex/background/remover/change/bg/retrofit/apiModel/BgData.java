package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import java.util.List;

import y7.c_2;

/**
 * Two category lists, normal and creative. Either may be null, since nothing here initializes
 * them.
 */
public final class BgData {
   @c_2("normal")
   private List<BgNormal> normal;
   @c_2("creative")
   private List<BgNormal> creative;

   public final List<BgNormal> getNormal() {
      return this.normal;
   }

   public final List<BgNormal> getCreative() {
      return this.creative;
   }

   public String toString() {
      return "BgData(normal=" + this.normal + ", creative=" + this.creative + ")";
   }
}
