/*
 * Describes one spiral entry with four nullable strings for front image, thumbnail, back image and
 * background image, read via @SerializedName. A mutable isProgressVisible flag without an
 * annotation sits alongside them. The strings are fixed at construction, while the flag changes
 * through setProgressVisible. equals and hashCode cover all five fields, so flipping the flag
 * changes both. An item's hash before and after a toggle therefore differs.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel.spiral;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DataItem {

   @SerializedName("imageFront")
   private final String imageFront;

   @SerializedName("thumb")
   private final String thumb;

   @SerializedName("imageBack")
   private final String imageBack;

   @SerializedName("imageBg")
   private final String imageBg;
   /**
    * This is the only non-final field. The default constructors set it false; only the full
    * constructor or the setter can make it true.
    */
   private boolean isProgressVisible;

   public DataItem() {
      // Mask 31 (binary 11111) defaults all five parameters: the four strings to null and the flag
      // to false.
      this(null, null, null, null, false, 31, null);
   }

   public final String getImageBack() {
      return this.imageBack;
   }

   public final String getImageBg() {
      return this.imageBg;
   }

   public final String getImageFront() {
      return this.imageFront;
   }

   public final String getThumb() {
      return this.thumb;
   }

   public final boolean isProgressVisible() {
      return this.isProgressVisible;
   }

   public final void setProgressVisible(boolean progressVisible) {
      this.isProgressVisible = progressVisible;
   }

   public DataItem(String imageFront, String thumb, String imageBack, String imageBg, boolean isProgressVisible) {
      this.imageFront = imageFront;
      this.thumb = thumb;
      this.imageBack = imageBack;
      this.imageBg = imageBg;
      this.isProgressVisible = isProgressVisible;
   }

   // Each set bit in the mask replaces the matching argument with its default (null or false).
   public DataItem(String imageFront, String thumb, String imageBack, String imageBg, boolean isProgressVisible, int mask, DefaultConstructorMarker marker) {
      // Bits 1, 2, 4 and 8 map to the strings in order. Mask 16 alone would keep all four strings
      // and force the flag to false whatever was passed.
      this((mask & 1) != 0 ? null : imageFront, (mask & 2) != 0 ? null : thumb, (mask & 4) != 0 ? null : imageBack, (mask & 8) != 0 ? null : imageBg, (mask & 16) != 0 ? false : isProgressVisible);
   }

   @Override
   public boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof DataItem)) {
         return false;
      }
      DataItem dataItem = (DataItem) obj;
      // Strings are compared in declaration order with null-safe Intrinsics.areEqual; the first
      // mismatch returns false.
      if (!Intrinsics.areEqual(this.imageFront, dataItem.imageFront)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.thumb, dataItem.thumb)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.imageBack, dataItem.imageBack)) {
         return false;
      }
      if (!Intrinsics.areEqual(this.imageBg, dataItem.imageBg)) {
         return false;
      }
      // The flag takes part in equality, so identical image strings with different progress states
      // are unequal.
      return this.isProgressVisible == dataItem.isProgressVisible;
   }

   @Override
   public int hashCode() {
      String imageFront = this.imageFront;
      int imageBgHash = 0;
      // Each string adds its hash (0 when null) and the total is multiplied by 31 before the next
      // field is added.
      int hash = (imageFront == null ? 0 : imageFront.hashCode()) * 31;
      String thumb = this.thumb;
      int hashWithThumb = (hash + (thumb == null ? 0 : thumb.hashCode())) * 31;
      String imageBack = this.imageBack;
      int hashWithImageBack = (hashWithThumb + (imageBack == null ? 0 : imageBack.hashCode())) * 31;
      String imageBg = this.imageBg;
      if (imageBg != null) {
         imageBgHash = imageBg.hashCode();
      }
      int hashWithImageBg = (hashWithImageBack + imageBgHash) * 31;
      // The flag adds 1 for true or 0 for false after the last multiply. An all-null item with the
      // flag false hashes to 0.
      return hashWithImageBg + (this.isProgressVisible ? 1 : 0);
   }

   @Override
   public String toString() {
      return "DataItem(imageFront=" + this.imageFront + ", thumb=" + this.thumb + ", imageBack=" + this.imageBack + ", imageBg=" + this.imageBg + ", isProgressVisible=" + this.isProgressVisible + ")";
   }
}
