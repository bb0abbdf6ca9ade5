/*
 * Status-only reply for toggling the setting that shows skipped entries.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class ChangeShowSkippedResponse {
    public EResponseStatus StatusCode;
}
