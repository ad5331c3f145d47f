/*
 * Declares the venue server's endpoints for Retrofit, which builds the implementation. Each method
 * returns a Call that does nothing until it is executed or enqueued, as PinActivity.login does
 * through Pipeline. Most calls carry the token in an Authorization header and reply with one of
 * the response classes, which Gson fills.
 */
package service;

import com.playerelite.venues.rest.request.CompleteSignUpRequestBody;
import com.playerelite.venues.rest.request.LatLongBody;
import com.playerelite.venues.rest.request.LoginRequestBody;
import com.playerelite.venues.rest.request.RegisterAppStateBody;
import com.playerelite.venues.rest.request.RegisterDeviceBody;
import com.playerelite.venues.rest.response.CompleteSmsSignUpResponse;
import com.playerelite.venues.rest.response.GetAppAboutItemsResponse;
import com.playerelite.venues.rest.response.GetGamesResponse;
import com.playerelite.venues.rest.response.GetMyClubResponse;
import com.playerelite.venues.rest.response.GetOffersResponse;
import com.playerelite.venues.rest.response.GetPromotionsResponse;
import com.playerelite.venues.rest.response.GetUserResponse;
import com.playerelite.venues.rest.response.LoginResponse;
import com.playerelite.venues.rest.response.NotificationResponse;
import com.playerelite.venues.rest.response.RedeemPromotionResponse;
import com.playerelite.venues.rest.response.VenueConfigResponse;
import com.playerelite.venues.rest.response.VenueThemeResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;

/**
 * The venue server's REST calls. The token goes in the Authorization header, raw or as "Bearer <token>".
 */
public interface ApiService {

    @GET("venue/theme")
    Call<VenueThemeResponse> getVenueTheme(@Header("Authorization") String token);

    /**
     * One of only two endpoints without an Authorization header; the venue is chosen by the id in
     * the path instead.
     */
    @GET("venues/{venueId}/theme")
    Call<VenueThemeResponse> getVenueThemeForVenue(@Path("venueId") int venueId);

    @GET("user")
    Call<GetUserResponse> getUser(@Header("Authorization") String token);

    @GET("venue/config")
    Call<VenueConfigResponse> getVenueConfig(@Header("Authorization") String token);

    @GET("about-items")
    Call<GetAppAboutItemsResponse> getAppAboutItems(@Header("Authorization") String token);

    @GET("games")
    Call<GetGamesResponse> getGames(@Header("Authorization") String token);

    @GET("my-club")
    Call<GetMyClubResponse> getMyClub(@Header("Authorization") String token);

    @GET("notifications")
    Call<NotificationResponse> getNotificationHistory(@Header("Authorization") String token);

    /**
     * Call<Void> returns no body, so success is judged only by the HTTP status.
     */
    @POST("notifications/{id}/dismiss")
    Call<Void> dismissNotification(@Header("Authorization") String token, @Path("id") long id);

    @GET("offers")
    Call<GetOffersResponse> getOffers(@Header("Authorization") String token);

    @POST("offers/{id}/redeem")
    Call<Void> redeemOffer(@Header("Authorization") String token, @Path("id") long id);

    @GET("promotions")
    Call<GetPromotionsResponse> getPromotions(@Header("Authorization") String token);

    /**
     * Unlike the offer redeem, this one returns a body; its redemption code is what
     * RedeemPromoSaveTransaction stores on the promotion.
     */
    @POST("promotions/{id}/redeem")
    Call<RedeemPromotionResponse> redeemPromotion(@Header("Authorization") String token, @Path("id") long id);

    @POST("app-state")
    Call<Void> registerAppState(@Header("Authorization") String token, @Body RegisterAppStateBody body);

    @POST("devices")
    Call<Void> registerDevice(@Header("Authorization") String token, @Body RegisterDeviceBody body);

    @POST("location")
    Call<Void> registerLocation(@Header("Authorization") String token, @Body LatLongBody body);

    @DELETE("entities/{id}")
    Call<Void> deleteEntity(@Header("Authorization") String token, @Path("id") long id);

    /**
     * Takes the header already formed, for example UserPref.authHeader, which gives "Bearer abc"
     * for the token abc.
     */
    @POST("signup/complete")
    Call<CompleteSmsSignUpResponse> completeSmsSignUp(@Header("Authorization") String authHeader,
                                                      @Body CompleteSignUpRequestBody body);

    /**
     * Sends no token, since the token comes from this reply; PinActivity.login builds the body.
     */
    @POST("login")
    Call<LoginResponse> login(@Body LoginRequestBody body);
}
