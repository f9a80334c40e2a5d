package config;

import android.content.Context;

import com.pelrebex.background.remover.change.bg.R;

/**
 * The photo service's settings, the string resources unsplash_base_url and unsplash_client_id,
 * read from the context handed to init at app start.
 */
public final class ApiConfig {

    public static final ApiConfig INSTANCE = new ApiConfig();

    private String baseUrl;
    private String clientId;

    private ApiConfig() {
    }

    public void init(Context context) {
        baseUrl = context.getString(R.string.unsplash_base_url);
        clientId = context.getString(R.string.unsplash_client_id);
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /** The app's access key, sent with every request. */
    public String getClientId() {
        return clientId;
    }
}
