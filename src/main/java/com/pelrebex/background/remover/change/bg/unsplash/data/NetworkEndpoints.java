package com.pelrebex.background.remover.change.bg.unsplash.data;

import java.util.List;

import io.reactivex.Observable;
import okhttp3.ResponseBody;
import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The photo service's API (Retrofit). Each call runs when subscribed to, on the subscribing
 * thread; the paged lists carry the match count in the X-Total header.
 */
public interface NetworkEndpoints {

    @GET("search/photos")
    Observable<Response<SearchResponse>> searchPhotos(@Query("client_id") String clientId,
            @Query("query") String query, @Query("page") int page, @Query("per_page") int perPage);

    /** The default feed: the photos of one collection. */
    @GET("collections/{id}/photos")
    Observable<Response<List<UnsplashPhoto>>> loadCollectionPhotos(@Path("id") String collectionId,
            @Query("client_id") String clientId, @Query("page") int page, @Query("per_page") int perPage);

    /** Reports a download of a photo, at its links.download_location. */
    @GET
    Observable<Response<ResponseBody>> trackDownload(@Url String downloadLocation,
            @Query("client_id") String clientId);
}
