package events

// Event types posted on EventBus; they carry no data, subscribers re-read the stores.
class AppConfigEvent
/**
 * Subscribers match on the exact class, so each event needs its own type.
 */
class MessageEvent
class UserDataRefreshEvent
class VenueThemeEvent
class AboutItemsFetchedEvent
class GamesFetchedEvent
class MyClubFetchedEvent
class NotificationHistoryFetchedEvent
class OffersFetchedEvent
class PromotionsFetchedEvent
