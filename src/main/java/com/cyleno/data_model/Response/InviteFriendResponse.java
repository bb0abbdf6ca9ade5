/*
 * Reports the result of an invite only through the StatusCode field.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class InviteFriendResponse {
    public EResponseStatus StatusCode;
}
