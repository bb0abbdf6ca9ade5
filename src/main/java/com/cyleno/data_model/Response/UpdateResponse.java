/*
 * Returns a status plus Version and FileName strings and a primitive long Length.
 */
package com.cyleno.data_model.Response;

import com.cyleno.data_model.Enum.EResponseStatus;

public class UpdateResponse {
    public EResponseStatus StatusCode;
    public String Version;
    public String FileName;
    public long Length;
}
