/*
 * Declares the two GET endpoints; each puts the API key and a number in the URL path and returns
 * the raw response body for the caller to parse.
 */
package com.alrotor.wallpapers.api;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

import okhttp3.ResponseBody;

public interface ContentApi {

    /**
     * The leading slash makes Retrofit resolve this path from the host root of the base URL,
     * dropping any path the base URL has.
     */
    @GET("/contents/{apiKey}/{lastId}")
    Call<ResponseBody> getContents(
            @Path("apiKey") String apiKey,
            @Path("lastId") int lastId);

    @GET("/apps/related/{apiKey}/{checkSum}")
    Call<ResponseBody> getRelatedApps(
            @Path("apiKey") String apiKey,
            @Path("checkSum") int checkSum);

}
