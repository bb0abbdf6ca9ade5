/*
 * Reports the deletion of a verification image solely through StatusCode.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class DeleteVerificationImageResponse {
    public EResponseStatus StatusCode;
}
