/*
 * Status-only response to clearing a user's ratings.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class ClearUserRatingsResponse {
    public EResponseStatus StatusCode;
}
