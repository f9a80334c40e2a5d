/*
 * Gson envelope for mirror backgrounds: status and message, with data as a flat MirrorBgData list
 * instead of categories. Message is shown only through toString, and data is null if the key is
 * missing.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class MirrorBgResponse {
   @SerializedName("status")
   private String status;
   @SerializedName("message")
   private String message;
   @SerializedName("data")
   private List<MirrorBgData> data;

   public final String getStatus() {
      return this.status;
   }

   public final List<MirrorBgData> getData() {
      return this.data;
   }

   public String toString() {
      return "MirrorBgResponse(status=" + this.status + ", message=" + this.message + ", data=" + this.data + ")";
   }
}
