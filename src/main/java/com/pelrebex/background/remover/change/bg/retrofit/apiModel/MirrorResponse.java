package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import java.util.List;

import y7.c_2;

/**
 * Only data has a getter. Status and message appear only in toString.
 */
public final class MirrorResponse {
   @c_2("status")
   private String status;
   @c_2("message")
   private String message;
   @c_2("data")
   private List<MirrorImages> data;

   public final List<MirrorImages> getData() {
      return this.data;
   }

   public String toString() {
      return "MirrorResponse(status=" + this.status + ", message=" + this.message + ", data=" + this.data + ")";
   }
}
