/*
 * Pairs a GooglePlusToken with the Firebase token and operating system string.
 */
package com.cyleno.data_model.Request;

public class LoginByGoogleRequest {
    public String GooglePlusToken;
    public String FirebaseToken;
    public String OperatingSystem;
}
