/*
 * Builds a PhotoDataSource from the shared endpoints each time paging asks for one, and publishes
 * every new source through a LiveData so callers can reach the current source.
 */
package app.photosearch;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

import com.pelrebex.background.remover.change.bg.unsplash.data.NetworkEndpoints;

public final class PhotoDataSourceFactory extends DataSource.Factory {
    private final NetworkEndpoints endpoints;
    private final MutableLiveData dataSourceLiveData;

    public PhotoDataSourceFactory(NetworkEndpoints endpoints) {
        super();
        this.endpoints = endpoints;
        this.dataSourceLiveData = new MutableLiveData();
    }

    /** Each DataSource as it is created, so its network state can be observed. */
    public final MutableLiveData getDataSourceLiveData() {
        return this.dataSourceLiveData;
    }

    @Override
    public DataSource create() {
        PhotoDataSource dataSource = new PhotoDataSource(this.endpoints);
        // postValue delivers on the main thread later, so observers see the source only after
        // create has returned it.
        this.dataSourceLiveData.postValue(dataSource);
        return dataSource;
    }
}
