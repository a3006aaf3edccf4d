/*
 * Builds the Retrofit and OkHttp setup for the main API. A static block configures one shared
 * Retrofit.Builder with scalar, RxJava2 and Gson support. Its client has 100-second timeouts, the
 * account's SSL settings, header, logging, signing and base interceptors, and the per-call
 * listener factory. createService and create both build services from that shared builder, while
 * createHttpClient returns a separate client with the same parts in a slightly different
 * interceptor order.
 */
package app.network;

import android.util.Log;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import net.garrobex.HeaderInterceptor;
import net.garrobex.RequestHeaders;
import net.garrobex.SignInterceptor;
import app.account.UserAccount;

public class ApiClient {

    public static final Retrofit.Builder retrofitBuilder = new Retrofit.Builder();

    static {
        ScalarsConverterFactory scalarsFactory = ScalarsConverterFactory.create();
        // Scalars is registered before Gson, and Retrofit uses the first converter that accepts a
        // type, so String and primitive bodies never reach Gson.
        retrofitBuilder.addConverterFactory(scalarsFactory);
        RxJava2CallAdapterFactory rxFactory = RxJava2CallAdapterFactory.create();
        retrofitBuilder.addCallAdapterFactory(rxFactory);
        GsonConverterFactory gsonFactory = GsonConverterFactory.create(new Gson());
        retrofitBuilder.addConverterFactory(gsonFactory);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(100L, TimeUnit.SECONDS);
        builder.readTimeout(100L, TimeUnit.SECONDS);
        builder.writeTimeout(100L, TimeUnit.SECONDS);
        builder.sslSocketFactory(UserAccount.sslSocketFactory(), UserAccount.trustManager());
        // Interceptors run in the order added: headers are set first, the logger sees the request
        // before signing, and ApiBaseInterceptor runs last.
        builder.addInterceptor(new HeaderInterceptor());
        builder.addInterceptor(createLoggingInterceptor());
        builder.addInterceptor(new SignInterceptor("YOUR_APP_KEY"));
        builder.addInterceptor(new ApiBaseInterceptor());
        builder.eventListenerFactory(ApiCallListener.FACTORY);
        retrofitBuilder.client(builder.build());
    }

    public static HttpLoggingInterceptor createLoggingInterceptor() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> Log.d("Retrofit", message));
        // Bodies are logged only when the Retrofit log tag is enabled at DEBUG level; otherwise
        // logging is off.
        HttpLoggingInterceptor.Level level = Log.isLoggable("Retrofit", Log.DEBUG)
                ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE;
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        logging.setLevel(level);
        return logging;
    }

    public static OkHttpClient createHttpClient() {

        RequestHeaders.headers.put("v", "1.1.20");

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(100L, TimeUnit.SECONDS);
        builder.readTimeout(100L, TimeUnit.SECONDS);
        builder.writeTimeout(100L, TimeUnit.SECONDS);
        builder.sslSocketFactory(UserAccount.sslSocketFactory(), UserAccount.trustManager());
        builder.addInterceptor(new HeaderInterceptor());
        // Here signing is added before logging, so the logged request is the one SignInterceptor
        // has already handled.
        builder.addInterceptor(new SignInterceptor("YOUR_APP_KEY"));
        builder.addInterceptor(createLoggingInterceptor());
        builder.addInterceptor(new ApiBaseInterceptor());

        builder.eventListenerFactory(ApiCallListener.FACTORY);
        return builder.build();
    }

    public static <T> T createService(Class<T> clazz) {
        RequestHeaders.headers.put("v", "1.1.20");


        Retrofit.Builder builder = retrofitBuilder;
        // The builder is shared, so this resets any base url an earlier create call left on it
        // before building.
        builder.baseUrl("https://api.portal.example/");

        return builder.build().create(clazz);
    }

    /** A service of the shared client under its own base url (the login services' hosts). */
    public static <T> T create(Class<T> clazz, String baseUrl) {
        RequestHeaders.headers.put("v", "1.1.20");
        return retrofitBuilder.baseUrl(baseUrl).build().create(clazz);
    }

}
