/*
 * Gson model for one mirror template: the image name, its width and height, and the list of
 * MirrorCoordinateData rectangles placed on it.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class MirrorImages {
   @SerializedName("imageName")
   private String imageName;
   @SerializedName("imageWidth")
   private int imageWidth = 1500;
   @SerializedName("imageHeight")
   private int imageHeight = 1500;
   @SerializedName("coordinate")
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
