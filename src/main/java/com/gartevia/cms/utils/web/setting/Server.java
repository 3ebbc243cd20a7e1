/*
 * Lazily created singleton that builds the Retrofit ApiService. getService creates one
 * OkHttpClient on first use and reuses it. It builds a new Retrofit on every call from
 * UrlUtil.getUrl(), so a changed base URL takes effect on the next call. The client runs
 * HeadInterceptor first, then a body-level logging interceptor.
 */
package com.gartevia.cms.utils.web.setting;

import com.gartevia.cms.utils.UrlUtil;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class Server {
    private static final String TAG = Server.class.getSimpleName();
    public final static int SHORT_CONNECT_TIME_OUT = 5;
    private final static int CONNECT_TIME_OUT = 20;

    private OkHttpClient mOkHttpClient;
    private static Server single = null;

    /**
     * Synchronized so that concurrent first calls create a single instance.
     */
    public static synchronized Server getInstance() {
        if (single == null) {
            single = new Server();
        }
        return single;
    }

    /**
     * needToken is only stored by HeadInterceptor, whose intercept passes the request through
     * unchanged either way.
     */
    private OkHttpClient initOkHttp(boolean needToken, int timeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        builder.addInterceptor(new HeadInterceptor(needToken));


        // The logger lambda is empty, so BODY level still reads request and response bodies but
        // writes nothing out.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(message -> {
        });
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addInterceptor(loggingInterceptor);

        builder.connectTimeout(timeout, TimeUnit.SECONDS);//连接超时
        builder.readTimeout(timeout, TimeUnit.SECONDS); //读取
        builder.writeTimeout(timeout, TimeUnit.SECONDS);  //写入

        // 错误重连
        builder.retryOnConnectionFailure(true);

        return builder.build();
    }

    public ApiService getService() {
        if (mOkHttpClient == null) {
            // The shared client is built with needToken false and CONNECT_TIME_OUT, 20 seconds,
            // for connect, read and write.
            mOkHttpClient = initOkHttp(false, CONNECT_TIME_OUT);
        }

        String BASE_URL = UrlUtil.getUrl();
        // Retrofit requires the base URL to end in '/', otherwise build() throws
        // IllegalArgumentException.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL).client(mOkHttpClient)
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(ApiService.class);
    }

    public class HeadInterceptor implements Interceptor {

        private boolean withToken;

        public HeadInterceptor(boolean withToken) {
            this.withToken = withToken;
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            Response response = chain.proceed(chain.request());
            return response;
        }
    }

}
