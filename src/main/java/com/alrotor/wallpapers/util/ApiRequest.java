/*
 * Base class for asynchronous API calls. A subclass passes the expected data type to the
 * constructor, builds a Retrofit call from getApiService, stores it with setCall and then calls
 * execute. execute fires onRequestStart and enqueues the call. It passes an ApiResponse to
 * onResponse for each outcome: success, error status, unreadable body or network failure.
 */
package com.alrotor.wallpapers.util;

import android.util.Log;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.alrotor.wallpapers.api.ApiClient;
import com.alrotor.wallpapers.api.ContentApi;
import com.alrotor.wallpapers.model.ApiResponse;
import com.alrotor.wallpapers.model.enums.ResponseCodes;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

public class ApiRequest {

    private static String logTag = ApiRequest.class.getSimpleName();

    /**
     * Shared by every request; date strings in the data must match the year-month-day
     * hours:minutes:seconds pattern to parse.
     */
    private static Gson gson
            = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create();

    private ContentApi apiService = ApiClient.createService(ContentApi.class);
    private Type responseType;
    /**
     * Must be set before execute. A Retrofit Call can be enqueued only once, so running execute
     * twice on the same call throws.
     */
    private Call<ResponseBody> call;

    private ApiRequest() {
    }

    protected ApiRequest(Type responseType) {
        this.responseType = responseType;
    }

    /**
     * Hook for subclasses, called first by execute; it does nothing by default.
     */
    public void onRequestStart() {
    }

    protected void setCall(Call<ResponseBody> call) {
        this.call = call;
    }

    /**
     * Receives every outcome of execute; it does nothing by default, so a subclass must override
     * it to see results.
     */
    public void onResponse(ApiResponse apiResponse) {
    }

    protected ContentApi getApiService() {
        return apiService;
    }

    public synchronized void execute() {

        onRequestStart();

        this.call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Error responses are parsed from the error body
                    ApiRequest.this.onResponse(ResponseCodes.fromInt(response.code()).isSuccess() ?
                            ApiResponse.build().fromJson(ApiRequest.gson, response.body().string(), responseType) :
                            ApiResponse.build().fromJson(ApiRequest.gson, response.errorBody().string(), responseType));

                } catch (Exception e) {

                    Log.e(logTag, "onResponse: ", e);
                    // Reading the body failed, so the caller still gets a callback, an UNKNOWN
                    // response with code 0.
                    ApiRequest.this.onResponse(ApiResponse.build().fromEnum(ResponseCodes.UNKNOWN));

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(logTag, "Error", t);
                // Network errors and cancellations land here and are reported the same way as
                // unreadable bodies.
                ApiRequest.this.onResponse(ApiResponse.build().fromEnum(ResponseCodes.UNKNOWN));
            }
        });


    }


}
