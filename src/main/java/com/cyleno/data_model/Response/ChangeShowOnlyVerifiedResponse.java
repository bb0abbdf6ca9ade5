/*
 * Carries only the status of changing the show-only-verified setting.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class ChangeShowOnlyVerifiedResponse {
    public EResponseStatus StatusCode;
}
