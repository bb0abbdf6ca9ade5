/*
 * Retrofit declarations for three Graph API requests: picture data without a redirect, the picture
 * itself as a raw body at width 1024, and country data that needs an access token.
 */
package com.cyleno.service;

import com.cyleno.data_model.Response.FacebookCountryInfoResponse;
import com.cyleno.data_model.Response.FacebookImageProfileResponse;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import okhttp3.ResponseBody;

public interface IFacebook
{
	/**
	 * Absolute URLs here bypass the base URL of the Retrofit instance.
	 */
	@GET("https://graph.facebook.com/{facebookId}/picture?redirect=false")
	Call<FacebookImageProfileResponse> CheckImageProfile( @Path("facebookId") String facebookId );
	
	@GET("https://graph.facebook.com/{facebookId}/picture?width=1024")
	Call<ResponseBody> GetImageProfile( @Path("facebookId") String facebookId );
	
	@GET("https://graph.facebook.com/v2.2/{countryId}")
	Call<FacebookCountryInfoResponse> GetCountryInfo( @Path("countryId") String countryId, @Query("access_token") String accessToken );
}
