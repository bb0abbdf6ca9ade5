/*
 * Ad counters; GetLeft clamps a negative Left to zero, stores that and returns it.
 */
package com.cyleno.data_model;

public class Ad {
	public int Interval;
	public int Left;
	
	public int GetLeft()
	{
		if(this.Left <= 0){
			this.Left = 0;
		}
		return this.Left;
	}
}
