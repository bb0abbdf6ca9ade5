/*
 * Returns a status, an IsPremium flag and a nullable Long PremiumExpired value.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class IsPremiumResponse {
    public EResponseStatus StatusCode;
    public boolean IsPremium;
    public Long PremiumExpired;
}
