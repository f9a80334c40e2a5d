/*
 * Gson model for one pattern: thumbnail and image path from the JSON, plus a selected flag changed
 * by setSelected. The flag has no annotation and is left out of toString.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import com.google.gson.annotations.SerializedName;

public final class PatternData {
   @SerializedName("thumb")
   private String thumb;
   @SerializedName("imagePath")
   private String imagePath;
   private boolean selected;

   public final String getThumb() {
      return this.thumb;
   }

   public final String getImagePath() {
      return this.imagePath;
   }

   public final boolean isSelected() {
      return this.selected;
   }

   public final void setSelected(boolean selected) {
      this.selected = selected;
   }

   public String toString() {
      return "PatternData(thumb=" + this.thumb + ", imagePath=" + this.imagePath + ")";
   }
}
