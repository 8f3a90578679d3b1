package api;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;

import common.UrlConstants;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit services for the translation service and the ad server, built on the current
 * UrlConstants.
 */
public final class ApiClient {
    private ApiClient() {
    }

    public interface TranslateService {
        /** Answers [[["translated text", "source text", ...]], ...]. */
        @GET("translate")
        Call<JsonElement> translate(@Query("sl") String from, @Query("tl") String to, @Query("q") String text);
    }

    public interface ApiService {
        @POST("ads/settings")
        Call<JsonElement> getAdSettings(@Body RequestBody body);

        @POST("ads/hit")
        Call<JsonElement> sendHitCount(@Body RequestBody body);
    }

    public static TranslateService createService() {
        return retrofit(UrlConstants.TRANSLATE_URL).create(TranslateService.class);
    }

    public static ApiService getApiService() {
        return retrofit(UrlConstants.BASE_URL).create(ApiService.class);
    }

    private static Retrofit retrofit(String baseUrl) {
        // Retrofit posts callbacks to the main thread only when it detects Dalvik; say so for any VM.
        return new Retrofit.Builder().baseUrl(baseUrl)
                .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                .addConverterFactory(GsonConverterFactory.create()).build();
    }
}
