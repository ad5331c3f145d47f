/*
 * Holds the member's profile as Gson reads it from the login, sign-up and user responses; it
 * offers only getters.
 */
package com.playerelite.venues.rest.model;

/**
 * The member's profile as the server sends it (filled by Gson).
 */
public final class User {
    /**
     * Every field is a boxed or reference type, so a key missing from the JSON leaves its field
     * null rather than zero.
     */
    private Long userId;
    private String memberNumber, firstName, lastName, nickname, email, address, mobile, postcode, dateOfBirth,
            tierName, nextTier;
    /**
     * Unboxing a null one of these, for example into an int preference, throws a
     * NullPointerException.
     */
    private Integer tierId, statusId, memberTypeId, visitCount, points, statusCredits, newMessageCount,
            pointsToNextTier, membershipLevel;
    /**
     * Balances arrive as doubles, while UserPref keeps them as floats.
     */
    private Double balance, credit, pointsBalance, creditBalance;
    private Long registeredAt, lastVisit, memberSince, joinedAt, cardExpiry;
    private String memberPhoto, profileImageUrl;

    public Long getUserId() { return userId; }
    public String getMemberNumber() { return memberNumber; }
    public String getFirstName() { return firstName; }
    public String getLastName() { return lastName; }
    public String getNickname() { return nickname; }
    public String getEmail() { return email; }
    public String getAddress() { return address; }
    public String getMobile() { return mobile; }
    public String getPostcode() { return postcode; }
    public String getDateOfBirth() { return dateOfBirth; }
    public String getTierName() { return tierName; }
    public String getNextTier() { return nextTier; }
    public Integer getTierId() { return tierId; }
    public Integer getStatusId() { return statusId; }
    public Integer getMemberTypeId() { return memberTypeId; }
    public Integer getVisitCount() { return visitCount; }
    public Integer getPoints() { return points; }
    public Integer getStatusCredits() { return statusCredits; }
    public Integer getNewMessageCount() { return newMessageCount; }
    public Integer getPointsToNextTier() { return pointsToNextTier; }
    public Integer getMembershipLevel() { return membershipLevel; }
    public Double getBalance() { return balance; }
    public Double getCredit() { return credit; }
    public Double getPointsBalance() { return pointsBalance; }
    public Double getCreditBalance() { return creditBalance; }
    public Long getRegisteredAt() { return registeredAt; }
    public Long getLastVisit() { return lastVisit; }
    public Long getMemberSince() { return memberSince; }
    public Long getJoinedAt() { return joinedAt; }
    public Long getCardExpiry() { return cardExpiry; }
    public String getMemberPhoto() { return memberPhoto; }
    public String getProfileImageUrl() { return profileImageUrl; }
}
