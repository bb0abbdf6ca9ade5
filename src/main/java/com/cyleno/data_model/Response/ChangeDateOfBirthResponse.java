/*
 * Carries only the EResponseStatus outcome of a date-of-birth change.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class ChangeDateOfBirthResponse {
    public EResponseStatus StatusCode;
}
