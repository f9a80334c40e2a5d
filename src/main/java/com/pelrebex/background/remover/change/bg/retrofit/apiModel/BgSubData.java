/*
 * Gson model for one background item with a thumbnail and three image paths, plus a selected flag
 * that has no annotation and stays false unless setSelected changes it or the JSON carries a key
 * named selected. isSelected and isLocked both read that one flag, so setSelected changes both
 * results, and toString leaves the flag out.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import com.google.gson.annotations.SerializedName;

public final class BgSubData {
   @SerializedName("thumb")
   private String thumb;
   @SerializedName("imagePath")
   private String imagePath;
   @SerializedName("imageBack")
   private String imageBack;
   @SerializedName("imageFront")
   private String imageFront;
   private boolean selected;

   public final String getThumb() {
      return this.thumb;
   }

   public final String getImagePath() {
      return this.imagePath;
   }

   public final String getImageBack() {
      return this.imageBack;
   }

   public final String getImageFront() {
      return this.imageFront;
   }

   public final boolean isSelected() {
      return this.selected;
   }

   /** True while the item's image is being fetched (the adapter's load overlay shows). */
   public final boolean isLocked() {
      return this.selected;
   }

   public final void setSelected(boolean selected) {
      this.selected = selected;
   }

   public String toString() {
      return "BgSubData(thumb=" + this.thumb + ", imagePath=" + this.imagePath + ", imageBack=" + this.imageBack + ", imageFront=" + this.imageFront + ")";
   }
}
