/*
 * The Guid list starts empty rather than null, and ShowNude defaults to false.
 */
package com.cyleno.data_model.Request;

import java.util.ArrayList;
import java.util.List;

public class RandomUserRequest {
    public List<String> Guid = new ArrayList<>();
    public boolean ShowNude;
}
