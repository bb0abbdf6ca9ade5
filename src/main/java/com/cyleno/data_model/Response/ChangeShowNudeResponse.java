/*
 * Reply to a change of the ShowNude setting, holding just StatusCode.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class ChangeShowNudeResponse {
    public EResponseStatus StatusCode;
}
