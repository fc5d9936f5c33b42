/*
 * Lazily builds one shared Retrofit instance over OkHttp and hands out BookApi proxies from it.
 * Responses come back as raw strings through the scalars converter and are wrapped in RxJava 2
 * Observables.
 */
package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiServiceProvider {

    private static Retrofit retrofit;

    public static BookApi getBookService() {
        // Each call creates a new proxy, but all proxies share the cached Retrofit and its HTTP
        // client.
        return getRetrofit().create(BookApi.class);
    }

    private static Retrofit getRetrofit() {
        // Built on first use and then kept in the static field, so later calls reuse the same
        // client and timeouts.
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(10, TimeUnit.SECONDS);
            builder.writeTimeout(10, TimeUnit.SECONDS);
            builder.connectTimeout(5, TimeUnit.SECONDS);
            OkHttpClient client = builder.build();
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://api.books.example/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .client(client)
                    .build();
        }
        return retrofit;
    }

}
