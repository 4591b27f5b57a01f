/*
 * Adds to CreativeAdapter a reserve-bid ad lifecycle: load and show take a bid floor string, plus
 * creation check, destroy and promote.
 */
package com.meldelix.sdk.mobileads;

import androidx.annotation.NonNull;

public interface ReservebidCreativeAdapter extends CreativeAdapter {

    void loadReservebidAd(@NonNull String bidfloor);

    boolean isReservebidAdCreated();

    boolean showReservebidAd(@NonNull String reservebidBidfloor);

    void destroyReservebidAd();

    void promoteReservebidAd();

}
