/*
 * Refreshes locally stored data from the server on a background job queue, and jobType picks one
 * of two tasks. Type 0 fetches the logged-in user's profile and writes it into UserPref as one
 * bulk edit. Any other type fetches the venue theme and writes it field by field into
 * VenueConfigPref. Each task posts an EventBus event only after its writes finish, so subscribers
 * read values that are already stored. A failed request, or a missing required field in the
 * profile task, throws out of onRun, and then no event is posted.
 */
package app.jobs;

import com.birbit.android.jobqueue.Params;
import com.playerelite.venues.preferences.UserPref;
import com.playerelite.venues.preferences.VenueConfigPref;
import com.playerelite.venues.rest.model.User;
import com.playerelite.venues.rest.response.GetUserResponse;
import com.playerelite.venues.rest.response.VenueThemeResponse;

import java.util.Locale;

import events.UserDataRefreshEvent;
import events.VenueThemeEvent;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import org.greenrobot.eventbus.EventBus;
import retrofit2.Response;

/**
 * JobManager job to fetch the logged in user's Profile and theme
 */
public final class FetchUserThemeJob extends BaseJob {

    /**
     * Selects the task: 0 runs the profile fetch and every other value runs the theme fetch. The
     * constructor also uses it to pick queue parameters.
     */
    public final int jobType;

