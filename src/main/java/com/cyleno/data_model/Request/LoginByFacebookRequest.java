/*
 * Pairs a Facebook token with the Firebase token and operating system string.
 */
package com.cyleno.data_model.Request;

public class LoginByFacebookRequest {
    public String FacebookToken;
    public String FirebaseToken;
    public String OperatingSystem;
}
