/*
 * Holds a new password with the Firebase token and operating system string.
 */
package com.cyleno.data_model.Request;

public class ChangePasswordRequest {
    public String Password;
    public String FirebaseToken;
    public String OperatingSystem;
}
