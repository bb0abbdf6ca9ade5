/*
 * Status-only response for a rating filter change, with no other fields.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class ChangeRatingFilterResponse {
    public EResponseStatus StatusCode;
}
