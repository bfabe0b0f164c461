/*
 * Retrofit endpoints that register or sign a user in. Each one posts a form-encoded body with
 * device_id, device_os, device_version and device_product, and hands an AuthResponse to the
 * callback. Registration, email login and Facebook login share one auth path and differ only in
 * the fields they send, while Google sign-in has its own path.
 */
package com.calrevel.rest.service;

import com.calrevel.rest.response.AuthResponse;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.POST;

public interface AuthService {

    /**
     * Registration sends the login fields plus a name and, when given, the birthday (in the API's date format).
     */
    @FormUrlEncoded
    @POST("/api/v1.1/user/auth/")
    void register(@Field("email") String email, @Field("name") String name, @Field("password") String password,
                  @Field("birthday") String birthday,
                  @Field("device_id") String deviceId, @Field("device_os") String deviceOs,
                  @Field("device_version") String deviceVersion, @Field("device_product") String deviceProduct, Callback<AuthResponse> callback);

    /**
     * Email and password login; the two login overloads differ in parameter count, so Java picks
     * one by the arguments given.
     */
    @FormUrlEncoded
    @POST("/api/v1.1/user/auth/")
    void login(@Field("email") String email, @Field("password") String password,
               @Field("device_id") String deviceId, @Field("device_os") String deviceOs,
               @Field("device_version") String deviceVersion, @Field("device_product") String deviceProduct, Callback<AuthResponse> callback);

    /**
     * Facebook login sends only the Facebook token, in place of email and password.
     */
    @FormUrlEncoded
    @POST("/api/v1.1/user/auth/")
    void login(@Field("facebook_token") String token, @Field("device_id") String deviceId,
               @Field("device_os") String deviceOs, @Field("device_version") String deviceVersion,
               @Field("device_product") String deviceProduct, Callback<AuthResponse> callback);

    /**
     * Google sign-in sends the ID token that Google gave the app for this server.
     */
    @FormUrlEncoded
    @POST("/api/v1.1/user/auth/google/")
    void loginWithGoogle(@Field("id_token") String idToken, @Field("device_id") String deviceId,
               @Field("device_os") String deviceOs, @Field("device_version") String deviceVersion,
               @Field("device_product") String deviceProduct, Callback<AuthResponse> callback);

}
