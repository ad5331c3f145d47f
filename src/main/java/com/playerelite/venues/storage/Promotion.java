/*
 * Stores one promotion with its redeemed flag and redemption code, as a Realm object;
 * RedeemPromoSaveTransaction sets both after a redeem call.
 */
package com.playerelite.venues.storage;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class Promotion extends RealmObject {
    @PrimaryKey
    private long id;
    private String title;
    private boolean redeemed;
    private String redemptionCode;

    public long getId() { return id; }
    public String getTitle() { return title; }
    public boolean isRedeemed() { return redeemed; }
    public void setRedeemed(boolean redeemed) { this.redeemed = redeemed; }
    public String getRedemptionCode() { return redemptionCode; }
    /**
     * Set from the server's redeem reply; it stays null until a redemption succeeds.
     */
    public void setRedemptionCode(String redemptionCode) { this.redemptionCode = redemptionCode; }
}
