package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import java.util.List;

import y7.c_2;

/**
 * A named mirror image with its size and a list of coordinate rectangles.
 */
public final class MirrorImages {
   @c_2("imageName")
   private String imageName;
   /**
    * Width and height both start at 1500. An image whose size is never assigned reads as 1500 by
    * 1500.
    */
   @c_2("imageWidth")
   private int imageWidth = 1500;
   @c_2("imageHeight")
   private int imageHeight = 1500;
   @c_2("coordinate")
   private List<MirrorCoordinateData> coordinateData;

   public final String getImageName() {
      return this.imageName;
   }

   public final int getImageWidth() {
      return this.imageWidth;
   }

   public final int getImageHeight() {
      return this.imageHeight;
   }

   public final List<MirrorCoordinateData> getCoordinateData() {
      return this.coordinateData;
   }

   public String toString() {
      return "MirrorImages(imageName=" + this.imageName + ", imageWidth=" + this.imageWidth + ", imageHeight=" + this.imageHeight + ", coordinateData=" + this.coordinateData + ")";
   }
}
