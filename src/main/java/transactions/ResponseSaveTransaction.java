/*
 * Applies one job's result to the Realm inside a transaction. The constructor keeps the source
 * object and a kind code, and execute casts the source to the type that kind implies. It then
 * either upserts the list that response carries, marks a stored offer redeemed, or deletes a
 * stored flash message. Source and kind must match, or the cast throws ClassCastException inside
 * the transaction; a kind outside 19 to 27 matches no case and writes nothing.
 */
package transactions;

import com.playerelite.venues.rest.response.GetAppAboutItemsResponse;
import com.playerelite.venues.rest.response.GetGamesResponse;
import com.playerelite.venues.rest.response.GetMyClubResponse;
import com.playerelite.venues.rest.response.GetOffersResponse;
import com.playerelite.venues.rest.response.GetPromotionsResponse;
import com.playerelite.venues.rest.response.NotificationResponse;
import com.playerelite.venues.rest.response.VenueConfigResponse;
import com.playerelite.venues.storage.FlashMessage;
import com.playerelite.venues.storage.Offer;

import app.jobs.RedeemOfferJob;
import app.jobs.RegisterDeviceJob;
import io.realm.Realm;

/**
 * Stores what a job brought back; kind selects the source: 19 a redeemed offer (RedeemOfferJob), 20-25 the
 * about items, games, clubs, notifications, offers and promotions responses, 26 the venue config's banners,
 * 27 a deleted notification (RegisterDeviceJob).
 */
public final class ResponseSaveTransaction implements Realm.Transaction {
    /**
     * Kept by reference and read only when execute runs, so it must still hold the job's data by
     * then.
     */
    private final Object source;
    private final int kind;

    public ResponseSaveTransaction(Object source, int kind) {
        this.source = source;
        this.kind = kind;
    }

    @Override
    public void execute(Realm realm) {
        switch (kind) {
            case 19: {
                // Matches the offer by the job's offerId; when no such offer is stored, findFirst
                // gives null and nothing is written.
                Offer offer = realm.where(Offer.class).equalTo("id", ((RedeemOfferJob) source).offerId).findFirst();
                if (offer != null) {
                    // Changed on the managed object, so the flag is written when the transaction
                    // commits.
                    offer.setRedeemed(true);
                }
                break;
            }
            case 20:
                // insertOrUpdate matches rows by primary key: stored rows with the same id are
                // overwritten, new ids are added, and stored rows missing from the response are
                // kept.
                realm.insertOrUpdate(((GetAppAboutItemsResponse) source).getAboutItems());
                break;
            case 21:
                realm.insertOrUpdate(((GetGamesResponse) source).getGames());
                break;
            case 22:
                realm.insertOrUpdate(((GetMyClubResponse) source).getClubs());
                break;
            case 23:
                realm.insertOrUpdate(((NotificationResponse) source).getNotifications());
                break;
            case 24:
                realm.insertOrUpdate(((GetOffersResponse) source).getOffers());
                break;
            case 25:
                realm.insertOrUpdate(((GetPromotionsResponse) source).getPromotions());
                break;
            case 26:
                // Only the banners are written here; the config's other fields are not stored by
                // this transaction.
                realm.insertOrUpdate(((VenueConfigResponse) source).getBanners());
                break;
            case 27: {
                FlashMessage message = realm.where(FlashMessage.class)
                        .equalTo("id", ((RegisterDeviceJob) source).entityId).findFirst();
                // A message that is already gone is skipped, so running this twice deletes nothing
                // more.
                if (message != null) {
                    message.deleteFromRealm();
                }
                break;
            }
        }
    }
}
