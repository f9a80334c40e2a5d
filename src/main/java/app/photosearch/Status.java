/*
 * The three states a request can be in, carried by NetworkState.
 */
package app.photosearch;

public enum Status {
    LOADING,
    SUCCESS,
    FAILURE;
}
