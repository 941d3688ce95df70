package com.daldaria.ciboemployeeapp.presenter.retrofit;

import android.os.Handler;
import android.os.Looper;

import com.daldaria.ciboemployeeapp.domain.Constants;

import java.util.concurrent.Executor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit client on Constants.HOST_NAME, or on the base URL given by the system property
 * "employee.api.host". Callbacks run on the main thread, as the screens that update views from them
 * need.
 */
public class ApiClient {

    public static final String HOST_PROPERTY = "employee.api.host";

    private static Retrofit retrofit;
    private static String baseUrl;

    public static synchronized Retrofit getClient() {
        String host = System.getProperty(HOST_PROPERTY, Constants.HOST_NAME);
        if (retrofit == null || !host.equals(baseUrl)) {
            baseUrl = host;
            retrofit = new Retrofit.Builder()
                    .baseUrl(host)
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(new Executor() {
                        private final Handler handler = new Handler(Looper.getMainLooper());

                        @Override
                        public void execute(Runnable command) {
                            handler.post(command);
                        }
                    })
                    .build();
        }
        return retrofit;
    }
}
