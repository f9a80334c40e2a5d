package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import y7.c_2;

/**
 * One rectangle as x, y, width and height. The ints start at 0 unless assigned.
 */
public final class MirrorCoordinateData {
   @c_2("isLeft")
   private boolean isLeft = true;
   @c_2("x")
   private int x;
   @c_2("y")
   private int y;
   @c_2("width")
   private int width;
   @c_2("height")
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
