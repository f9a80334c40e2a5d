package com.pelrebex.background.remover.change.bg.retrofit.apiModel;

import java.util.List;

import y7.c_2;

/**
 * Status and a list of patterns. Message has no getter and appears only in toString.
 */
public final class PatternResponse {
   @c_2("status")
   private String status;
   @c_2("message")
   private String message;
   @c_2("data")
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
