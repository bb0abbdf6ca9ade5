/*
 * Declares the app server's REST calls for Retrofit, which builds the implementation and resolves
 * each relative path against its base URL. The calls cover updates, sign-in and registration,
 * location, account settings, verification images, chat, user images and ratings, feedback and
 * history, donation and QR authorization. Every method returns a Call that sends nothing until
 * execute or enqueue, and a Call runs only once, so a retry needs clone. Some response types are
 * shared, such as LoginResponse across every sign-in call and reactivation, and GetChatResponse
 * across the three chat list calls.
 */
package com.cyleno.service;

import com.cyleno.data_model.Enum.ERatingFilter;
import com.cyleno.data_model.Request.BlockChatRequest;
import com.cyleno.data_model.Request.ChangePasswordRequest;
import com.cyleno.data_model.Request.DeleteChatRequest;
import com.cyleno.data_model.Request.FeedbackRequest;
import com.cyleno.data_model.Request.GetMessageRequest;
import com.cyleno.data_model.Request.GooglePlayDonationRequest;
import com.cyleno.data_model.Request.IgnoreUserRequest;
import com.cyleno.data_model.Request.LoginByEmailAndPasswordRequest;
import com.cyleno.data_model.Request.LoginByFacebookRequest;
import com.cyleno.data_model.Request.LoginByGoogleRequest;
import com.cyleno.data_model.Request.LoginByTokenRequest;
import com.cyleno.data_model.Request.RandomUserRequest;
import com.cyleno.data_model.Request.RateHistoryRequest;
import com.cyleno.data_model.Request.RateImageRequest;
import com.cyleno.data_model.Request.ReactivateAccountRequest;
import com.cyleno.data_model.Request.RegistrationRequest;
import com.cyleno.data_model.Request.ReportUserImageRequest;
import com.cyleno.data_model.Request.ResetPasswordRequest;
import com.cyleno.data_model.Request.SendMessageRequest;
import com.cyleno.data_model.Request.UnblockChatRequest;
import com.cyleno.data_model.Request.UpdateFirebaseTokenRequest;
import com.cyleno.data_model.Request.UpdateImagesDataRequest;
import com.cyleno.data_model.Request.UploadImageRequest;
import com.cyleno.data_model.Request.UploadVerificationImageRequest;
import com.cyleno.data_model.Request.WhoRateImageRequest;
import com.cyleno.data_model.Response.AuthorizeUserByQRCodeResponse;
import com.cyleno.data_model.Response.BlockChatResponse;
import com.cyleno.data_model.Response.ChangeAndroidNotificationResponse;
import com.cyleno.data_model.Response.ChangeDateOfBirthResponse;
import com.cyleno.data_model.Response.ChangeGenderResponse;
import com.cyleno.data_model.Response.ChangeLanguageResponse;
import com.cyleno.data_model.Response.ChangeLocationResponse;
import com.cyleno.data_model.Response.ChangePasswordResponse;
import com.cyleno.data_model.Response.ChangePreferenceResponse;
import com.cyleno.data_model.Response.ChangeRatingFilterResponse;
import com.cyleno.data_model.Response.ChangeShowOnlyVerifiedResponse;
import com.cyleno.data_model.Response.ChangeShowSkippedResponse;
import com.cyleno.data_model.Response.ChangeUsernameResponse;
import com.cyleno.data_model.Response.CityRatingResponse;
import com.cyleno.data_model.Response.ClearIgnoreUserResponse;
import com.cyleno.data_model.Response.ClearRateHistoryResponse;
import com.cyleno.data_model.Response.ClearUserRatingsResponse;
import com.cyleno.data_model.Response.CountryLookupResponse;
import com.cyleno.data_model.Response.CountryRatingResponse;
import com.cyleno.data_model.Response.DeactivateAccountResponse;
import com.cyleno.data_model.Response.DeleteChatResponse;
import com.cyleno.data_model.Response.DeleteImageResponse;
import com.cyleno.data_model.Response.DeleteVerificationImageResponse;
import com.cyleno.data_model.Response.DonationResponse;
import com.cyleno.data_model.Response.GetChatResponse;
import com.cyleno.data_model.Response.GetMessagesResponse;
import com.cyleno.data_model.Response.IgnoreUserResponse;
import com.cyleno.data_model.Response.ImageResponse;
import com.cyleno.data_model.Response.InviteFriendResponse;
import com.cyleno.data_model.Response.IsPremiumResponse;
import com.cyleno.data_model.Response.LoginResponse;
import com.cyleno.data_model.Response.NearestLocationByLatLongResponse;
import com.cyleno.data_model.Response.RateHistoryResponse;
import com.cyleno.data_model.Response.RateImageResponse;
import com.cyleno.data_model.Response.RateStatisticsResponse;
import com.cyleno.data_model.Response.ReadSystemMessageResponse;
import com.cyleno.data_model.Response.RegistrationResponse;
import com.cyleno.data_model.Response.ReportUserImageResponse;
import com.cyleno.data_model.Response.ResetPasswordResponse;
import com.cyleno.data_model.Response.SendFeedbackResponse;
import com.cyleno.data_model.Response.SendMessageResponse;
import com.cyleno.data_model.Response.UnblockChatResponse;
import com.cyleno.data_model.Response.UpdateFirebaseTokenResponse;
import com.cyleno.data_model.Response.UpdateImagesDataResponse;
import com.cyleno.data_model.Response.UpdateResponse;
import com.cyleno.data_model.Response.UploadImageResponse;
import com.cyleno.data_model.Response.UploadVerificationImageResponse;
import com.cyleno.data_model.Response.UserRandomResponse;
import com.cyleno.data_model.Response.UserVerificationDataResponse;
import com.cyleno.data_model.Response.WhoRateImageResponse;

