/*
 * Gson model for one rectangle on a mirror image, given as integer x, y, width and height plus a
 * side flag.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import com.google.gson.annotations.SerializedName;

public final class MirrorCoordinateData {
   @SerializedName("isLeft")
   private boolean isLeft = true;
   @SerializedName("x")
   private int x;
   @SerializedName("y")
   private int y;
   @SerializedName("width")
   private int width;
   @SerializedName("height")
   private int height;

   public final boolean isLeft() {
      return this.isLeft;
   }

   public final int getX() {
      return this.x;
   }

   public final int getY() {
      return this.y;
   }

   public final int getWidth() {
      return this.width;
   }

   public final int getHeight() {
      return this.height;
   }

   public String toString() {
      return "MirrorCoordinateData(isLeft=" + this.isLeft + ", x=" + this.x + ", y=" + this.y + ", width=" + this.width + ", height=" + this.height + ")";
   }
}
