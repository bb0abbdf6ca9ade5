/*
 * Has lower-case link and id fields and, unlike the other responses here, no StatusCode.
 */
package com.cyleno.data_model.Response;

public class FacebookCountryInfoResponse {
    public String link;
    public int id;
}
