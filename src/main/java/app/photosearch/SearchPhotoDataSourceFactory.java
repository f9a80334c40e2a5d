package app.photosearch;

import androidx.lifecycle.MutableLiveData;

import com.pelrebex.background.remover.change.bg.unsplash.data.NetworkEndpoints;

public final class SearchPhotoDataSourceFactory extends w0.d_2.a_2 {
    private final NetworkEndpoints endpoints;
    private final String criteria;
    private final MutableLiveData dataSourceLiveData;

    public SearchPhotoDataSourceFactory(NetworkEndpoints endpoints, String criteria) {
        super();
        this.endpoints = endpoints;
        this.criteria = criteria;
        this.dataSourceLiveData = new MutableLiveData();
    }

    @Override
    public w0.d_2 a() {
        // Each call makes a new SearchPhotoDataSource, passes it to dataSourceLiveData and returns
        // it. Because criteria is final, a different query needs a new factory.
        SearchPhotoDataSource dataSource = new SearchPhotoDataSource(this.endpoints, this.criteria);
        this.dataSourceLiveData.j(dataSource);
        return dataSource;
    }
}
