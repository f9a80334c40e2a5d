/*
 * Gson model for one overlay item with a thumbnail, image path and background image path.
 * isProgressVisible is an unannotated flag changed through setProgressVisible, and unlike the
 * selected flags in the other models it does appear in toString.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import com.google.gson.annotations.SerializedName;

public final class OverlayData {
   @SerializedName("thumb")
   private String thumb;
   @SerializedName("imagePath")
   private String imagePath;
   @SerializedName("imageBg")
   private String imageBg;
   private boolean isProgressVisible;

   public final String getThumb() {
      return this.thumb;
   }

   public final String getImagePath() {
      return this.imagePath;
   }

   public final String getImageBg() {
      return this.imageBg;
   }

   public final boolean isProgressVisible() {
      return this.isProgressVisible;
   }

   public final void setProgressVisible(boolean progressVisible) {
      this.isProgressVisible = progressVisible;
   }

   public String toString() {
      return "OverlayData(thumb=" + this.thumb + ", imagePath=" + this.imagePath + ", imageBg=" + this.imageBg + ", isProgressVisible=" + this.isProgressVisible + ")";
   }
}