    /**
     * Both variants need network and have priority 1000. Type 1 joins the get-venue-theme group,
     * so theme fetches run one at a time in queue order. Every other type joins the get-user group
     * and is single-instance by get-user, so repeated profile fetches queued before one starts
     * collapse into a single run.
     */
    public FetchUserThemeJob(int jobType) {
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

            // The default branch is written first, but the switch matches by value, so every
            // jobType other than 0 lands here and 0 goes to the case below.
            default:

                Response<VenueThemeResponse> response;
                UserPref userPref = UserPref.INSTANCE;
                // A logged-in user's theme is requested with the stored auth token.
                if (userPref.isLoggedIn()) {
                    response = getApiService().getVenueTheme(userPref.getAuthToken()).execute();
                }
                else {
                    // not logged in: use the theme of venue 80
                    response = getApiService().getVenueThemeForVenue(80).execute();
                }

                VenueThemeResponse venueThemeResponse = response.body();
                // A null body stops the job here with an exception, so the success check below
                // only sees responses that carried a body.
                Intrinsics.checkNotNull(venueThemeResponse);
                if (!response.isSuccessful()) {
                    System.out.println("YYYY Get Venue Theme Job NOT SUCCESSFUL");
                    throw new Exception();
                }
                VenueConfigPref configPref = VenueConfigPref.INSTANCE;
                int venueConfig = venueThemeResponse.getVenueConfig();
                configPref.setVenueConfig(venueConfig);
                int venueType = venueThemeResponse.getVenueType();
                configPref.setVenueType(venueType);
                // Colors and the other optional fields are written only when present, so a null
                // from the server keeps whatever an earlier run stored.
                if (venueThemeResponse.getColorPrimary() != null) {
                    String colorPrimary = venueThemeResponse.getColorPrimary();
                    configPref.setColorPrimary(colorPrimary);
                }
                if (venueThemeResponse.getColorSecondary() != null) {
                    String colorSecondary = venueThemeResponse.getColorSecondary();
                    configPref.setColorSecondary(colorSecondary);
                }
                if (venueThemeResponse.getStatusPrivate() != null) {
                    // The server text carries literal backslash-n pairs, and these become real
                    // line breaks, e.g. "Gold\nMember" becomes two lines. The false argument makes
                    // the match case-sensitive.
                    String statusPrivate = StringsKt.replace(venueThemeResponse.getStatusPrivate(), "\\n", "\n", false);
                    configPref.setStatusPrivate(statusPrivate);
                }
                if (venueThemeResponse.getTier() != null) {
                    // Locale.ROOT keeps the upper-casing independent of the device language, so
                    // "gold" becomes "GOLD" on every device.
                    String tier = venueThemeResponse.getTier().toUpperCase(Locale.ROOT);
                    configPref.setTier(tier);
                }
                else {
                    // Unlike the other optional fields, a missing tier is not left as it was but
                    // reset to WHITE.
                    configPref.setTier("WHITE");
                }

                // The display flags are boxed Booleans, and the null check guards the unboxing,
                // which would throw on null.
                if (venueThemeResponse.getDisplaySettings().getShowVenueTheme() != null) {
                    boolean showVenueTheme = venueThemeResponse.getDisplaySettings().getShowVenueTheme();
                    configPref.setShowVenueTheme(showVenueTheme);
                }

                if (venueThemeResponse.getDisplaySettings().getShowVenueFlash() != null) {
                    boolean showVenueFlash = venueThemeResponse.getDisplaySettings().getShowVenueFlash();
                    configPref.setShowVenueFlash(showVenueFlash);
                }

                if (venueThemeResponse.getDisplaySettings().getShowVenueBanner() != null) {
                    boolean showVenueBanner = venueThemeResponse.getDisplaySettings().getShowVenueBanner();
                    configPref.setShowVenueBanner(showVenueBanner);
                }

                if (venueThemeResponse.getColorFlash().getColorFlashA() != null) {
                    String colorFlashA = venueThemeResponse.getColorFlash().getColorFlashA();
                    configPref.setColorFlashA(colorFlashA);
                }
                if (venueThemeResponse.getColorFlash().getColorFlashB() != null) {
                    String colorFlashB = venueThemeResponse.getColorFlash().getColorFlashB();
                    configPref.setColorFlashB(colorFlashB);
                }
                if (venueThemeResponse.getColorFlash().getColorFlashC() != null) {
                    String colorFlashC = venueThemeResponse.getColorFlash().getColorFlashC();
                    configPref.setColorFlashC(colorFlashC);
                }

                // The flash time is unboxed to a long only after its null check, for the same
                // reason.
                if (venueThemeResponse.getColorFlash().getColorFlashTime() != null) {
                    long colorFlashTime = venueThemeResponse.getColorFlash().getColorFlashTime();
                    configPref.setColorFlashTime(colorFlashTime);
                }

                // Posted after every theme value is written, so listeners re-reading
                // VenueConfigPref see the new theme.
                EventBus.getDefault().post(new VenueThemeEvent());

                break;


            case 0:

                // The profile request always uses the stored auth token, and unlike the theme task
                // there is no logged-out path.
                Response<GetUserResponse> response2 = getApiService().getUser(UserPref.INSTANCE.getAuthToken()).execute();
                GetUserResponse getUserResponse = response2.body();
                Intrinsics.checkNotNull(getUserResponse);

                // A 2xx response that carries no user is treated the same as a failed request.
                if (!response2.isSuccessful() || getUserResponse.getUser() == null) {
                    throw new Exception();
                }

                User user = getUserResponse.getUser();
                Intrinsics.checkNotNull(user);
                // a() opens a batch of preference writes, d() commits it and c() drops it
                UserPref.INSTANCE.beginBulkEdit();
                try {
                    // Each required field is checked before its setter. A null throws into the
                    // catch below, so a profile with a gap is never committed.
                    String tierName = user.getTierName();
                    Intrinsics.checkNotNull(tierName);
                    UserPref.INSTANCE.setTierName(tierName);
                    String nickname = user.getNickname();
                    Intrinsics.checkNotNull(nickname);
                    UserPref.INSTANCE.setNickname(nickname);
                    String email = user.getEmail();
                    Intrinsics.checkNotNull(email);
                    UserPref.INSTANCE.setEmail(email);
                    String address = user.getAddress();
                    Intrinsics.checkNotNull(address);
                    UserPref.INSTANCE.setAddress(address);
                    String firstName = user.getFirstName();
                    Intrinsics.checkNotNull(firstName);
                    UserPref.INSTANCE.setFirstName(firstName);
                    String lastName = user.getLastName();
                    Intrinsics.checkNotNull(lastName);
                    UserPref.INSTANCE.setLastName(lastName);
                    Integer statusCredits = user.getStatusCredits();
                    Intrinsics.checkNotNull(statusCredits);
                    UserPref.INSTANCE.setStatusCredits(statusCredits);
                    Integer points = user.getPoints();
                    Intrinsics.checkNotNull(points);
                    UserPref.INSTANCE.setPoints(points);
                    Integer newMessageCount = user.getNewMessageCount();
                    Intrinsics.checkNotNull(newMessageCount);
                    UserPref.INSTANCE.setNewMessageCount(newMessageCount);
                    Integer pointsToNextTier = user.getPointsToNextTier();
                    Intrinsics.checkNotNull(pointsToNextTier);
                    UserPref.INSTANCE.setPointsToNextTier(pointsToNextTier);
                    // nextTier is passed through unchecked, so a null is stored rather than
                    // failing the batch.
                    UserPref.INSTANCE.setNextTier(user.getNextTier());
                    String postcode = user.getPostcode();
                    Intrinsics.checkNotNull(postcode);
                    UserPref.INSTANCE.setPostcode(postcode);
                    Integer membershipLevel = user.getMembershipLevel();
                    Intrinsics.checkNotNull(membershipLevel);
                    UserPref.INSTANCE.setMembershipLevel(membershipLevel);
                    String mobile = user.getMobile();
                    Intrinsics.checkNotNull(mobile);
                    UserPref.INSTANCE.setMobile(mobile);
                    Double balance = user.getBalance();
                    Intrinsics.checkNotNull(balance);
                    // The Double is narrowed to float, which keeps about seven significant digits:
                    // 12345678.9 is stored as 12345679.0.
                    UserPref.INSTANCE.setBalance((float) balance.doubleValue());
                    Double credit = user.getCredit();
                    Intrinsics.checkNotNull(credit);
                    UserPref.INSTANCE.setCredit((float) credit.doubleValue());
                    Long registeredAt = user.getRegisteredAt();
                    Intrinsics.checkNotNull(registeredAt);
                    UserPref.INSTANCE.setRegisteredAt(registeredAt);
                    // memberPhoto is also passed through unchecked and may be null.
                    UserPref.INSTANCE.setMemberPhoto(user.getMemberPhoto());
                    // Missing visit and membership dates become 0 instead of failing the batch.
                    UserPref.INSTANCE.setLastVisit(user.getLastVisit() == null ? 0L : user.getLastVisit());
                    UserPref.INSTANCE.setMemberSince(user.getMemberSince() != null ? user.getMemberSince() : 0L);

                } catch (Exception ex) {
                    // Cancels the open batch before rethrowing, so a failed profile leaves no edit
                    // open.
                    UserPref.INSTANCE.cancelBulkEdit();
                    throw ex;
                }
                // Reached only when every field was set. The refresh event below follows the
                // commit.
                UserPref.INSTANCE.commitBulkEdit();

                EventBus.getDefault().post(new UserDataRefreshEvent());

                break;

        }

    }

    /**
     * Nothing is undone on cancel. Preference values already written by the theme task, which uses
     * no batch, stay in place.
     */
    @Override
    public void onCancel(int cancelReason, Throwable throwable) {
    }

}
