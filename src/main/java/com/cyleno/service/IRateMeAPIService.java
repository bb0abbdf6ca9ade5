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

import kb.b_2;

import mb.a_2;
import mb.f;
import mb.i_2;
import mb.o_2;
import mb.s_2;
import mb.t_2;

/**
 * Paths are relative. Calls for a signed-in user pass accessToken and deviceId through i_2. Login,
 * registration, password reset and GooglePlayDonation vary from this, and CheckForUpdate,
 * CountryLookup and GetNearestLocationByLatLong pass neither.
 */
public interface IRateMeAPIService
{
	@f("api/android/update")
	b_2<UpdateResponse> CheckForUpdate( @t_2("version") String version );
	
	/**
	 * Login and registration calls send deviceId only, since no accessToken exists yet.
	 */
	@o_2("api/user/login/facebook")
	b_2<LoginResponse> FacebookLogin( @i_2("deviceId") String deviceId, @a_2 LoginByFacebookRequest facebookLoginArgs );
	
	@o_2("api/user/login/email")
	b_2<LoginResponse> EmailLogin( @i_2("deviceId") String deviceId, @a_2 LoginByEmailAndPasswordRequest model );
	
	@o_2("api/user/login/google")
	b_2<LoginResponse> GoogleLogin( @i_2("deviceId") String deviceId, @a_2 LoginByGoogleRequest model );
	
	@o_2("api/user/registration")
	b_2<RegistrationResponse> Registration( @i_2("deviceId") String deviceId, @a_2 RegistrationRequest model );
	
	@f("api/location/country/lookup")
	b_2<CountryLookupResponse> CountryLookup( );
	
	@f("api/location/nearest")
	b_2<NearestLocationByLatLongResponse> GetNearestLocationByLatLong( @t_2("latitude") Double latitude, @t_2("longitude") Double longitude );
	
	/**
	 * The Void type argument carries no response model.
	 */
	@o_2("api/user/logout")
	b_2<Void> Logout( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId );
	
	/**
	 * This is the only login call that also takes accessToken, sent alongside its body.
	 */
	@o_2("api/user/login/token")
	b_2<LoginResponse> TokenLogin( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @a_2 LoginByTokenRequest model );
	
	@o_2("api/user/password/reset")
	b_2<ResetPasswordResponse> ResetPassword( @i_2("deviceId") String deviceId, @a_2 ResetPasswordRequest model );
	
	@o_2("api/user/changePassword")
	b_2<ChangePasswordResponse> ChangePassword( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @a_2 ChangePasswordRequest changePasswordArgs );
	
	/**
	 * dateOfBirth is sent as a long through t_2, not in a body.
	 */
	@o_2("api/user/changeDateOfBirth")
	b_2<ChangeDateOfBirthResponse> ChangeDateOfBirth( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @t_2("dateOfBirth") long dateOfBirth );
	
	@o_2("api/user/changeUsername")
	b_2<ChangeUsernameResponse> ChangeUsername( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @t_2("username") String username );
	
	@o_2("api/user/changeGender")
	b_2<ChangeGenderResponse> ChangeGender( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @t_2("gender") int gender );
	
	@o_2("api/user/changeLocation")
	b_2<ChangeLocationResponse> ChangeLocation( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @t_2("id") int id );
	
	@o_2("api/user/changePreference")
	b_2<ChangePreferenceResponse> ChangePreference( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @t_2("preference") int preference );
	
	@o_2("api/user/changeRatingFilter")
	b_2<ChangeRatingFilterResponse> ChangeRatingFilter( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @t_2("ratingFilter") ERatingFilter ratingFilter );
	
	@o_2("api/user/changeShowOnlyVerified")
	b_2<ChangeShowOnlyVerifiedResponse> ChangeShowOnlyVerified( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @t_2("showOnlyVerified") boolean showOnlyVerified );
	
	@o_2("api/user/changeShowSkipped")
	b_2<ChangeShowSkippedResponse> ChangeShowSkipped( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @t_2("showSkipped") boolean showSkipped );
	
	@o_2("api/user/changeAndroidNotification")
	b_2<ChangeAndroidNotificationResponse> ChangeAndroidNotification( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @t_2("notification") boolean notification );
	
	@o_2("api/user/changeLanguage")
	b_2<ChangeLanguageResponse> ChangeLanguage( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @t_2("language") int language );
	
	@o_2("api/user/deactivateAccount")
	b_2<DeactivateAccountResponse> DeactivateAccount( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId );
	
	/**
	 * Returns LoginResponse, the same type the login calls return.
	 */
	@o_2("api/user/reactivate")
	b_2<LoginResponse> ReactivateAccount( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @a_2 ReactivateAccountRequest model );
	
	@o_2("api/user/firebaseToken")
	b_2<UpdateFirebaseTokenResponse> UpdateFirebaseToken( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @a_2 UpdateFirebaseTokenRequest model );
	
	@o_2("api/user/isPremium")
	b_2<IsPremiumResponse> IsPremium( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId );
	
	@f("api/user/verification")
	b_2<UserVerificationDataResponse> GetUserVerificationData( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId );
	
	@o_2("api/user/verification/image/upload")
	b_2<UploadVerificationImageResponse> UploadVerificationImage( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @a_2 UploadVerificationImageRequest model );
	
	@o_2("api/user/verification/image/delete")
	b_2<DeleteVerificationImageResponse> DeleteVerificationImage( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId );
	
