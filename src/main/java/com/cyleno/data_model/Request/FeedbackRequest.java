/*
 * Bundles a feedback type, free text and a version string into one request.
 */
package com.cyleno.data_model.Request;

import com.cyleno.data_model.Enum.EFeedbackType;

public class FeedbackRequest {
    public EFeedbackType FeedbackType;
    public String Text;
    public String Version;
}
