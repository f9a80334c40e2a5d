package app.photosearch;

import androidx.lifecycle.MutableLiveData;

import com.pelrebex.background.remover.change.bg.unsplash.data.NetworkEndpoints;

public final class PhotoDataSourceFactory extends w0.d_2.a_2 {
    private final NetworkEndpoints endpoints;
    private final MutableLiveData dataSourceLiveData;

    public PhotoDataSourceFactory(NetworkEndpoints endpoints) {
        super();
        this.endpoints = endpoints;
        this.dataSourceLiveData = new MutableLiveData();
    }

    @Override
    public w0.d_2 a() {
        // Each call creates a fresh PhotoDataSource; that same instance is passed to
        // dataSourceLiveData and then returned.
        PhotoDataSource dataSource = new PhotoDataSource(this.endpoints);
        this.dataSourceLiveData.j(dataSource);
        return dataSource;
    }
}
