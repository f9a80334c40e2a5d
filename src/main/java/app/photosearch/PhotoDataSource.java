/*
 * Pages through one collection's photos. loadInitial fetches page 1 and works out the page count
 * from the response, storing it in totalPages; loadAfter then asks for each following page until
 * that count is reached. Both go through load, which makes the request and updates the shared
 * network state.
 */
package app.photosearch;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.PageKeyedDataSource;

import com.pelrebex.background.remover.change.bg.unsplash.data.NetworkEndpoints;
import com.pelrebex.background.remover.change.bg.unsplash.data.UnsplashPhoto;

import java.util.List;

import app.ads.AdHelper;
import config.ApiConfig;
import io.reactivex.functions.Consumer;
import retrofit2.Response;

/**
 * The default feed, shown while the search is empty: the photos of the collection at
 * AdHelper.pageIndex in AdHelper.getIds() (the index moves on each time the home screen closes),
 * a page at a time. Every request first sets LOADING in the network state, then SUCCESS or FAILURE.
 */
public final class PhotoDataSource extends PageKeyedDataSource<Integer, UnsplashPhoto> {
    private final NetworkEndpoints endpoints;
    private final MutableLiveData<NetworkState> networkStateLiveData = new MutableLiveData<>();
    private int totalPages;

    public PhotoDataSource(NetworkEndpoints endpoints) {
        this.endpoints = endpoints;
    }

    public final MutableLiveData<NetworkState> getNetworkState() {
        return this.networkStateLiveData;
    }

    @Override
    public void loadInitial(LoadInitialParams<Integer> params, LoadInitialCallback<Integer, UnsplashPhoto> callback) {
        load(1, params.requestedLoadSize, response -> {
            String total = response.headers().get("x-total");
            // The page count is the x-total item count divided by the page size, rounded up. For
            // example, 45 items at 20 per page gives (45 + 19) / 20 = 3 pages. If the header is
            // missing the count is 0, so no next page is offered.
            totalPages = total != null ? (Integer.parseInt(total) + params.requestedLoadSize - 1) / params.requestedLoadSize : 0;
            // There is no key before page 1. Page 2 is offered only when more than one page
            // exists.
            callback.onResult(response.body(), null, totalPages > 1 ? 2 : null);
        });
    }

    /**
     * Nothing is loaded here, because the initial page gives a null previous key.
     */
    @Override
    public void loadBefore(LoadParams<Integer> params, LoadCallback<Integer, UnsplashPhoto> callback) {
    }

    @Override
    public void loadAfter(LoadParams<Integer> params, LoadCallback<Integer, UnsplashPhoto> callback) {
        // With 3 pages, key 3 returns a null next key, which ends the feed.
        load(params.key, params.requestedLoadSize,
                response -> callback.onResult(response.body(), params.key < totalPages ? params.key + 1 : null));
    }

    private void load(int page, int perPage, Consumer<Response<List<UnsplashPhoto>>> onPage) {
        this.networkStateLiveData.postValue(NetworkState.Companion.loading());
        // The collection is looked up on every request, so later pages follow the current index.
        String collectionId = AdHelper.instance.getIds()[AdHelper.instance.getPageIndex()];
        this.endpoints.loadCollectionPhotos(collectionId, ApiConfig.INSTANCE.getClientId(), page, perPage).subscribe(response -> {
            // A successful response with no body is reported as a failure, and the callback never
            // runs.
            if (response.isSuccessful() && response.body() != null) {
                onPage.accept(response);
                this.networkStateLiveData.postValue(NetworkState.Companion.success());
            } else {
                this.networkStateLiveData.postValue(NetworkState.Companion.failure(response.message()));
            }
        }, error -> this.networkStateLiveData.postValue(NetworkState.Companion.failure(error.getMessage())));
    }
}
