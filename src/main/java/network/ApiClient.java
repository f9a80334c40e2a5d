package network;

import android.content.Context;

import com.pelrebex.background.remover.change.bg.R;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The app's one Retrofit client. Its base URL is the string resource api_base_url, read from the
 * context handed to init at app start. Kotlin callers use getApiService(), Java callers
 * instance.getService(); both return the same service.
 */
public final class ApiClient {

    public static final ApiClient instance = new ApiClient();

    private static String baseUrl;
    private static ApiService service;

    private ApiClient() {
    }

    public static void init(Context context) {
        baseUrl = context.getString(R.string.api_base_url);
    }

    public static synchronized ApiService getApiService() {
        if (service == null) {
            if (baseUrl == null) {
                throw new IllegalStateException("ApiClient.init(context) was not called");
            }
            service = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return service;
    }

    public ApiService getService() {
        return getApiService();
    }
}
