/*
 * Pages search results for one fixed criteria string. loadInitial either replays a result list and
 * next page stored on the AdHelper singleton, or fetches page 1 and reads the x-total header to
 * store the page count. loadAfter then fetches page after page until the key reaches that count.
 * AdHelper is the state shared between the two methods and across sources. Each request posts
 * LOADING, then SUCCESS or FAILURE, to the network-state LiveData.
 */
package app.photosearch;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.pelrebex.background.remover.change.bg.unsplash.data.NetworkEndpoints;
import com.pelrebex.background.remover.change.bg.unsplash.data.SearchResponse;
import com.pelrebex.background.remover.change.bg.unsplash.data.UnsplashPhoto;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import retrofit2.Response;

import app.ads.AdHelper;
import kotlin.jvm.internal.Intrinsics;
import config.ApiConfig;

public final class SearchPhotoDataSource extends PageKeyedDataSource {
    private final NetworkEndpoints endpoints;
    private final String criteria;
    /**
     * Observed by callers for progress and errors; each network request posts LOADING first, then
     * SUCCESS or FAILURE.
     */
    private final MutableLiveData networkStateLiveData;

    public SearchPhotoDataSource(NetworkEndpoints endpoints, String criteria) {
        super();
        this.endpoints = endpoints;
        this.criteria = criteria;
        this.networkStateLiveData = new MutableLiveData();
    }

    public final MutableLiveData getNetworkState() {
        return this.networkStateLiveData;
    }

    @Override
    public void loadAfter(PageKeyedDataSource.LoadParams params, PageKeyedDataSource.LoadCallback callback) {
        // Posted before the request starts, so observers can show progress for the appended page.
        this.networkStateLiveData.postValue(NetworkState.Companion.loading());
        // The third argument takes the page number: the initial request passes 1, later requests
        // pass the key in params.key.
        this.endpoints.searchPhotos(ApiConfig.INSTANCE.getClientId(), this.criteria, ((Number) params.key).intValue(), params.requestedLoadSize).subscribe(new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onError(Throwable e) {
                // A thrown error carries its message, which may be null.
                SearchPhotoDataSource.this.getNetworkState().postValue(NetworkState.Companion.failure(e != null ? e.getMessage() : null));
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onNext(Object value) {
                // Each emission is cast to a Retrofit Response and passed to the typed overload
                // below.
                this.onNext((Response) value);
            }

            public void onNext(Response response) {
                if (response != null && response.isSuccessful()) {
                    AdHelper adHelper = AdHelper.instance;
                    // headers().get returns null for a missing header, which then appears as
                    // "null" in the log line.
                    String rateLimitMessage = "SearchPhotoDataSource (onNext) = " + response.headers().get("X-Ratelimit-Remaining") + "/" + response.headers().get("X-Ratelimit-Limit");
                    adHelper.logMessage("_test", rateLimitMessage);
                    Integer key = (Integer) params.key;
                    // No next key once the current key equals the interstitial counter, which the
                    // initial load sets to its page total. For example, x-total 95 with 30 per
                    // request gives 4, so page 4 ends paging.
                    Integer nextKey = key == null || key.intValue() != adHelper.getLastPage() ? Integer.valueOf(((Number) params.key).intValue() + 1) : null;
                    // Stored even when nextKey is null, e.g. key 4 stores 5; a later loadInitial
                    // that replays a stored list hands this value on as its next key.
                    adHelper.setNextPage(((Number) params.key).intValue() + 1);
                    PageKeyedDataSource.LoadCallback loadCallback = callback;
                    SearchResponse body = (SearchResponse) response.body();
                    List<UnsplashPhoto> data = body != null ? body.getResults() : null;
                    // Throws NullPointerException instead of handing a null list to the callback.
                    Intrinsics.checkNotNull(data);
                    loadCallback.onResult(data, nextKey);
                    SearchPhotoDataSource.this.getNetworkState().postValue(NetworkState.Companion.success());
                } else {
                    // For a non-2xx reply, message() is the HTTP status text; a null response
                    // gives a null message.
                    SearchPhotoDataSource.this.getNetworkState().postValue(NetworkState.Companion.failure(response != null ? response.message() : null));
                }

            }
        });
    }

    @Override
    public void loadBefore(PageKeyedDataSource.LoadParams params, PageKeyedDataSource.LoadCallback callback) {
    }

    @Override
    public void loadInitial(PageKeyedDataSource.LoadInitialParams params, PageKeyedDataSource.LoadInitialCallback callback) {
        // A stored result list is served instead of a new request
        AdHelper adHelper = AdHelper.instance;
        if (adHelper.getItemList() != null) {
            List data = adHelper.getItemList();
            Intrinsics.checkNotNull(data);
            // Previous key is null; the next key is the stored page, e.g. 5 when the last appended
            // page was 4, so paging resumes after the replayed list.
            callback.onResult(data, null, adHelper.getNextPage());
            // Clearing the list means the next initial load goes to the network again. Resetting
            // nextPage to 2 matches the value the network path passes.
            adHelper.setItemList(null);
            adHelper.setNextPage(2);
        } else {
            // Only the network path posts LOADING; the replay path posts no state.
            this.networkStateLiveData.postValue(NetworkState.Companion.loading());
            // Always page 1 for a fresh load.
            this.endpoints.searchPhotos(ApiConfig.INSTANCE.getClientId(), this.criteria, 1, params.requestedLoadSize).subscribe(new Observer() {
                @Override
                public void onSubscribe(Disposable d) {
                }

                @Override
                public void onError(Throwable e) {
                    SearchPhotoDataSource.this.getNetworkState().postValue(NetworkState.Companion.failure(e != null ? e.getMessage() : null));
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onNext(Object value) {
                    this.onNext((Response) value);
                }

                public void onNext(Response response) {
                    if (response != null && response.isSuccessful()) {
                        AdHelper helper = AdHelper.instance;
                        String rateLimitMessage = "SearchPhotoDataSource (loadInitial) = " + response.headers().get("X-Ratelimit-Remaining") + "/" + response.headers().get("X-Ratelimit-Limit");
                        helper.logMessage("_test", rateLimitMessage);
                        // Header read as the total number of matching results.
                        String totalPhotos = response.headers().get("x-total");
                        // Rounded up, so a last partial page counts: e.g. 95 at 30 a page is 4. A
                        // missing header gives 0. A non-numeric header throws
                        // NumberFormatException, and a params.requestedLoadSize of 0 throws
                        // ArithmeticException.
                        int totalPages = totalPhotos != null ? (Integer.parseInt(totalPhotos) + params.requestedLoadSize - 1) / params.requestedLoadSize : 0;
                        // Stored on the shared singleton and read by loadAfter as the stop key; a
                        // newer initial load, even for another criteria, replaces it.
                        helper.setLastPage(totalPages);
                        PageKeyedDataSource.LoadInitialCallback loadCallback = callback;
                        SearchResponse body = (SearchResponse) response.body();
                        List<UnsplashPhoto> data = body != null ? body.getResults() : null;
                        Intrinsics.checkNotNull(data);
                        // Page 1 was just loaded, so the next key is 2 and there is no previous
                        // key.
                        loadCallback.onResult(data, null, 2);
                        SearchPhotoDataSource.this.getNetworkState().postValue(NetworkState.Companion.success());
                    } else {
                        // Same failure handling as in loadAfter.
                        SearchPhotoDataSource.this.getNetworkState().postValue(NetworkState.Companion.failure(response != null ? response.message() : null));
                    }

                }
            });
        }

    }
}
