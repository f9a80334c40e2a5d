/*
 * Gson model for a background payload holding two category lists, read from the JSON keys normal
 * and creative; both use BgNormal and stay null when absent.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class BgData {
   @SerializedName("normal")
   private List<BgNormal> normal;
   @SerializedName("creative")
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
