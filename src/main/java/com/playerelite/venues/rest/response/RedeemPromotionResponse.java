/*
 * Holds the code the server issues when a promotion is redeemed.
 */
package com.playerelite.venues.rest.response;

public final class RedeemPromotionResponse {
    private String redemptionCode;

    public String getRedemptionCode() { return redemptionCode; }
}
