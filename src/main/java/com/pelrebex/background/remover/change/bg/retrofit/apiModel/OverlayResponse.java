/*
 * Gson envelope for overlays: status and a list of OverlayData, with message shown only through
 * toString; a missing data key leaves the list null.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class OverlayResponse {
   @SerializedName("status")
   private String status;
   @SerializedName("message")
   private String message;
   @SerializedName("data")
   private List<OverlayData> data;

   public final String getStatus() {
      return this.status;
   }

   public final List<OverlayData> getData() {
      return this.data;
   }

   public String toString() {
      return "OverlayResponse(status=" + this.status + ", message=" + this.message + ", data=" + this.data + ")";
   }
}
