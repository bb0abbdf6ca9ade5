/*
 * Request body with a single Guid string for the user to ignore.
 */
package com.cyleno.data_model.Request;

public class IgnoreUserRequest {
    public String Guid;
}
