package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import y7.c_2;

/**
 * One background item with a thumbnail and three image paths. The string getters may return null.
 */
public final class BgSubData {
   @c_2("thumb")
   private String thumb;
   @c_2("imagePath")
   private String imagePath;
   @c_2("imageBack")
   private String imageBack;
   @c_2("imageFront")
   private String imageFront;
   /**
    * Selection state. Unlike the other fields it has no annotation, starts false, and is left out
    * of toString.
    */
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

   public final void setSelected(boolean selected) {
      this.selected = selected;
   }

   public String toString() {
      return "BgSubData(thumb=" + this.thumb + ", imagePath=" + this.imagePath + ", imageBack=" + this.imageBack + ", imageFront=" + this.imageFront + ")";
   }
}
