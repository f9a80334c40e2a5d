/*
 * Wraps a list of photo filter DataItem entries together with a message and a numeric status, each
 * read from its JSON key through @SerializedName. All three fields are final and nullable, and the
 * no-arg constructor leaves them all null. List equality and hashing go through each DataItem,
 * whose isProgressVisible flag is mutable. Toggling that flag on a contained item therefore also
 * changes this response's hashCode and equality.
 */
package com.pelrebex.background.remover.change.bg.retrofit.apiModel.photo_filter;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class PhotoFilterResponse {

    @SerializedName("data")
    private final List<DataItem> data;

    @SerializedName("message")
    private final String message;

    @SerializedName("status")
    private final Integer status;

    public PhotoFilterResponse() {
        // Mask 7 is binary 111, so data, message and status are all defaulted to null.
        this(null, null, null, 7, null);
    }

    public final List<DataItem> getData() {
        return this.data;
    }

    public final Integer getStatus() {
        return this.status;
    }

    public PhotoFilterResponse(List<DataItem> data, String message, Integer status) {
        this.data = data;
        this.message = message;
        this.status = status;
    }

    // Each set bit in the mask replaces the matching argument with its default (null).
    public PhotoFilterResponse(List data, String message, Integer status, int mask, DefaultConstructorMarker marker) {
        // Bit 1 maps to data, 2 to message and 4 to status.
        this((mask & 1) != 0 ? null : data, (mask & 2) != 0 ? null : message, (mask & 4) != 0 ? null : status);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PhotoFilterResponse)) {
            return false;
        }
        PhotoFilterResponse photoFilterResponse = (PhotoFilterResponse) obj;
        // A null list and an empty list are not equal, since Intrinsics.areEqual matches null only
        // with null.
        if (!Intrinsics.areEqual(this.data, photoFilterResponse.data)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.message, photoFilterResponse.message)) {
            return false;
        }
        return Intrinsics.areEqual(this.status, photoFilterResponse.status);
    }

    @Override
    public int hashCode() {
        List<DataItem> data = this.data;
        int statusHash = 0;
        // With data and message null and status 5, the steps give 0, then 0, then 0 + 5 = 5, since
        // Integer.hashCode is the int value itself.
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
        return "PhotoFilterResponse(data=" + this.data + ", message=" + this.message + ", status=" + this.status + ")";
    }
}
