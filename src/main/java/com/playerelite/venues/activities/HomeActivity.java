/*
 * Places a HomeFragment tagged "home" into the activity's content area only on a fresh start;
 * after recreation the fragment manager restores the existing one instead of adding a duplicate.
 */
package com.playerelite.venues.activities;

import android.os.Bundle;

import app.callbacks.HomeCallbacks;
import app.home.HomeFragment;

/** Hosts the home screen. */
public class HomeActivity extends HomeCallbacks {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new HomeFragment(), "home").commit();
        }
    }
}
