/*
 * Wraps the notification history list, read as FlashMessage objects.
 */
package com.playerelite.venues.rest.response;

import com.playerelite.venues.storage.FlashMessage;

import java.util.List;

public final class NotificationResponse {
    private List<FlashMessage> notifications;

    public List<FlashMessage> getNotifications() { return notifications; }
}
