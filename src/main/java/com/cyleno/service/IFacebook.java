package com.cyleno.service;

import com.cyleno.data_model.Response.FacebookCountryInfoResponse;
import com.cyleno.data_model.Response.FacebookImageProfileResponse;

import kb.b_2;

import mb.f;
import mb.s_2;
import mb.t_2;

import ua.f0_2;

/**
 * Each path is a full Graph API URL, unlike the relative paths in IRateMeAPIService.
 */
public interface IFacebook
{
	/**
	 * redirect=false asks for the picture's data instead of a redirect to the image.
	 */
	@f("https://graph.facebook.com/{facebookId}/picture?redirect=false")
	b_2<FacebookImageProfileResponse> CheckImageProfile( @s_2("facebookId") String facebookId );
	
	@f("https://graph.facebook.com/{facebookId}/picture?width=1024")
	b_2<f0_2> GetImageProfile( @s_2("facebookId") String facebookId );
	
	@f("https://graph.facebook.com/v2.2/{countryId}")
	b_2<FacebookCountryInfoResponse> GetCountryInfo( @s_2("countryId") String countryId, @t_2("access_token") String accessToken );
}