import okhttp3.ResponseBody;

import retrofit2.Call;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;

/**
 * Paths are relative. Calls for a signed-in user pass accessToken and deviceId through @Header. Login,
 * registration, password reset and GooglePlayDonation vary from this, and CheckForUpdate,
 * CountryLookup and GetNearestLocationByLatLong pass neither.
 */
public interface IRateMeAPIService
{
	/**
	 * version becomes a query string, api/android/update?version=..., resolved against the base
	 * URL; a null version drops the parameter.
	 */
	@GET("api/android/update")
	Call<UpdateResponse> CheckForUpdate( @Query("version") String version );

	/**
	 * The update file that CheckForUpdate names in FileName.
	 */
	@Streaming
	@GET("api/android/download/{fileName}")
	Call<ResponseBody> DownloadUpdate( @Path("fileName") String fileName );
	
	/**
	 * Sign-in calls carry deviceId but no accessToken, and the request object is turned into the
	 * body by the converter set on the Retrofit instance.
	 */
	@POST("api/user/login/facebook")
	Call<LoginResponse> FacebookLogin( @Header("deviceId") String deviceId, @Body LoginByFacebookRequest facebookLoginArgs );
	
	/**
	 * Same shape as FacebookLogin; only the path and request type differ, and the result is the
	 * same LoginResponse.
	 */
	@POST("api/user/login/email")
	Call<LoginResponse> EmailLogin( @Header("deviceId") String deviceId, @Body LoginByEmailAndPasswordRequest model );
	
	@POST("api/user/login/google")
	Call<LoginResponse> GoogleLogin( @Header("deviceId") String deviceId, @Body LoginByGoogleRequest model );
	
	/**
	 * Registration returns its own RegistrationResponse rather than LoginResponse.
	 */
	@POST("api/user/registration")
	Call<RegistrationResponse> Registration( @Header("deviceId") String deviceId, @Body RegistrationRequest model );
	
	/**
	 * No parameters, headers or body are declared.
	 */
	@GET("api/location/country/lookup")
	Call<CountryLookupResponse> CountryLookup( );
	
	/**
	 * latitude and longitude are boxed Doubles; Retrofit leaves out a query parameter whose value
	 * is null, so a null coordinate is absent from the URL.
	 */
	@GET("api/location/nearest")
	Call<NearestLocationByLatLongResponse> GetNearestLocationByLatLong( @Query("latitude") Double latitude, @Query("longitude") Double longitude );
	
	/**
	 * Call<Void> discards any response body, so success can only be read from the HTTP status.
	 */
	@POST("api/user/logout")
	Call<Void> Logout( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId );
	
	/**
	 * Unlike the other sign-in calls, this one sends an accessToken header along with its body.
	 */
	@POST("api/user/login/token")
	Call<LoginResponse> TokenLogin( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Body LoginByTokenRequest model );
	
	/**
	 * Sent before sign-in, so only deviceId goes in a header.
	 */
	@POST("api/user/password/reset")
	Call<ResetPasswordResponse> ResetPassword( @Header("deviceId") String deviceId, @Body ResetPasswordRequest model );
	
	/**
	 * The change goes in the body, unlike the setting calls below, which each put one value in the
	 * query.
	 */
	@POST("api/user/changePassword")
	Call<ChangePasswordResponse> ChangePassword( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Body ChangePasswordRequest changePasswordArgs );
	
	/**
	 * dateOfBirth is sent as a long through @Query, not in a body.
	 */
	@POST("api/user/changeDateOfBirth")
	Call<ChangeDateOfBirthResponse> ChangeDateOfBirth( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Query("dateOfBirth") long dateOfBirth );
	
