package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import java.util.List;

import y7.c_2;

/**
 * Status and a list of mirror backgrounds. Message has no getter and surfaces only in toString.
 */
public final class MirrorBgResponse {
   @c_2("status")
   private String status;
   @c_2("message")
   private String message;
   @c_2("data")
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
