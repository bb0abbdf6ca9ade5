/*
 * Reports the result of a language change solely through its StatusCode field.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class ChangeLanguageResponse {
    public EResponseStatus StatusCode;
}
