/*
 * Reply holding just the EResponseStatus of a notification setting change.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class ChangeAndroidNotificationResponse {
    public EResponseStatus StatusCode;
}
