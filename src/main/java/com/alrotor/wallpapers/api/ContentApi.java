package com.alrotor.wallpapers.api;

import b.b.f;
import b.b.s;

import okhttp3.ad;

public interface ContentApi {

    /**
     * lastId asks the server for contents after the newest locally stored id.
     */
    @f(a = "/contents/{apiKey}/{lastId}")
    b.b_2<ad> getContents(
            @s(a = "apiKey") String apiKey,
            @s(a = "lastId") int lastId);

    /**
     * checkSum is the sum of the stored related-app ids, sent so the server can tell what the
     * client already holds.
     */
    @f(a = "/apps/related/{apiKey}/{checkSum}")
    b.b_2<ad> getRelatedApps(
            @s(a = "apiKey") String apiKey,
            @s(a = "checkSum") int checkSum);

}
