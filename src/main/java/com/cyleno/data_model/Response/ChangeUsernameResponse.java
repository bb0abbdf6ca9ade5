/*
 * Reports the result of a username change through a lone StatusCode field.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class ChangeUsernameResponse {
    public EResponseStatus StatusCode;
}
