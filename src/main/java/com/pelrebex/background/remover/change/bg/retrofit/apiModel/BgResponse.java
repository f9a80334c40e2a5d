/*
 * Gson envelope for background data with status, message and data; message has no getter and shows
 * only in toString, while data holds the nested BgData lists.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import com.google.gson.annotations.SerializedName;

public final class BgResponse {
   @SerializedName("status")
   private String status;
   @SerializedName("message")
   private String message;
   @SerializedName("data")
   private BgData data;

   public final String getStatus() {
      return this.status;
   }

   public final BgData getData() {
      return this.data;
   }

   public String toString() {
      return "BgResponse(status=" + this.status + ", message=" + this.message + ", data=" + this.data + ")";
   }
}
