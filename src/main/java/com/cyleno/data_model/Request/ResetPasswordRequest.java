/*
 * Request body holding only the Email for a password reset.
 */
package com.cyleno.data_model.Request;

public class ResetPasswordRequest {
    public String Email;
}
