/*
 * Declares the content API's form-POST calls, all bound to the same relative path "api" under the
 * base URL that ApiClient gives its Retrofit instance. Retrofit builds the implementation. Each
 * @Field parameter becomes one name=value pair of the URL-encoded body, and a null argument leaves
 * its pair out. The returned Call does nothing until the caller runs it with enqueue or execute,
 * and the Gson converter then parses the body into the declared response type. Because every call
 * shares one path, the server can tell them apart only by the field values, chiefly action; the
 * Java method name never reaches it. The eight content calls share eleven fields, getOffers adds
 * language, and sendFeedback sends its own set.
 */
package network;

import com.pelrebex.background.remover.change.bg.retrofit.apiModel.BgResponse;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.FeedbackResponse;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.MirrorBgResponse;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.OverlayResponse;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.PatternResponse;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.offer.OfferResponse;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.photo_filter.PhotoFilterResponse;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.spiral.SpiralResponse;
import com.pelrebex.background.remover.change.bg.retrofit.apiModel.sticker.StickerDataResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * The content API. Every call is a form POST to the one path "api"; the action field says what is
 * asked for.
 */
public interface ApiService {

    /**
     * Parsed as StickerDataResponse. The caller supplies every field, action included, so passing
     * the wrong action string gets another kind of content in a body Gson may not map onto this
     * type.
     */
    @FormUrlEncoded
    @POST("api")
    Call<StickerDataResponse> getStickers(
            @Field("key") String key,
            @Field("token") String token,
            @Field("packageName") String packageName,
            @Field("action") String action,
            @Field("countryCode") String countryCode,
            @Field("androidId") String androidId,
            @Field("manufacturer") String manufacturer,
            @Field("model") String model,
            @Field("sdkVersion") String sdkVersion,
            @Field("versionCode") String versionCode,
            @Field("flag") String flag);

    /**
     * Parsed as BgResponse. It sends the same eleven fields as getStickers, so only the values
     * passed in, above all action, decide what the shared endpoint returns.
     */
    @FormUrlEncoded
    @POST("api")
    Call<BgResponse> getBackgrounds(
            @Field("key") String key,
            @Field("token") String token,
            @Field("packageName") String packageName,
            @Field("action") String action,
            @Field("countryCode") String countryCode,
            @Field("androidId") String androidId,
            @Field("manufacturer") String manufacturer,
            @Field("model") String model,
            @Field("sdkVersion") String sdkVersion,
            @Field("versionCode") String versionCode,
            @Field("flag") String flag);

    /**
     * Parsed as OverlayResponse, the same response type as getWings. The two calls differ only by
     * the values the caller passes.
     */
    @FormUrlEncoded
    @POST("api")
    Call<OverlayResponse> getOverlay(
            @Field("key") String key,
            @Field("token") String token,
            @Field("packageName") String packageName,
            @Field("action") String action,
            @Field("countryCode") String countryCode,
            @Field("androidId") String androidId,
            @Field("manufacturer") String manufacturer,
            @Field("model") String model,
            @Field("sdkVersion") String sdkVersion,
            @Field("versionCode") String versionCode,
            @Field("flag") String flag);

    /**
     * Parsed as MirrorBgResponse; the request fields are the same as the other content calls.
     */
    @FormUrlEncoded
    @POST("api")
    Call<MirrorBgResponse> getMirror(
            @Field("key") String key,
            @Field("token") String token,
            @Field("packageName") String packageName,
            @Field("action") String action,
            @Field("countryCode") String countryCode,
            @Field("androidId") String androidId,
            @Field("manufacturer") String manufacturer,
            @Field("model") String model,
            @Field("sdkVersion") String sdkVersion,
            @Field("versionCode") String versionCode,
            @Field("flag") String flag);

