package app.network;

import android.util.Log;

import com.google.gson.Gson;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import r.L;
import r.P;
import r.a.a.h_2;
import r.b.a.a_2;
import r.b.b.k_2;

import net.garrobex.HeaderInterceptor;
import net.garrobex.RequestHeaders;
import net.garrobex.SignInterceptor;
import common.util.UserAccount;

public class ApiClient {

    /**
     * Shared Retrofit builder, filled once by the static block and reused by every createService
     * call.
     */
    public static final L.a_2 retrofitBuilder = new L.a_2();

    static {
        k_2 scalarsFactory = new k_2();
        P.a(scalarsFactory, "factory == null");
        // Converters are tried in the order they were added, so the scalars converter takes
        // precedence over Gson.
        retrofitBuilder.d.add(scalarsFactory);
        h_2 rxFactory = new h_2(null, false);
        P.a(rxFactory, "factory == null");
        retrofitBuilder.e.add(rxFactory);
        a_2 gsonFactory = new a_2(new Gson());
        P.a(gsonFactory, "factory == null");
        retrofitBuilder.d.add(gsonFactory);

        OkHttpClient.a_2 builder = new OkHttpClient.a_2();
        // Each of the three timeouts is set to 100 seconds.
        builder.a(100L, TimeUnit.SECONDS);
        builder.b(100L, TimeUnit.SECONDS);
        builder.c(100L, TimeUnit.SECONDS);
        builder.a(UserAccount.sslSocketFactory(), UserAccount.trustManager());
        builder.a(new HeaderInterceptor());
        builder.a(createLoggingInterceptor());
        builder.a(new SignInterceptor("YOUR_APP_KEY"));
        builder.a(ApiCallListener.FACTORY);
        retrofitBuilder.a(new OkHttpClient(builder));
    }

    public static o.b.a_2 createLoggingInterceptor() {
        o.b.a_2 logging = new o.b.a_2(message -> Log.d("Retrofit", message));
        o.b.a_2.a_3 level = o.b.a_2.a_3.BODY;
        if (level == null) {
            throw new NullPointerException("level == null. Use Level.NONE instead.");
        }
        logging.c = level;
        return logging;
    }

    /**
     * Builds a standalone client with the same settings as the shared one, but with the signing
     * and logging interceptors added in the opposite order.
     */
    public static OkHttpClient createHttpClient() {

        RequestHeaders.headers.put("v", "1.1.20");

        OkHttpClient.a_2 builder = new OkHttpClient.a_2();
        builder.a(100L, TimeUnit.SECONDS);
        builder.b(100L, TimeUnit.SECONDS);
        builder.c(100L, TimeUnit.SECONDS);
        builder.a(UserAccount.sslSocketFactory(), UserAccount.trustManager());
        builder.a(new HeaderInterceptor());
        builder.a(new SignInterceptor("YOUR_APP_KEY"));
        builder.a(createLoggingInterceptor());

        builder.a(ApiCallListener.FACTORY);
        return new OkHttpClient(builder);
    }

    public static <T> T createService(Class<T> clazz) {
        RequestHeaders.headers.put("v", "1.1.20");


        L.a_2 builder = retrofitBuilder;
        // The base URL is set again on each call, so it changes the shared builder for everyone.
        builder.a("https://api.portal.example/");

        return builder.a().a(clazz);
    }

}
