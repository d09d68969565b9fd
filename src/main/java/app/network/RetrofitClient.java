package app.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class RetrofitClient {

    public static final RetrofitClient instance = null;
    public static Retrofit retrofit;

    static{
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
        gsonBuilder.create();
    }

    public static final ApiService createApi() {
        if (retrofit == null) {
            // The server's address; the setting "api.base.url" points runs at another server.
            String baseUrl = System.getProperty("api.base.url", "http://api.example/api/");
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            clientBuilder.connectTimeout(5L, TimeUnit.MINUTES);
            clientBuilder.readTimeout(5L, TimeUnit.MINUTES);
            clientBuilder.writeTimeout(5L, TimeUnit.MINUTES);
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(httpLoggingInterceptor);
            clientBuilder.addNetworkInterceptor(new LanguageInterceptor());
            // The same logging interceptor is registered a second time.
            clientBuilder.addInterceptor(httpLoggingInterceptor);
            OkHttpClient okHttpClient = clientBuilder.build();
            retrofit = new Retrofit.Builder().baseUrl(baseUrl).client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create(new Gson())).build();
        }
        return retrofit.create(ApiService.class);
    }
}
