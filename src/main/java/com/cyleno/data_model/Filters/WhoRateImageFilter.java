/*
 * Serializable filter for who rated an image whose defaults select both user image options and
 * both genders, and show skipped entries.
 */
package com.cyleno.data_model.Filters;

import com.cyleno.data_model.Enum.EUserGenderFilter;
import com.cyleno.data_model.Enum.EUserImageFilter;

import java.io.Serializable;

public class WhoRateImageFilter implements Serializable {
    public EUserImageFilter ShowUser = EUserImageFilter.BOTH;
    public EUserGenderFilter Gender = EUserGenderFilter.BOTH;
    public boolean ShowSkipped = true;
    /**
     * Starts with each rating value from 1 to 10 listed.
     */
    public Integer[] ShowRatings = new Integer[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
}
