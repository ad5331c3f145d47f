/*
 * Fills the card layout once, on creation, with the member's first and last name and member number
 * read from UserPref; the text does not change while the screen stays open, even if those values
 * change.
 */
package com.playerelite.venues.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.playerelite.venues.preferences.UserPref;
import com.playerelite.venues.stgcountryclub.R;

/** The member's card: name and member number. */
public class MembershipCardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_membership_card);
        UserPref userPref = UserPref.INSTANCE;
        ((TextView) findViewById(R.id.tvCardName)).setText(userPref.getFirstName() + " " + userPref.getLastName());
        ((TextView) findViewById(R.id.tvCardNumber)).setText("Member #" + userPref.getMemberNumber());
    }
}
