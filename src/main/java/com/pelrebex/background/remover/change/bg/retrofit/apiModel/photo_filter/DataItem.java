/*
 * Describes one photo filter entry with four nullable strings for colour, thumbnail, image path
 * and alpha, read via @SerializedName. A mutable isProgressVisible flag, without an annotation,
 * sits alongside them. Only the flag can change after construction, through setProgressVisible.
 * Because equals and hashCode include the flag, a toggle changes both. This matters if the item
 * sits in a hash-based set, is a map key, or belongs to a list that is compared.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel.photo_filter;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DataItem {

    @SerializedName("color")
    private final String color;

    @SerializedName("thumb")
    private final String thumb;

    @SerializedName("imagePath")
    private final String imagePath;

    @SerializedName("alpha")
    private final String alpha;
    /**
     * This is the only non-final field. The default constructors start it false; only the full
     * constructor or the setter can make it true.
     */
    private boolean isProgressVisible;

    public DataItem() {
        // Mask 31 is binary 11111, covering all five parameters, so the strings become null and
        // the flag false.
        this(null, null, null, null, false, 31, null);
    }

    public final String getAlpha() {
        return this.alpha;
    }

    public final String getColor() {
        return this.color;
    }

    public final String getImagePath() {
        return this.imagePath;
    }

    public final String getThumb() {
        return this.thumb;
    }

    public final boolean isProgressVisible() {
        return this.isProgressVisible;
    }

    public final void setProgressVisible(boolean progressVisible) {
        this.isProgressVisible = progressVisible;
    }

    public DataItem(String color, String thumb, String imagePath, String alpha, boolean isProgressVisible) {
        this.color = color;
        this.thumb = thumb;
        this.imagePath = imagePath;
        this.alpha = alpha;
        this.isProgressVisible = isProgressVisible;
    }

    // Each set bit in the mask replaces the matching argument with its default (null or false).
    public DataItem(String color, String thumb, String imagePath, String alpha, boolean isProgressVisible, int mask, DefaultConstructorMarker marker) {
        // Bits 1 to 8 govern the four strings in order. Bit 16 governs the boolean, whose default
        // is false rather than null.
        this((mask & 1) != 0 ? null : color, (mask & 2) != 0 ? null : thumb, (mask & 4) != 0 ? null : imagePath, (mask & 8) != 0 ? null : alpha, (mask & 16) != 0 ? false : isProgressVisible);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DataItem)) {
            return false;
        }
        DataItem dataItem = (DataItem) obj;
        // The strings are compared in declaration order with null-safe Intrinsics.areEqual, and
        // the first mismatch returns false.
        if (!Intrinsics.areEqual(this.color, dataItem.color)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.thumb, dataItem.thumb)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.imagePath, dataItem.imagePath)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.alpha, dataItem.alpha)) {
            return false;
        }
        // The flag is compared last with ==, so two items with identical strings still differ if
        // only one is showing progress.
        return this.isProgressVisible == dataItem.isProgressVisible;
    }

    @Override
    public int hashCode() {
        String color = this.color;
        int alphaHash = 0;
        // Each string adds its hash (0 when null) and the total is multiplied by 31 before the
        // next field is added.
        int hash = (color == null ? 0 : color.hashCode()) * 31;
        String thumb = this.thumb;
        int hashWithThumb = (hash + (thumb == null ? 0 : thumb.hashCode())) * 31;
        String imagePath = this.imagePath;
        int hashWithImagePath = (hashWithThumb + (imagePath == null ? 0 : imagePath.hashCode())) * 31;
        String alpha = this.alpha;
        if (alpha != null) {
            alphaHash = alpha.hashCode();
        }
        int hashWithAlpha = (hashWithImagePath + alphaHash) * 31;
        // After the final multiply the flag adds 1 for true or 0 for false. With all strings null
        // and the flag true, the hash is 1.
        return hashWithAlpha + (this.isProgressVisible ? 1 : 0);
    }

    @Override
    public String toString() {
        return "DataItem(color=" + this.color + ", thumb=" + this.thumb + ", imagePath=" + this.imagePath + ", alpha=" + this.alpha + ", isProgressVisible=" + this.isProgressVisible + ")";
    }
}