    /**
     * Parsed as PhotoFilterResponse; the request fields are the same as the other content calls.
     */
    @FormUrlEncoded
    @POST("api")
    Call<PhotoFilterResponse> getPhotoFilter(
            @Field("key") String key,
            @Field("token") String token,
            @Field("packageName") String packageName,
            @Field("action") String action,
            @Field("countryCode") String countryCode,
            @Field("androidId") String androidId,
            @Field("manufacturer") String manufacturer,
            @Field("model") String model,
            @Field("sdkVersion") String sdkVersion,
            @Field("versionCode") String versionCode,
            @Field("flag") String flag);

    /**
     * Parsed as SpiralResponse; the request fields are the same as the other content calls.
     */
    @FormUrlEncoded
    @POST("api")
    Call<SpiralResponse> getSpiral(
            @Field("key") String key,
            @Field("token") String token,
            @Field("packageName") String packageName,
            @Field("action") String action,
            @Field("countryCode") String countryCode,
            @Field("androidId") String androidId,
            @Field("manufacturer") String manufacturer,
            @Field("model") String model,
            @Field("sdkVersion") String sdkVersion,
            @Field("versionCode") String versionCode,
            @Field("flag") String flag);

    /**
     * Shares OverlayResponse with getOverlay, so the server's reply to this request must have the
     * same JSON shape for Gson to fill it.
     */
    @FormUrlEncoded
    @POST("api")
    Call<OverlayResponse> getWings(
            @Field("key") String key,
            @Field("token") String token,
            @Field("packageName") String packageName,
            @Field("action") String action,
            @Field("countryCode") String countryCode,
            @Field("androidId") String androidId,
            @Field("manufacturer") String manufacturer,
            @Field("model") String model,
            @Field("sdkVersion") String sdkVersion,
            @Field("versionCode") String versionCode,
            @Field("flag") String flag);

    /**
     * Parsed as PatternResponse; the request fields are the same as the other content calls.
     */
    @FormUrlEncoded
    @POST("api")
    Call<PatternResponse> getPatterns(
            @Field("key") String key,
            @Field("token") String token,
            @Field("packageName") String packageName,
            @Field("action") String action,
            @Field("countryCode") String countryCode,
            @Field("androidId") String androidId,
            @Field("manufacturer") String manufacturer,
            @Field("model") String model,
            @Field("sdkVersion") String sdkVersion,
            @Field("versionCode") String versionCode,
            @Field("flag") String flag);

    /**
     * Parsed as OfferResponse. It takes the content calls' eleven fields and a twelfth, language,
     * after flag; a null language drops that field from the body.
     */
    @FormUrlEncoded
    @POST("api")
    Call<OfferResponse> getOffers(
            @Field("key") String key,
            @Field("token") String token,
            @Field("packageName") String packageName,
            @Field("action") String action,
            @Field("countryCode") String countryCode,
            @Field("androidId") String androidId,
            @Field("manufacturer") String manufacturer,
            @Field("model") String model,
            @Field("sdkVersion") String sdkVersion,
            @Field("versionCode") String versionCode,
            @Field("flag") String flag,
            @Field("language") String language);

    /**
     * Sends a message instead of fetching content, parsed as FeedbackResponse. Besides email and
     * message, it sends device details under its own names (deviceId, appVersionName, osVersion)
     * instead of the content calls' androidId, versionCode and sdkVersion. The field order here
     * differs from those calls, but the server reads the fields by name.
     */
    @FormUrlEncoded
    @POST("api")
    Call<FeedbackResponse> sendFeedback(
            @Field("key") String key,
            @Field("token") String token,
            @Field("packageName") String packageName,
            @Field("action") String action,
            @Field("email") String email,
            @Field("message") String message,
            @Field("deviceId") String deviceId,
            @Field("appVersionName") String appVersionName,
            @Field("model") String model,
            @Field("manufacturer") String manufacturer,
            @Field("osVersion") String osVersion,
            @Field("countryCode") String countryCode,
            @Field("flag") String flag);
}
