/*
 * Nests url and is_silhouette in an inner, non-static Data class.
 */
package com.cyleno.data_model.Response;

public class FacebookImageProfileResponse {
    public Data data;

    public class Data {
        public String url;
        public boolean is_silhouette;
    }
}
