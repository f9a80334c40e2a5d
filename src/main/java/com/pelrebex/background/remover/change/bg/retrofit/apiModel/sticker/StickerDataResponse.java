package com.pelrebex.background.remover.change.bg.retrofit.apiModel.sticker;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * Status and a list of sticker categories. Status is a number here, unlike the String status of
 * the background models.
 */
public final class StickerDataResponse {
   @SerializedName("status")
   private Integer status;
   @SerializedName("message")
   private String message;
   @SerializedName("data")
   private List<CategoryItem> data;

   public final Integer getStatus() {
      return this.status;
   }

   public final List<CategoryItem> getData() {
      return this.data;
   }

   public String toString() {
      return "StickerDataResponse(status=" + this.status + ", message=" + this.message + ", data=" + this.data + ")";
   }
}
