/*
 * createViewModelFactory builds a new Retrofit client on each call from ApiConfig's base URL, so
 * ApiConfig.init must have run first. Gson parses the response bodies, and the RxJava 2 adapter
 * turns each endpoint method into an Observable.
 */
package injection;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.pelrebex.background.remover.change.bg.unsplash.data.NetworkEndpoints;

import config.ApiConfig;
import picker.UnsplashPickerViewModel;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds the photo picker's view model on the photo service's endpoints. */
public final class Injector {

    public static final Injector INSTANCE = new Injector();

    private Injector() {
    }

    public ViewModelProvider.Factory createViewModelFactory() {
        NetworkEndpoints endpoints = new Retrofit.Builder()
                .baseUrl(ApiConfig.INSTANCE.getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(NetworkEndpoints.class);
        return new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass) {
                // modelClass is ignored and the picker's view model is always returned, so the
                // cast is unchecked; a request for another class fails only where the caller uses
                // the result.
                return (T) new UnsplashPickerViewModel(endpoints);
            }
        };
    }
}
