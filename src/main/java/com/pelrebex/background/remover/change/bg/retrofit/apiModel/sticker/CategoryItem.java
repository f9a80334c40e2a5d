/*
 * Gson fills one sticker category from the JSON keys name, icon and stickersList, and the getters
 * hand each field back as held; a key absent from the JSON leaves its field null.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel.sticker;

import java.util.List;

import com.google.gson.annotations.SerializedName;

/**
 * One sticker category with its name, an icon URL and its stickers.
 */
public final class CategoryItem {
   @SerializedName("name")
   private String name;
   @SerializedName("icon")
   private String icon;
   /**
    * Each entry of the JSON array becomes a StickersListItem holding one sticker's path, and the
    * getter returns this same list object.
    */
   @SerializedName("stickersList")
   private List<StickersListItem> stickersList;

   public final String getName() {
      return this.name;
   }

   public final String getIcon() {
      return this.icon;
   }

   public final List<StickersListItem> getStickersList() {
      return this.stickersList;
   }

   public String toString() {
      return "CategoryItem(name=" + this.name + ", icon=" + this.icon + ", stickersList=" + this.stickersList + ")";
   }
}
