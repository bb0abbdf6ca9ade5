/*
 * Serializable tutorial flags; UndoRating starts true.
 */
package com.cyleno.data_model;

import java.io.Serializable;

public class Tutorial implements Serializable {
	public boolean UndoRating = true;
}
