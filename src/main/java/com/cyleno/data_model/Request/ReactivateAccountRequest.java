/*
 * Carries only the Firebase token and operating system string for reactivation.
 */
package com.cyleno.data_model.Request;

public class ReactivateAccountRequest {
    public String FirebaseToken;
    public String OperatingSystem;
}
