/*
 * Holds one offer entry as seven nullable strings: in-app item id, name, button colour,
 * description, image, text colour and status, each bound to its JSON key by @SerializedName.
 * Values are fixed at construction, and both the no-arg and the masked constructor funnel into the
 * seven-argument one. Equality and hashing use all seven fields in declaration order. Two items
 * with the same id but a different colour or status are therefore not equal.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel.offer;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OffersItem {

    @SerializedName("offerInAppItemId")
    private final String offerInAppItemId;

    @SerializedName("offerName")
    private final String offerName;

    @SerializedName("buttonColor")
    private final String buttonColor;

    @SerializedName("offerDescription")
    private final String offerDescription;

    @SerializedName("offerImage")
    private final String offerImage;

    @SerializedName("textColor")
    private final String textColor;

    @SerializedName("offerStatus")
    private final String offerStatus;

    public OffersItem() {
        // Mask 127 is binary 1111111, one bit per parameter, so all seven fields end up null.
        this(null, null, null, null, null, null, null, 127, null);
    }

    public final String getButtonColor() {
        return this.buttonColor;
    }

    public final String getOfferImage() {
        return this.offerImage;
    }

    public final String getOfferInAppItemId() {
        return this.offerInAppItemId;
    }

    public final String getOfferStatus() {
        return this.offerStatus;
    }

    public final String getTextColor() {
        return this.textColor;
    }

    public OffersItem(String offerInAppItemId, String offerName, String buttonColor, String offerDescription, String offerImage, String textColor, String offerStatus) {
        this.offerInAppItemId = offerInAppItemId;
        this.offerName = offerName;
        this.buttonColor = buttonColor;
        this.offerDescription = offerDescription;
        this.offerImage = offerImage;
        this.textColor = textColor;
        this.offerStatus = offerStatus;
    }

    // Each set bit in the mask replaces the matching argument with its default (null).
    public OffersItem(String offerInAppItemId, String offerName, String buttonColor, String offerDescription, String offerImage, String textColor, String offerStatus, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4, 8, 16, 32 and 64 map to the parameters in order. For example, mask 65 (1 +
        // 64) nulls offerInAppItemId and offerStatus while keeping the other five arguments.
        this((mask & 1) != 0 ? null : offerInAppItemId, (mask & 2) != 0 ? null : offerName, (mask & 4) != 0 ? null : buttonColor, (mask & 8) != 0 ? null : offerDescription, (mask & 16) != 0 ? null : offerImage, (mask & 32) != 0 ? null : textColor, (mask & 64) != 0 ? null : offerStatus);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OffersItem)) {
            return false;
        }
        OffersItem offersItem = (OffersItem) obj;
        // Fields are compared in declaration order and the first mismatch returns false;
        // Intrinsics.areEqual matches null only with null and otherwise uses String.equals, so
        // comparison is case-sensitive.
        if (!Intrinsics.areEqual(this.offerInAppItemId, offersItem.offerInAppItemId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.offerName, offersItem.offerName)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.buttonColor, offersItem.buttonColor)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.offerDescription, offersItem.offerDescription)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.offerImage, offersItem.offerImage)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.textColor, offersItem.textColor)) {
            return false;
        }
        return Intrinsics.areEqual(this.offerStatus, offersItem.offerStatus);
    }

    @Override
    public int hashCode() {
        String offerInAppItemId = this.offerInAppItemId;
        int offerStatusHash = 0;
        // This is a running 31-based polynomial: each step adds one field's hash (0 when null) and
        // multiplies by 31. A value therefore weighs differently depending on which field holds
        // it, and an all-null item hashes to 0.
        int hash = (offerInAppItemId == null ? 0 : offerInAppItemId.hashCode()) * 31;
        String offerName = this.offerName;
        int hashWithOfferName = (hash + (offerName == null ? 0 : offerName.hashCode())) * 31;
        String buttonColor = this.buttonColor;
        int hashWithButtonColor = (hashWithOfferName + (buttonColor == null ? 0 : buttonColor.hashCode())) * 31;
        String offerDescription = this.offerDescription;
        int hashWithDescription = (hashWithButtonColor + (offerDescription == null ? 0 : offerDescription.hashCode())) * 31;
        String offerImage = this.offerImage;
        int hashWithImage = (hashWithDescription + (offerImage == null ? 0 : offerImage.hashCode())) * 31;
        String textColor = this.textColor;
        int hashWithTextColor = (hashWithImage + (textColor == null ? 0 : textColor.hashCode())) * 31;
        String offerStatus = this.offerStatus;
        // The last field is added without a further multiply, so an item whose only non-null field
        // is offerStatus hashes to exactly that string's hashCode.
        if (offerStatus != null) {
            offerStatusHash = offerStatus.hashCode();
        }
        return hashWithTextColor + offerStatusHash;
    }

    @Override
    public String toString() {
        // Lists all seven fields in declaration order; null fields print as the text null.
        return "OffersItem(offerInAppItemId=" + this.offerInAppItemId + ", offerName=" + this.offerName + ", buttonColor=" + this.buttonColor + ", offerDescription=" + this.offerDescription + ", offerImage=" + this.offerImage + ", textColor=" + this.textColor + ", offerStatus=" + this.offerStatus + ")";
    }
}
