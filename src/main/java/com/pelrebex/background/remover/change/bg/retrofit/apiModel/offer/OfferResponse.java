/*
 * Holds the parsed offer payload: a list of OffersItem entries, a list of in-app item identifiers,
 * a message and a numeric status, each bound to its JSON key by @SerializedName. Every field is
 * final and may be null, and the no-arg constructor yields an instance with all four null. equals,
 * hashCode and toString cover all four fields. Two responses match only when their lists match
 * element by element, which relies on OffersItem.equals for the offers.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel.offer;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class OfferResponse {

    @SerializedName("offers")
    private final List<OffersItem> offers;

    @SerializedName("inAppItems")
    private final List<String> inAppItems;

    @SerializedName("message")
    private final String message;

    @SerializedName("status")
    private final Integer status;

    public OfferResponse() {
        // Mask 15 is binary 1111, setting bits 1, 2, 4 and 8, so the masked constructor replaces
        // all four arguments with null.
        this(null, null, null, null, 15, null);
    }

    public final List<String> getInAppItems() {
        return this.inAppItems;
    }

    public final List<OffersItem> getOffers() {
        return this.offers;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public OfferResponse(List<OffersItem> offers, List<String> inAppItems, String message, Integer status) {
        this.offers = offers;
        this.inAppItems = inAppItems;
        this.message = message;
        this.status = status;
    }

    // Each set bit in the mask replaces the matching argument with its default (null).
    public OfferResponse(List offers, List inAppItems, String message, Integer status, int mask, DefaultConstructorMarker marker) {
        // Bit 1 maps to offers, 2 to inAppItems, 4 to message and 8 to status; for example, mask 6
        // keeps offers and status but forces inAppItems and message to null.
        this((mask & 1) != 0 ? null : offers, (mask & 2) != 0 ? null : inAppItems, (mask & 4) != 0 ? null : message, (mask & 8) != 0 ? null : status);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof OfferResponse)) {
            return false;
        }
        OfferResponse offerResponse = (OfferResponse) obj;
        // Intrinsics.areEqual treats two nulls as equal and otherwise calls equals, so a null list
        // does not match an empty one.
        if (!Intrinsics.areEqual(this.offers, offerResponse.offers)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.inAppItems, offerResponse.inAppItems)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, offerResponse.message)) {
            return false;
        }
        return Intrinsics.areEqual(this.status, offerResponse.status);
    }

    @Override
    public int hashCode() {
        List<OffersItem> offers = this.offers;
        int statusHash = 0;
        // Each field adds its hash (0 for null) to the running total, which is multiplied by 31
        // before the next field; with all fields null the result is 0.
        int hash = (offers == null ? 0 : offers.hashCode()) * 31;
        List<String> inAppItems = this.inAppItems;
        int hashWithInAppItems = (hash + (inAppItems == null ? 0 : inAppItems.hashCode())) * 31;
        String message = this.message;
        int hashWithMessage = (hashWithInAppItems + (message == null ? 0 : message.hashCode())) * 31;
        Integer status = this.status;
        // Status is added last with no further multiply, so a response whose only non-null field
        // is status 5 hashes to exactly 5.
        if (status != null) {
            statusHash = status.hashCode();
        }
        return hashWithMessage + statusHash;
    }

    @Override
    public String toString() {
        return "OfferResponse(offers=" + this.offers + ", inAppItems=" + this.inAppItems + ", message=" + this.message + ", status=" + this.status + ")";
    }
}
