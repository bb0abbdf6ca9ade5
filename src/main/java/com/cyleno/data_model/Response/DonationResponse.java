/*
 * Returns the outcome of a donation as a single EResponseStatus value.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class DonationResponse {
    public EResponseStatus StatusCode;
}
