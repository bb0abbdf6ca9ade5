/*
 * Carries a new Firebase token together with the operating system string.
 */
package com.cyleno.data_model.Request;

public class UpdateFirebaseTokenRequest {

    public String FirebaseToken;
    public String OperatingSystem;
}
