package com.pelrebex.background.remover.change.bg.retrofit.apiModel.sticker;

import com.google.gson.annotations.SerializedName;

/**
 * One sticker, given by the URL of its image.
 */
public final class StickersListItem {
   @SerializedName("path")
   private String path;

   public final String getPath() {
      return this.path;
   }

   public String toString() {
      return "StickersListItem(path=" + this.path + ")";
   }
}
