package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import y7.c_2;

/**
 * One overlay item with a thumbnail, an image path and a background path.
 */
public final class OverlayData {
   @c_2("thumb")
   private String thumb;
   @c_2("imagePath")
   private String imagePath;
   @c_2("imageBg")
   private String imageBg;
   /**
    * Not annotated and starts false. Unlike selected in the sibling models, it is included in
    * toString.
    */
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
