package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import y7.c_2;

/**
 * Has no accessors, so status and message are readable here only through toString.
 */
public final class FeedbackResponse {
   @c_2("status")
   private String status;
   @c_2("message")
   private String message;

   public String toString() {
      return "FeedbackResponse(status=" + this.status + ", message=" + this.message + ")";
   }
}
