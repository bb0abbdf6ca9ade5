/*
 * Reply to a location change with a single EResponseStatus and no data.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class ChangeLocationResponse {
    public EResponseStatus StatusCode;
}
