/*
 * Collects the fields of a new account, including FacebookId and GooglePlusId strings.
 */
package com.cyleno.data_model.Request;

import com.cyleno.data_model.Enum.EGender;
import com.cyleno.data_model.Enum.ELanguage;

public class RegistrationRequest {
    public String Username;
    public String Email;
    public String Password;
    public EGender Gender;
    /**
     * DateOfBirth is a boxed Long and may be null, unlike the primitive CityId, which defaults to
     * 0.
     */
    public Long DateOfBirth;
    public int CityId;
    public String FirebaseToken;
    public ELanguage Language;
    public String OperatingSystem;
    public String FacebookId;
    public String GooglePlusId;
}
