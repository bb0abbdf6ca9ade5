/*
 * Serializable filter for rate history whose defaults select both genders and show skipped and
 * reported entries.
 */
package com.cyleno.data_model.Filters;

import com.cyleno.data_model.Enum.EUserGenderFilter;

import java.io.Serializable;

public class RateHistoryFilter implements Serializable {
    public EUserGenderFilter Gender = EUserGenderFilter.BOTH;
    public boolean ShowSkipped = true;
    public boolean ShowReported = true;
    /**
     * Starts with each rating value from 1 to 10 listed.
     */
    public Integer[] ShowRatings = new Integer[] { 1, 2, 3, 4, 5, 6, 7, 8, 9, 10 };
}
