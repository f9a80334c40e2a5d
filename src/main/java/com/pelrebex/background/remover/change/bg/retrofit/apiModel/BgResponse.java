package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import y7.c_2;

/**
 * Envelope with status, message and data. Message has no getter and appears only in toString.
 */
public final class BgResponse {
   @c_2("status")
   private String status;
   @c_2("message")
   private String message;
   @c_2("data")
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
