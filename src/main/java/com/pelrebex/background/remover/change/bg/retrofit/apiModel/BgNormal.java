package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import java.util.List;

import y7.c_2;

/**
 * One named category and its items. Both getters may return null, because nothing here sets the
 * fields.
 */
public final class BgNormal {
   @c_2("categoryName")
   private String categoryName;
   @c_2("subData")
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
