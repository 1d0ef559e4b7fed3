package com.alrotor.wallpapers.api;

import b.m;

import com.google.a.f;
import com.google.a.g;
import com.alrotor.wallpapers.helper.ApiConfig;

import java.util.concurrent.TimeUnit;

import okhttp3.x;

public class ApiClient {

    /**
     * One shared builder; each createService call sets the timeout on it again and builds a new
     * client.
     */
    private static x.a_2 httpClientBuilder = new x.a_2();
    /**
     * Dates in JSON are parsed with the pattern yyyy-MM-dd HH:mm:ss.
     */
    private static f gson = new g().a("yyyy-MM-dd HH:mm:ss").a();

    /**
     * Builds a new Retrofit instance on every call, with a 15-second timeout and Gson conversion.
     */
    public static <S> S createService(Class<S> serviceClass) {
        m retrofit = new m.a_2()
                .a(ApiConfig.baseApiUrl)
                .a(b.a.a.a_2.a(gson))
                .a(httpClientBuilder
                        .a(15L, TimeUnit.SECONDS)
                        .a())
                .a();
        return retrofit.a(serviceClass);
    }

}