	@o_2("api/chat/message/send")
	b_2<SendMessageResponse> SendChatMessage( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @a_2 SendMessageRequest sendMessageArgs );
	
	/**
	 * GetChats and GetBlockChats each take a guid through t_2, while GetNewChats takes none.
	 */
	@f("api/chat")
	b_2<GetChatResponse> GetChats( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @t_2("lastUpdateGuid") String lastUpdateGuid );
	
	@f("api/chat/new")
	b_2<GetChatResponse> GetNewChats( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId );
	
	/**
	 * Shares its path string with BlockChat. The two differ only in annotation and parameters, so
	 * editing one path leaves the other alone.
	 */
	@f("api/chat/block")
	b_2<GetChatResponse> GetBlockChats( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @t_2("lastBlockGuid") String lastBlockGuid );
	
	/**
	 * Uses the same GetMessageRequest type as GetNewChatMessages.
	 */
	@o_2("api/chat/message")
	b_2<GetMessagesResponse> GetChatMessages( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @a_2 GetMessageRequest getMessagesArgs );
	
	@o_2("api/chat/message/new")
	b_2<GetMessagesResponse> GetNewChatMessages( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @a_2 GetMessageRequest getNewMessagesArgs );
	
	@o_2("api/chat/delete")
	b_2<DeleteChatResponse> DeleteChat( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @a_2 DeleteChatRequest args );
	
	@o_2("api/user/systemMessage/read/all")
	b_2<ReadSystemMessageResponse> ReadSystemMessage( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId );
	
	@o_2("api/chat/block")
	b_2<BlockChatResponse> BlockChat( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @a_2 BlockChatRequest args );
	
	@o_2("api/chat/unblock")
	b_2<UnblockChatResponse> UnblockChat( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @a_2 UnblockChatRequest args );
	
	@o_2("api/user/image/upload")
	b_2<UploadImageResponse> UploadImage( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @a_2 UploadImageRequest model );
	
	/**
	 * The name in braces must match the name given to s_2. This holds for every path with a
	 * placeholder in this interface.
	 */
	@o_2("api/user/image/{number}/delete")
	b_2<DeleteImageResponse> DeleteImage( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @s_2("number") int number );
	
	@f("api/user/image/{guid}")
	b_2<ImageResponse> GetImageByGuid( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @s_2("guid") String guid );
	
	@o_2("api/user/image/getData")
	b_2<UpdateImagesDataResponse> GetImagesData( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @a_2 UpdateImagesDataRequest model );
	
	@f("api/user/image/{number}/rating/country")
	b_2<CountryRatingResponse> GetImageCountryRating( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @s_2("number") int number );
	
	/**
	 * Two placeholders appear in order: number, then countryId.
	 */
	@f("api/user/image/{number}/rating/country/{countryId}")
	b_2<CityRatingResponse> GetImageCityRating( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @s_2("number") int number, @s_2("countryId") int countryId );
	
	@o_2("api/user/image/rate")
	b_2<RateImageResponse> RateUserImage( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @a_2 RateImageRequest model );
	
	@o_2("api/user/random")
	b_2<UserRandomResponse> GetRandomUser( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @a_2 RandomUserRequest model );
	
	@o_2("api/user/rate/statistics")
	b_2<RateStatisticsResponse> GetRateStatistics( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId );
	
	@o_2("api/user/ignore")
	b_2<IgnoreUserResponse> IgnoreUser( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @a_2 IgnoreUserRequest ignoreUserArgs );
	
	@o_2("api/user/ignore/clear")
	b_2<ClearIgnoreUserResponse> ClearIgnoreUser( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId );
	
	@o_2("api/user/sendFeedback")
	b_2<SendFeedbackResponse> SendFeedback( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @a_2 FeedbackRequest model );
	
	@o_2("api/user/image/rate/history")
	b_2<RateHistoryResponse> GetRateHistory( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @a_2 RateHistoryRequest model );
	
	@o_2("api/user/image/rate/history/clear")
	b_2<ClearRateHistoryResponse> ClearRateHistory( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId );
	
	@o_2("api/user/image/report")
	b_2<ReportUserImageResponse> ReportUserImage( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @a_2 ReportUserImageRequest model );
	
	@o_2("api/user/ratings/clear")
	b_2<ClearUserRatingsResponse> ClearUserRatings( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId );
	
	@o_2("api/user/inviteFriend")
	b_2<InviteFriendResponse> InviteFriend( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @t_2("email") String email );
	
	/**
	 * Takes the image number in the path and the rest in the body.
	 */
	@o_2("api/user/image/{number}/whoRate")
	b_2<WhoRateImageResponse> GetWhoRateImage( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @s_2("number") int number, @a_2 WhoRateImageRequest model );
	
	/**
	 * Sends no accessToken or deviceId, so the body is all the call carries.
	 */
	@o_2("api/donation/googlePlay")
	b_2<DonationResponse> GooglePlayDonation( @a_2 GooglePlayDonationRequest model );
	
	/**
	 * Follows the same guid placeholder pattern as GetImageByGuid.
	 */
	@o_2("api/user/qrcode/{guid}")
	b_2<AuthorizeUserByQRCodeResponse> AuthorizeUserByQRCode( @i_2("accessToken") String accessToken, @i_2("deviceId") String deviceId, @s_2("guid") String guid );
}
