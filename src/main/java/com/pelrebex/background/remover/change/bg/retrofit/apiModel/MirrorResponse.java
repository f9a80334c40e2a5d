/*
 * Gson envelope for mirror templates; only data has a getter, so status and message appear only
 * through toString. Data is null when the key is absent.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class MirrorResponse {
   @SerializedName("status")
   private String status;
   @SerializedName("message")
   private String message;
   @SerializedName("data")
   private List<MirrorImages> data;

   public final List<MirrorImages> getData() {
      return this.data;
   }

   public String toString() {
      return "MirrorResponse(status=" + this.status + ", message=" + this.message + ", data=" + this.data + ")";
   }
}
