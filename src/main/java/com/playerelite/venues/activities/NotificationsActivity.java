/*
 * Opens its own Realm for the activity's lifetime, lists matching messages as text rows of message
 * and relative age, then marks the same week's unseen messages seen in one write transaction; the
 * list is built before the transaction, so its rows are copied strings that stay as they were.
 */
package com.playerelite.venues.activities;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.playerelite.venues.storage.FlashMessage;
import com.playerelite.venues.stgcountryclub.R;

import io.realm.Realm;
import io.realm.Sort;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The last seven days' flash messages, newest first; opening it marks them seen. */
public class NotificationsActivity extends AppCompatActivity {
    private Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        realm = Realm.getDefaultInstance();
        // The cut-off is seven days before now in milliseconds, compared against timeCreatedAt,
        // which must therefore be stored in epoch milliseconds.
        long since = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(7L);
        List<String> rows = new ArrayList<>();
        for (FlashMessage message : realm.where(FlashMessage.class).greaterThanOrEqualTo("timeCreatedAt", since)
                .findAll().sort("timeCreatedAt", Sort.DESCENDING)) {
            rows.add(message.getMessage() + "\n" + DateUtils.getRelativeTimeSpanString(message.getTimeCreatedAt()));
        }
        ((ListView) findViewById(R.id.listNotifications))
                .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        // Seen messages drop out of the home's unseen results, which clears its badge.
        realm.executeTransaction(r -> {
            for (FlashMessage message : r.where(FlashMessage.class).greaterThanOrEqualTo("timeCreatedAt", since)
                    .equalTo("isSeen", false).findAll()) {
                message.setSeen(true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Closes the Realm opened in onCreate; the rows hold plain strings, so nothing reads it
        // after this.
        realm.close();
        super.onDestroy();
    }
}
