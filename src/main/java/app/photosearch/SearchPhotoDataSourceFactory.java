/*
 * Creates a SearchPhotoDataSource for the same endpoints and criteria each time paging asks for a
 * source, and publishes each new source through a LiveData so callers can observe its network
 * state.
 */
package app.photosearch;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.pelrebex.background.remover.change.bg.unsplash.data.NetworkEndpoints;

public final class SearchPhotoDataSourceFactory extends DataSource.Factory {
    private final NetworkEndpoints endpoints;
    private final String criteria;
    private final MutableLiveData dataSourceLiveData;

    public SearchPhotoDataSourceFactory(NetworkEndpoints endpoints, String criteria) {
        super();
        this.endpoints = endpoints;
        this.criteria = criteria;
        this.dataSourceLiveData = new MutableLiveData();
    }

    /** Each DataSource as it is created, so its network state can be observed. */
    public final MutableLiveData getDataSourceLiveData() {
        return this.dataSourceLiveData;
    }

    @Override
    public DataSource create() {
        // criteria is fixed for the factory's life, so a new query needs a new factory.
        SearchPhotoDataSource dataSource = new SearchPhotoDataSource(this.endpoints, this.criteria);
        this.dataSourceLiveData.postValue(dataSource);
        return dataSource;
    }
}
