/*
 * Request body with a single Guid string identifying the image to report.
 */
package com.cyleno.data_model.Request;

public class ReportUserImageRequest {
    public String Guid;
}
