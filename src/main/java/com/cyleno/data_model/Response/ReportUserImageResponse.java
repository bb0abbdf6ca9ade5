/*
 * Carries only the status of reporting a user image.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class ReportUserImageResponse {
    public EResponseStatus StatusCode;
}
