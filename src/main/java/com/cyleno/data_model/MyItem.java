/*
 * Map cluster item for a country or city: the position is fixed at construction and returned to
 * the clustering code through getPosition, while name, votes, rating, viewport corners and country
 * id are set afterwards.
 */
package com.cyleno.data_model;

import com.google.android.gms.maps.model.LatLng;

import app.cluster.ClusterItem;

public class MyItem implements ClusterItem  {
    private final LatLng mPosition;
    private String mTitle;

    public String name;
    public int votes;
    public float rating;
    public boolean isCountry; // country or city
    
    public LatLng sViewport;
    public LatLng nViewport;
    public int countryId;

    public MyItem(double lat, double lng) {
        mPosition = new LatLng(lat, lng);
    }

    @Override
    public LatLng getPosition() {
        return mPosition;
    }

	public String getTitle() {
		return mTitle;
	}

	public void setTitle(String mTitle) {
		this.mTitle = mTitle;
	}

	/**
	 * Always returns null, so the item supplies no snippet.
	 */
	public String getSnippet() {
		return null;
	}

   
}
