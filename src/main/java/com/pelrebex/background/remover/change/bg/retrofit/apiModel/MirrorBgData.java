package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import y7.c_2;

/**
 * One mirror background item with a thumbnail and an image path.
 */
public final class MirrorBgData {
   @c_2("thumb")
   private String thumb;
   @c_2("imagePath")
   private String imagePath;
   /**
    * Not annotated, starts false, and is omitted from toString.
    */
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
