/*
 * Immutable value that pairs a request Status with an optional message. Loading and success are
 * shared instances with a null message, created once in the static block; failure builds a new
 * instance for each message. Equality and hashing use both fields, so failures with the same
 * message are equal.
 */
package app.photosearch;

import kotlin.jvm.internal.Intrinsics;

public final class NetworkState {
    private final Status status;
    private final String message;
    public static final StateFactory Companion = new StateFactory();
    private static final NetworkState success;
    private static final NetworkState loading;

    public static final NetworkState getLoading() {
        return loading;
    }

    public static final NetworkState getSuccess() {
        return success;
    }

    public final Status getStatus() {
        return this.status;
    }

    public final String getMessage() {
        return this.message;
    }

    /**
     * Private, so every instance comes from the static block or from StateFactory.failure.
     */
    private NetworkState(Status status, String message) {
        this.status = status;
        this.message = message;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof NetworkState)) {
            return false;
        } else {
            NetworkState other = (NetworkState) o;
            if (this.status != other.status) {
                return false;
            } else {
                // Null-safe, so two null messages count as equal.
                return Intrinsics.areEqual(this.message, other.message);
            }
        }
    }

    @Override
    public int hashCode() {
        int result = this.status.hashCode();
        String message = this.message;
        // A null message adds 0, which keeps the hash consistent with equals.
        return result * 31 + (message == null ? 0 : message.hashCode());
    }

    @Override
    public String toString() {
        return "NetworkState(status=" + this.status + ", msg=" + this.message + ")";
    }

    static {
        success = new NetworkState(Status.SUCCESS, null);
        loading = new NetworkState(Status.LOADING, null);
    }

    public static final class StateFactory {
        private StateFactory() {
        }

        public final NetworkState loading() {
            return NetworkState.getLoading();
        }

        /**
         * msg may be null, e.g. from an exception without a message; failure(null) then equals any
         * other failure(null).
         */
        public final NetworkState failure(String msg) {
            return new NetworkState(Status.FAILURE, msg);
        }

        public final NetworkState success() {
            return NetworkState.getSuccess();
        }
    }
}
