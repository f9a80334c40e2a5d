/*
 * Gson model for a feedback reply's status and message; it has no getters, so its fields are read
 * only through toString.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import com.google.gson.annotations.SerializedName;

public final class FeedbackResponse {
   @SerializedName("status")
   private String status;
   @SerializedName("message")
   private String message;

   public String toString() {
      return "FeedbackResponse(status=" + this.status + ", message=" + this.message + ")";
   }
}
