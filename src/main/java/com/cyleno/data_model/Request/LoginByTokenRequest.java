/*
 * Carries only the Firebase token and operating system, with no credential fields.
 */
package com.cyleno.data_model.Request;

public class LoginByTokenRequest {
    public String FirebaseToken;
    public String OperatingSystem;
}
