/*
 * Gson model for one background category: its name and its items as BgSubData. Either field stays
 * null when its JSON key is missing, so callers need to check.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class BgNormal {
   @SerializedName("categoryName")
   private String categoryName;
   @SerializedName("subData")
   private List<BgSubData> subData;

   public final String getCategoryName() {
      return this.categoryName;
   }

   public final List<BgSubData> getSubData() {
      return this.subData;
   }

   public String toString() {
      return "BgNormal(categoryName=" + this.categoryName + ", subData=" + this.subData + ")";
   }
}
