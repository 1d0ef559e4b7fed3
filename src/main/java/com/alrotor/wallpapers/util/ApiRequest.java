package com.alrotor.wallpapers.util;

import android.util.Log;

import b.l;

import com.google.a.f;
import com.google.a.g;
import com.alrotor.wallpapers.api.ApiClient;
import com.alrotor.wallpapers.api.ContentApi;
import com.alrotor.wallpapers.model.ApiResponse;
import com.alrotor.wallpapers.model.enums.ResponseCodes;

import java.lang.reflect.Type;

import okhttp3.ad;

/**
 * Base for API calls; subclasses set the call and override onRequestStart and onResponse.
 */
public class ApiRequest {

    private static String logTag = "d";

    /**
     * Dates in responses are parsed as yyyy-MM-dd HH:mm:ss.
     */
    private static f gson
            = new g().a("yyyy-MM-dd HH:mm:ss").a();

    private ContentApi apiService = ApiClient.createService(ContentApi.class);
    private Type responseType;
    private b.b_2<ad> call;

    private ApiRequest() {
    }

    protected ApiRequest(Type responseType) {
        this.responseType = responseType;
    }

    public void onRequestStart() {
    }

    protected void setCall(b.b_2<ad> call) {
        this.call = call;
    }

    public void onResponse(ApiResponse apiResponse) {
    }

    protected ContentApi getApiService() {
        return apiService;
    }

    /**
     * A Call can be enqueued once, so execute runs only once per setCall.
     */
    public synchronized void execute() {

        onRequestStart();

        this.call.a(new b.d<ad>() {
            @Override
            public void a(b.b_2<ad> call, l<ad> response) {
                try {
                    // Error responses are parsed from the error body
                    onResponse(ResponseCodes.fromInt(response.a()).isSuccess() ?
                            ApiResponse.build().fromJson(ApiRequest.gson, response.b().e(), responseType) :
                            ApiResponse.build().fromJson(ApiRequest.gson, response.c().e(), responseType));

                } catch (Exception e) {

                    // A missing body or error body lands here and is reported as UNKNOWN.
                    Log.e(logTag, "onResponse: ", e);
                    onResponse(ApiResponse.build().fromEnum(ResponseCodes.UNKNOWN));

                }
            }

            @Override
            public void a(b.b_2<ad> call, Throwable t) {
                Log.e(logTag, "Error", t);
                onResponse(ApiResponse.build().fromEnum(ResponseCodes.UNKNOWN));
            }
        });


    }


}
