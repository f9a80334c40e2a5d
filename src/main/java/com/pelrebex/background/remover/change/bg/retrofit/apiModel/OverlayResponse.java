package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import java.util.List;

import y7.c_2;

/**
 * Status and a list of overlays. Message has no getter and shows only in toString.
 */
public final class OverlayResponse {
   @c_2("status")
   private String status;
   @c_2("message")
   private String message;
   @c_2("data")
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
