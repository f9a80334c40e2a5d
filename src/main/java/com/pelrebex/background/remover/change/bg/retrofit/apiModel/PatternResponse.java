/*
 * Gson envelope for patterns with status and a PatternData list; message has no getter and appears
 * only in toString, and data stays null when the key is missing.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class PatternResponse {
   @SerializedName("status")
   private String status;
   @SerializedName("message")
   private String message;
   @SerializedName("data")
   private List<PatternData> data;

   public final String getStatus() {
      return this.status;
   }

   public final List<PatternData> getData() {
      return this.data;
   }

   public String toString() {
      return "PatternResponse(status=" + this.status + ", message=" + this.message + ", data=" + this.data + ")";
   }
}
