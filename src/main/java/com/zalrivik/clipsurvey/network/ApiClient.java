/*
 * Builds the Retrofit client of the app's API: AppConstants.API_URL as base, Gson for the bodies.
 * It is built on each call, so a changed API_URL is used from the next call on. After a socket
 * failure the upload screen hands in a client with longer timeouts, which later calls use.
 */
package com.zalrivik.clipsurvey.network;

import com.zalrivik.clipsurvey.AppConstants;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static OkHttpClient okHttpClient = new OkHttpClient();

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(AppConstants.API_URL)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    public static void reconnectTimeoutException(OkHttpClient client) {
        okHttpClient = client;
    }
}
