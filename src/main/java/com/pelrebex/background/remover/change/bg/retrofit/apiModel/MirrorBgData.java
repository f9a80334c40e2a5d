/*
 * Gson model for one mirror background item: thumbnail and image path, plus a selected flag set
 * through setSelected. The flag has no JSON annotation and is left out of toString.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import com.google.gson.annotations.SerializedName;

public final class MirrorBgData {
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
      return "MirrorBgData(thumb=" + this.thumb + ", imagePath=" + this.imagePath + ")";
   }
}
