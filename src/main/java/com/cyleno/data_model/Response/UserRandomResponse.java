/*
 * Returns a status plus one RatedUser, held in a field of the same name.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;
import com.cyleno.data_model.RatedUser;

public class UserRandomResponse {
    public EResponseStatus StatusCode;
    public RatedUser RatedUser;
}