	/**
	 * Retrofit URL-encodes query values by default, so a username with spaces or symbols needs no
	 * escaping by the caller.
	 */
	@POST("api/user/changeUsername")
	Call<ChangeUsernameResponse> ChangeUsername( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Query("username") String username );
	
	/**
	 * gender, location id, preference and language are plain ints in the query; nothing here
	 * defines their meaning.
	 */
	@POST("api/user/changeGender")
	Call<ChangeGenderResponse> ChangeGender( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Query("gender") int gender );
	
	@POST("api/user/changeLocation")
	Call<ChangeLocationResponse> ChangeLocation( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Query("id") int id );
	
	@POST("api/user/changePreference")
	Call<ChangePreferenceResponse> ChangePreference( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Query("preference") int preference );
	
	/**
	 * A non-String query value is turned into text by the converter factory's string converter if
	 * one exists, otherwise by toString, which for an enum is its constant name unless overridden.
	 */
	@POST("api/user/changeRatingFilter")
	Call<ChangeRatingFilterResponse> ChangeRatingFilter( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Query("ratingFilter") ERatingFilter ratingFilter );
	
	/**
	 * Booleans are sent as the text true or false.
	 */
	@POST("api/user/changeShowOnlyVerified")
	Call<ChangeShowOnlyVerifiedResponse> ChangeShowOnlyVerified( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Query("showOnlyVerified") boolean showOnlyVerified );
	
	@POST("api/user/changeShowSkipped")
	Call<ChangeShowSkippedResponse> ChangeShowSkipped( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Query("showSkipped") boolean showSkipped );
	
	@POST("api/user/changeAndroidNotification")
	Call<ChangeAndroidNotificationResponse> ChangeAndroidNotification( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Query("notification") boolean notification );
	
	@POST("api/user/changeLanguage")
	Call<ChangeLanguageResponse> ChangeLanguage( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Query("language") int language );
	
	/**
	 * Deactivation takes no body, while ReactivateAccount needs one and returns a LoginResponse
	 * like a sign-in.
	 */
	@POST("api/user/deactivateAccount")
	Call<DeactivateAccountResponse> DeactivateAccount( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId );
	
	@POST("api/user/reactivate")
	Call<LoginResponse> ReactivateAccount( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Body ReactivateAccountRequest model );
	
	@POST("api/user/firebaseToken")
	Call<UpdateFirebaseTokenResponse> UpdateFirebaseToken( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Body UpdateFirebaseTokenRequest model );
	
	/**
	 * A POST with only the two headers, as are several calls below such as GetRateStatistics and
	 * ClearRateHistory.
	 */
	@POST("api/user/isPremium")
	Call<IsPremiumResponse> IsPremium( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId );
	
	/**
	 * The only GET among the verification calls; upload sends a body, and delete sends nothing
	 * beyond the headers.
	 */
	@GET("api/user/verification")
	Call<UserVerificationDataResponse> GetUserVerificationData( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId );
	
	@POST("api/user/verification/image/upload")
	Call<UploadVerificationImageResponse> UploadVerificationImage( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Body UploadVerificationImageRequest model );
	
	@POST("api/user/verification/image/delete")
	Call<DeleteVerificationImageResponse> DeleteVerificationImage( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId );
	
	/**
	 * Sending, fetching, deleting, blocking and unblocking in chat each take a request body, while
	 * the chat list calls use the query or nothing.
	 */
	@POST("api/chat/message/send")
	Call<SendMessageResponse> SendChatMessage( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Body SendMessageRequest sendMessageArgs );
	
	/**
	 * GetChats and GetBlockChats each take a guid through @Query, while GetNewChats takes none.
	 */
	@GET("api/chat")
	Call<GetChatResponse> GetChats( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Query("lastUpdateGuid") String lastUpdateGuid );
	
	/**
	 * Returns the same GetChatResponse as GetChats and GetBlockChats, so code that reads one list
	 * can read all three.
	 */
	@GET("api/chat/new")
	Call<GetChatResponse> GetNewChats( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId );
	
	/**
	 * Shares the path api/chat/block with BlockChat; only the HTTP method, GET here and POST
	 * there, tells them apart.
	 */
	@GET("api/chat/block")
	Call<GetChatResponse> GetBlockChats( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Query("lastBlockGuid") String lastBlockGuid );
	
	/**
	 * Fetching messages is a POST with a GetMessageRequest body; GetNewChatMessages takes the same
	 * request type at a different path and returns the same GetMessagesResponse.
	 */
	@POST("api/chat/message")
	Call<GetMessagesResponse> GetChatMessages( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Body GetMessageRequest getMessagesArgs );
	
