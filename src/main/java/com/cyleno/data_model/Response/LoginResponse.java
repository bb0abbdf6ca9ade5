/*
 * Login result that bundles a status, an AccessToken, the User, a list of SystemMessage entries
 * and an Ad, each null until assigned.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Ad;
import com.cyleno.data_model.Enum.EResponseStatus;
import com.cyleno.data_model.SystemMessage;
import com.cyleno.data_model.User;

import java.util.List;

public class LoginResponse {
    public EResponseStatus StatusCode;
    public String AccessToken;
    public User User;
    public List<SystemMessage> SystemMessages;
    public Ad Ad;
}
