/*
 * Email and password credentials sent with the Firebase token and operating system.
 */
package com.cyleno.data_model.Request;

public class LoginByEmailAndPasswordRequest {
    public String Email;
    public String Password;
    public String FirebaseToken;
    public String OperatingSystem;
}
