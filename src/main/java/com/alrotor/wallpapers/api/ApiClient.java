/*
 * Creates Retrofit service implementations against ApiConfig.baseApiUrl, decoding JSON with one
 * shared Gson instance that reads dates written as yyyy-MM-dd HH:mm:ss.
 */
package com.alrotor.wallpapers.api;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alrotor.wallpapers.helper.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ApiClient {

    /**
     * Shared by every createService call; each call sets the 15 s connect timeout on it again and
     * builds a new OkHttpClient from it.
     */
    private static OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
    private static Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    public static <S> S createService(Class<S> serviceClass) {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(ApiConfig.baseApiUrl)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(httpClientBuilder
                        .connectTimeout(15L, TimeUnit.SECONDS)
                        .build())
                .build();
        return retrofit.create(serviceClass);
    }

}
