/*
 * Builds the photo picker's paged list and its status streams from one source, factoryLiveData,
 * which holds the data-source factory for the current query. search swaps in a new factory only
 * when the trimmed text changes. switchMap then builds a fresh PagedList and follows the network
 * state of the data source that factory last published. Loading, load-complete and error all come
 * from that one NetworkState stream, so they describe the current list rather than an older one.
 * Nothing loads until bindSearch is called, since only search sets the first factory.
 */
package picker;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;
import androidx.paging.DataSource;
import androidx.paging.LivePagedListBuilder;
import androidx.paging.PagedList;

import com.pelrebex.background.remover.change.bg.unsplash.data.NetworkEndpoints;
import com.pelrebex.background.remover.change.bg.unsplash.data.UnsplashPhoto;

import java.util.ArrayList;

import app.photosearch.NetworkState;
import app.photosearch.PhotoDataSource;
import app.photosearch.PhotoDataSourceFactory;
import app.photosearch.SearchPhotoDataSource;
import app.photosearch.SearchPhotoDataSourceFactory;
import app.photosearch.Status;
import config.ApiConfig;
import io.reactivex.schedulers.Schedulers;

/**
 * The photo picker's data: the paged photos of the search text (the default feed while it is
 * empty), with the loading, load-complete and error states of the current list's requests.
 */
public final class UnsplashPickerViewModel extends ViewModel {

    /** Photos per request, the photo service's own default. */
    private static final int PAGE_SIZE = 10;

    private final NetworkEndpoints endpoints;
    private final MutableLiveData<DataSource.Factory> factoryLiveData = new MutableLiveData<>();
    private final LiveData<PagedList<UnsplashPhoto>> photosLiveData;
    private final LiveData<Boolean> loadingLiveData;
    private final MediatorLiveData<Boolean> loadCompleteLiveData = new MediatorLiveData<>();
    private final MediatorLiveData<String> errorLiveData = new MediatorLiveData<>();
    /**
     * The last trimmed text searched. It is null until the first search, so even an empty first
     * text differs from it and sets the default-feed factory.
     */
    private String query;

    public UnsplashPickerViewModel(NetworkEndpoints endpoints) {
        this.endpoints = endpoints;
        // Every page, the first one too, holds PAGE_SIZE photos: the data sources number pages
        // 1, 2, 3 … by that size.
        PagedList.Config config = new PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setInitialLoadSizeHint(PAGE_SIZE)
                .setEnablePlaceholders(false)
                .build();
        photosLiveData = Transformations.switchMap(factoryLiveData,
                factory -> new LivePagedListBuilder<Integer, UnsplashPhoto>(factory, config).build());
        // A nested switchMap, because a factory can publish a new data source for the same query.
        // The state followed then moves to that source's NetworkState.
        LiveData<NetworkState> networkState = Transformations.switchMap(factoryLiveData,
                factory -> Transformations.switchMap(dataSources(factory), UnsplashPickerViewModel::networkState));
        loadingLiveData = Transformations.map(networkState, state -> state.getStatus() == Status.LOADING);
        // Only SUCCESS sets a value, and nothing here sets it back to false, so once true it stays
        // true through later queries.
        loadCompleteLiveData.addSource(networkState, state -> {
            if (state.getStatus() == Status.SUCCESS) {
                loadCompleteLiveData.setValue(true);
            }
        });
        // Set only on FAILURE, with the state's message. A later success leaves the last message
        // in place.
        errorLiveData.addSource(networkState, state -> {
            if (state.getStatus() == Status.FAILURE) {
                errorLiveData.setValue(state.getMessage());
            }
        });
    }

    public LiveData<PagedList<UnsplashPhoto>> getPhotosLiveData() {
        return photosLiveData;
    }

    public LiveData<Boolean> getLoadingLiveData() {
        return loadingLiveData;
    }

    public LiveData<Boolean> getLoadCompleteLiveData() {
        return loadCompleteLiveData;
    }

    public LiveData<String> getErrorLiveData() {
        return errorLiveData;
    }

    /** Searches for the field's text now and each time it changes. */
    public void bindSearch(EditText editText) {
        // Searches at once with the field's current text, so text already in the field loads its
        // results before any edit.
        search(String.valueOf(editText.getText()));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit. search drops edits that leave the trimmed text the same,
                // such as "cat" becoming "cat ".
                search(s.toString());
            }
        });
    }

    /** Reports a download of each picked photo to the photo service, as it asks of its users. */
    public void onPhotosSelected(ArrayList<UnsplashPhoto> photos) {
        // Each photo's download location is reported with the client id, subscribed on the io
        // scheduler. Results and errors are both ignored, so selection does not wait on these
        // calls.
        for (UnsplashPhoto photo : photos) {
            endpoints.trackDownload(photo.getLinks().getDownloadLocation(), ApiConfig.INSTANCE.getClientId())
                    .subscribeOn(Schedulers.io())
                    .subscribe(response -> { }, error -> { });
        }
    }

    private void search(String text) {
        String criteria = text.trim();
        if (criteria.equals(query)) {
            return;
        }
        query = criteria;
        // Empty text gives the default feed and any other text gives the search for it. Setting
        // the new factory makes the switchMaps above drop the old list and its state.
        factoryLiveData.setValue(criteria.isEmpty() ? new PhotoDataSourceFactory(endpoints)
                : new SearchPhotoDataSourceFactory(endpoints, criteria));
    }

    /**
     * The factory must be one of the two types search creates; any other fails the cast with
     * ClassCastException.
     */
    private static LiveData<DataSource> dataSources(DataSource.Factory factory) {
        return factory instanceof SearchPhotoDataSourceFactory
                ? ((SearchPhotoDataSourceFactory) factory).getDataSourceLiveData()
                : ((PhotoDataSourceFactory) factory).getDataSourceLiveData();
    }

    /**
     * Likewise, the source must be a SearchPhotoDataSource or a PhotoDataSource, matching the two
     * factory types.
     */
    private static LiveData<NetworkState> networkState(DataSource dataSource) {
        return dataSource instanceof SearchPhotoDataSource
                ? ((SearchPhotoDataSource) dataSource).getNetworkState()
                : ((PhotoDataSource) dataSource).getNetworkState();
    }
}
