/*
 * Reply to a preference change, consisting solely of an EResponseStatus value.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class ChangePreferenceResponse {
    public EResponseStatus StatusCode;
}