	@POST("api/chat/message/new")
	Call<GetMessagesResponse> GetNewChatMessages( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Body GetMessageRequest getNewMessagesArgs );
	
	@POST("api/chat/delete")
	Call<DeleteChatResponse> DeleteChat( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Body DeleteChatRequest args );
	
	/**
	 * Marks all system messages read in one call, with nothing but the headers.
	 */
	@POST("api/user/systemMessage/read/all")
	Call<ReadSystemMessageResponse> ReadSystemMessage( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId );
	
	@POST("api/chat/block")
	Call<BlockChatResponse> BlockChat( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Body BlockChatRequest args );
	
	@POST("api/chat/unblock")
	Call<UnblockChatResponse> UnblockChat( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Body UnblockChatRequest args );
	
	/**
	 * UploadImage sends its request in the body, while DeleteImage and the rating lookups address
	 * an image by its int number in the path.
	 */
	@POST("api/user/image/upload")
	Call<UploadImageResponse> UploadImage( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Body UploadImageRequest model );
	
	/**
	 * The name in braces must match the name given to @Path. This holds for every path with a
	 * placeholder in this interface.
	 */
	@POST("api/user/image/{number}/delete")
	Call<DeleteImageResponse> DeleteImage( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Path("number") int number );
	
	@GET("api/user/image/{guid}")
	Call<ImageResponse> GetImageByGuid( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Path("guid") String guid );
	
	@POST("api/user/image/getData")
	Call<UpdateImagesDataResponse> GetImagesData( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Body UpdateImagesDataRequest model );
	
	/**
	 * Ratings for one image by country; GetImageCityRating adds a countryId segment, so number 2
	 * and countryId 5 give api/user/image/2/rating/country/5.
	 */
	@GET("api/user/image/{number}/rating/country")
	Call<CountryRatingResponse> GetImageCountryRating( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Path("number") int number );
	
	@GET("api/user/image/{number}/rating/country/{countryId}")
	Call<CityRatingResponse> GetImageCityRating( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Path("number") int number, @Path("countryId") int countryId );
	
	/**
	 * Rating, random user, report and rate history each send their own request body.
	 */
	@POST("api/user/image/rate")
	Call<RateImageResponse> RateUserImage( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Body RateImageRequest model );
	
	@POST("api/user/random")
	Call<UserRandomResponse> GetRandomUser( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Body RandomUserRequest model );
	
	@POST("api/user/rate/statistics")
	Call<RateStatisticsResponse> GetRateStatistics( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId );
	
	@POST("api/user/ignore")
	Call<IgnoreUserResponse> IgnoreUser( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Body IgnoreUserRequest ignoreUserArgs );
	
	/**
	 * ClearIgnoreUser, ClearRateHistory and ClearUserRatings send only the headers and take no
	 * argument naming a single item.
	 */
	@POST("api/user/ignore/clear")
	Call<ClearIgnoreUserResponse> ClearIgnoreUser( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId );
	
	@POST("api/user/sendFeedback")
	Call<SendFeedbackResponse> SendFeedback( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Body FeedbackRequest model );
	
	@POST("api/user/image/rate/history")
	Call<RateHistoryResponse> GetRateHistory( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Body RateHistoryRequest model );
	
	@POST("api/user/image/rate/history/clear")
	Call<ClearRateHistoryResponse> ClearRateHistory( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId );
	
	@POST("api/user/image/report")
	Call<ReportUserImageResponse> ReportUserImage( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Body ReportUserImageRequest model );
	
	@POST("api/user/ratings/clear")
	Call<ClearUserRatingsResponse> ClearUserRatings( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId );
	
	/**
	 * The address goes in the query and is URL-encoded by Retrofit, so the caller passes it raw.
	 */
	@POST("api/user/inviteFriend")
	Call<InviteFriendResponse> InviteFriend( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Query("email") String email );
	
	@POST("api/user/image/{number}/whoRate")
	Call<WhoRateImageResponse> GetWhoRateImage( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Path("number") int number, @Body WhoRateImageRequest model );
	
	/**
	 * No header is declared; the whole request goes in the body.
	 */
	@POST("api/donation/googlePlay")
	Call<DonationResponse> GooglePlayDonation( @Body GooglePlayDonationRequest model );
	
	/**
	 * A POST with no body whose only argument beyond the headers is the guid in the path, for
	 * example api/user/qrcode/abc.
	 */
	@POST("api/user/qrcode/{guid}")
	Call<AuthorizeUserByQRCodeResponse> AuthorizeUserByQRCode( @Header("accessToken") String accessToken, @Header("deviceId") String deviceId, @Path("guid") String guid );
}
