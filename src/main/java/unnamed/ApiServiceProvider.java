package unnamed;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ApiServiceProvider {

    private static aev retrofit;

    /**
     * Each call creates the BookApi service from the shared instance built on first use.
     */
    public static BookApi getBookService() {
        return getRetrofit().a(BookApi.class);
    }

    /**
     * Built once and cached, with a 5 s connect timeout and 10 s read and write timeouts.
     */
    private static aev getRetrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(10, TimeUnit.SECONDS);
            builder.writeTimeout(10, TimeUnit.SECONDS);
            builder.connectTimeout(5, TimeUnit.SECONDS);
            OkHttpClient client = builder.build();
            retrofit = new aev.a()
                    .a("http://api.books.example/")
                    .a(afi.a())
                    .a(aff.a())
                    .a(client)
                    .a();
        }
        return retrofit;
    }

}
