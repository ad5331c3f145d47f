package app.jobs;

import com.birbit.android.jobqueue.Params;
import com.playerelite.venues.preferences.UserPref;
import com.playerelite.venues.preferences.VenueConfigPref;
import com.playerelite.venues.rest.model.User;
import com.playerelite.venues.rest.response.GetUserResponse;
import com.playerelite.venues.rest.response.VenueThemeResponse;

import java.util.Locale;

import db.i_2;
import dc.e_2;
import events.UserFetchedEvent;
import events.VenueThemeEvent;
import r7.v_2;
import retrofit2.Response;

/**
 * JobManager job to fetch the logged in user's Profile and theme
 */
public final class FetchUserThemeJob extends BaseJob {

    /**
     * Selects the work onRun does: 0 refreshes the user profile, any other value refreshes the
     * venue theme.
     */
    public final int jobType;

    public FetchUserThemeJob(int jobType) {
        // Type 1 only groups the theme fetches so they run one at a time; other types also use
        // singleInstanceBy so at most one "get-user" job is queued at once.
        super(jobType == 1
                ? new Params(1000)
                .requireNetwork()
                .groupBy("get-venue-theme")
                : new Params(1000)
                .requireNetwork()
                .singleInstanceBy("get-user")
                .groupBy("get-user")
        );
        this.jobType = jobType;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Exception {

        switch (jobType) {

            // Any jobType other than 0, including 1, falls through to the theme fetch.
            default:

                Response<VenueThemeResponse> response;
                UserPref userPref = UserPref.INSTANCE;
                if (userPref.isLoggedIn()) {
                    response = getApiService().getVenueTheme(userPref.getAuthToken()).execute();
                }
                else {
                    // not logged in: use the theme of venue 80
                    response = getApiService().getVenueThemeForVenue(80).execute();
                }

                // The body is read before the success check, so a failed response with a null body
                // fails at the next call rather than at the throw below.
                VenueThemeResponse venueThemeResponse = response.body();
                v_2.e(venueThemeResponse);
                // Throwing here leaves the stored theme untouched and lets the job queue decide on
                // a retry.
                if (!response.isSuccessful()) {
                    System.out.println("YYYY Get Venue Theme Job NOT SUCCESSFUL");
                    throw new Exception();
                }
                VenueConfigPref configPref = VenueConfigPref.INSTANCE;
                int venueConfig = venueThemeResponse.getVenueConfig();
                configPref.venueConfigDelegate.h(configPref, VenueConfigPref.delegatedProperties[0], venueConfig);
                int venueType = venueThemeResponse.getVenueType();
                configPref.venueTypeDelegate.h(configPref, VenueConfigPref.delegatedProperties[1], venueType);
                // Null colour and status fields keep the previously stored value instead of
                // clearing it.
                if (venueThemeResponse.getColorPrimary() != null) {
                    String colorPrimary = venueThemeResponse.getColorPrimary();
                    configPref.colorPrimaryDelegate.h(configPref, VenueConfigPref.delegatedProperties[2], colorPrimary);
                }
                if (venueThemeResponse.getColorSecondary() != null) {
                    String colorSecondary = venueThemeResponse.getColorSecondary();
                    configPref.colorSecondaryDelegate.h(configPref, VenueConfigPref.delegatedProperties[4], colorSecondary);
                }
                if (venueThemeResponse.getStatusPrivate() != null) {
                    // Turns escaped "\n" sequences from the server into real line breaks before
                    // storing.
                    String statusPrivate = i_2.m0(venueThemeResponse.getStatusPrivate(), "\\n", "\n");
                    configPref.statusPrivateDelegate.h(configPref, VenueConfigPref.delegatedProperties[5], statusPrivate);
                }
                if (venueThemeResponse.getTier() != null) {
                    // Tier is stored upper-case with Locale.ROOT so the result doesn't depend on
                    // the device language.
                    String tier = venueThemeResponse.getTier().toUpperCase(Locale.ROOT);
                    configPref.tierDelegate.h(configPref, VenueConfigPref.delegatedProperties[3], tier);
                }
                else {
                    // A missing tier is stored as "WHITE" rather than being left at the previous
                    // value.
                    configPref.tierDelegate.h(configPref, VenueConfigPref.delegatedProperties[3], "WHITE");
                }

                // getDisplaySettings() and getColorFlash() are dereferenced without a null check,
                // so the response must always include both objects.
                if (venueThemeResponse.getDisplaySettings().getShowVenueTheme() != null) {
                    boolean showVenueTheme = venueThemeResponse.getDisplaySettings().getShowVenueTheme();
                    configPref.showVenueThemeDelegate.h(configPref, VenueConfigPref.delegatedProperties[6], Boolean.valueOf(showVenueTheme));
                }

                if (venueThemeResponse.getDisplaySettings().getShowVenueFlash() != null) {
                    boolean showVenueFlash = venueThemeResponse.getDisplaySettings().getShowVenueFlash();
                    configPref.showVenueFlashDelegate.h(configPref, VenueConfigPref.delegatedProperties[7], Boolean.valueOf(showVenueFlash));
                }

                if (venueThemeResponse.getDisplaySettings().getShowVenueBanner() != null) {
                    boolean showVenueBanner = venueThemeResponse.getDisplaySettings().getShowVenueBanner();
                    configPref.showVenueBannerDelegate.h(configPref, VenueConfigPref.delegatedProperties[8], Boolean.valueOf(showVenueBanner));
                }

                if (venueThemeResponse.getColorFlash().getColorFlashA() != null) {
                    String colorFlashA = venueThemeResponse.getColorFlash().getColorFlashA();
                    configPref.colorFlashADelegate.h(configPref, VenueConfigPref.delegatedProperties[9], colorFlashA);
                }
                if (venueThemeResponse.getColorFlash().getColorFlashB() != null) {
                    String colorFlashB = venueThemeResponse.getColorFlash().getColorFlashB();
                    configPref.colorFlashBDelegate.h(configPref, VenueConfigPref.delegatedProperties[10], colorFlashB);
                }
                if (venueThemeResponse.getColorFlash().getColorFlashC() != null) {
                    String colorFlashC = venueThemeResponse.getColorFlash().getColorFlashC();
                    configPref.colorFlashCDelegate.h(configPref, VenueConfigPref.delegatedProperties[11], colorFlashC);
                }

                if (venueThemeResponse.getColorFlash().getColorFlashTime() != null) {
                    long colorFlashTime = venueThemeResponse.getColorFlash().getColorFlashTime();
                    configPref.colorFlashTimeDelegate.h(configPref, VenueConfigPref.delegatedProperties[12], colorFlashTime);
                }

                // Posted only after every preference write above has finished, so listeners read
                // the new theme.
                e_2.b().e(new VenueThemeEvent());

                break;


            case 0:

                // Sent with the stored token even when logged out; a rejected call fails the
                // success check below.
                Response<GetUserResponse> response2 = getApiService().getUser(UserPref.INSTANCE.getAuthToken()).execute();
                GetUserResponse getUserResponse = response2.body();
                v_2.e(getUserResponse);

                // A missing user object is treated as a failure, so no partial profile gets
                // written.
                if (!response2.isSuccessful() || getUserResponse.getUser() == null) {
                    throw new Exception();
                }

                User user = getUserResponse.getUser();
                // Every required field below is checked with v_2.e before its write; one failure
                // rolls back the whole batch.
                v_2.e(user);
                // a() opens a batch of preference writes, d() commits it and c() drops it
                UserPref.INSTANCE.a();
                try {
                    String tierName = user.getTierName();
                    v_2.e(tierName);
                    UserPref.INSTANCE.setTierName(tierName);
                    String nickname = user.getNickname();
                    v_2.e(nickname);
                    UserPref.nicknameDelegate.h(UserPref.INSTANCE, UserPref.delegatedProperties[1], nickname);
                    String email = user.getEmail();
                    v_2.e(email);
                    UserPref.INSTANCE.setEmail(email);
                    String address = user.getAddress();
                    v_2.e(address);
                    UserPref.addressDelegate.h(UserPref.INSTANCE, UserPref.delegatedProperties[2], address);
                    String firstName = user.getFirstName();
                    v_2.e(firstName);
                    UserPref.firstNameDelegate.h(UserPref.INSTANCE, UserPref.delegatedProperties[3], firstName);
                    String lastName = user.getLastName();
                    v_2.e(lastName);
                    UserPref.lastNameDelegate.h(UserPref.INSTANCE, UserPref.delegatedProperties[4], lastName);
                    Integer statusCredits = user.getStatusCredits();
                    v_2.e(statusCredits);
                    UserPref.statusCreditsDelegate.h(UserPref.INSTANCE, UserPref.delegatedProperties[5], statusCredits);
                    Integer points = user.getPoints();
                    v_2.e(points);
                    UserPref.pointsDelegate.h(UserPref.INSTANCE, UserPref.delegatedProperties[8], points);
                    Integer newMessageCount = user.getNewMessageCount();
                    v_2.e(newMessageCount);
                    UserPref.newMessageCountDelegate.h(UserPref.INSTANCE, UserPref.delegatedProperties[9], newMessageCount);
                    Integer pointsToNextTier = user.getPointsToNextTier();
                    v_2.e(pointsToNextTier);
                    UserPref.pointsToNextTierDelegate.h(UserPref.INSTANCE, UserPref.delegatedProperties[10], pointsToNextTier);
                    String postcode = user.getPostcode();
                    v_2.e(postcode);
                    UserPref.INSTANCE.setPostcode(postcode);
                    Integer membershipLevel = user.getMembershipLevel();
                    v_2.e(membershipLevel);
                    UserPref.membershipLevelDelegate.h(UserPref.INSTANCE, UserPref.delegatedProperties[12], membershipLevel);
                    String mobile = user.getMobile();
                    v_2.e(mobile);
                    UserPref.INSTANCE.setMobile(mobile);
                    Double balance = user.getBalance();
                    v_2.e(balance);
                    // Balance and credit are narrowed from double to float for storage, so large
                    // or very precise values lose digits.
                    UserPref.balanceDelegate.h(UserPref.INSTANCE, UserPref.delegatedProperties[6], (float) balance.doubleValue());
                    Double credit = user.getCredit();
                    v_2.e(credit);
                    UserPref.creditDelegate.h(UserPref.INSTANCE, UserPref.delegatedProperties[7], (float) credit.doubleValue());
                    Long registeredAt = user.getRegisteredAt();
                    v_2.e(registeredAt);
                    UserPref.registeredAtDelegate.h(UserPref.INSTANCE, UserPref.delegatedProperties[15], registeredAt);
                    // Member photo is stored without a null check, so a null photo is stored as it
                    // is.
                    UserPref.memberPhotoDelegate.h(UserPref.INSTANCE, UserPref.delegatedProperties[18], user.getMemberPhoto());
                    // Missing last-visit and member-since times are stored as 0 rather than
                    // skipped.
                    UserPref.lastVisitDelegate.h(UserPref.INSTANCE, UserPref.delegatedProperties[16], user.getLastVisit() == null ? 0L : user.getLastVisit());
                    UserPref.memberSinceDelegate.h(UserPref.INSTANCE, UserPref.delegatedProperties[17], user.getMemberSince() != null ? user.getMemberSince() : 0L);

                } catch (Exception ex) {
                    // Drops the batch so no partial profile is kept, then rethrows so the job
                    // counts as failed.
                    UserPref.INSTANCE.c();
                    throw ex;
                }
                UserPref.INSTANCE.d();

                // Posted only after the batch is committed.
                e_2.b().e(new UserFetchedEvent());

                break;

        }

    }

    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }

}
