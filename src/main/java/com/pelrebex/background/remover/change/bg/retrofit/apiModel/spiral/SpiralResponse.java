/*
 * Wraps a list of spiral DataItem entries with a message and a numeric status, each mapped from
 * its JSON key via @SerializedName. All three fields are final and nullable, and the no-arg
 * constructor leaves them null. Equality and hashing cover all three fields and reach into each
 * contained DataItem. Toggling an item's progress flag therefore changes this response's hash.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel.spiral;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SpiralResponse {

    @SerializedName("data")
    private final List<DataItem> data;

    @SerializedName("message")
    private final String message;

    @SerializedName("status")
    private final Integer status;

    public SpiralResponse() {
        // Mask 7 is binary 111, so all three parameters default to null.
        this(null, null, null, 7, null);
    }

    public final List<DataItem> getData() {
        return this.data;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public SpiralResponse(List<DataItem> data, String message, Integer status) {
        this.data = data;
        this.message = message;
        this.status = status;
    }

    // Each set bit in the mask replaces the matching argument with its default (null).
    public SpiralResponse(List data, String message, Integer status, int mask, DefaultConstructorMarker marker) {
        // Bit 1 maps to data, 2 to message and 4 to status. For example, mask 4 keeps data and
        // message but forces status to null.
        this((mask & 1) != 0 ? null : data, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : status);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpiralResponse)) {
            return false;
        }
        SpiralResponse spiralResponse = (SpiralResponse) obj;
        // Intrinsics.areEqual matches null only with null, so a missing list differs from an empty
        // one.
        if (!Intrinsics.areEqual(this.data, spiralResponse.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, spiralResponse.message)) {
            return false;
        }
        return Intrinsics.areEqual(this.status, spiralResponse.status);
    }

    @Override
    public int hashCode() {
        List<DataItem> data = this.data;
        int statusHash = 0;
        // With data and message null and status 3, the result is (0 * 31 + 0) * 31 + 3 = 3.
        int hash = (data == null ? 0 : data.hashCode()) * 31;
        String message = this.message;
        int hashWithMessage = (hash + (message == null ? 0 : message.hashCode())) * 31;
        Integer status = this.status;
        if (status != null) {
            statusHash = status.hashCode();
        }
        return hashWithMessage + statusHash;
    }

    @Override
    public String toString() {
        return "SpiralResponse(data=" + this.data + ", message=" + this.message + ", status=" + this.status + ")";
    }
}
