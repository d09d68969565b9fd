/*
 * Feeds data messages to MyFirebaseMessagingService the way the messaging library delivers them:
 * as an intent with the messaging-event action, started on a Robolectric-built service. It then
 * reads the outcome from the default shared preferences and the shadow NotificationManager. One
 * test sends a message that carries expiredBuild and the other sends one that does not.
 */
package com.mibeLix.fcm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.google.firebase.messaging.FirebaseMessagingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {
    private static void deliver(Intent message) {
        Robolectric.buildService(MyFirebaseMessagingService.class,
                message.setAction(FirebaseMessagingService.ACTION_MESSAGING_EVENT)).create().startCommand(0, 1);
    }

    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void messageStoresTheExpiryDateAndIsShownAsANotification() {
        deliver(new Intent().putExtra("title", "New build").putExtra("body", "Version 6 is out")
                .putExtra("expiredBuild", "1893456000000").putExtra("from", "sender"));
        // The expiredBuild string must be stored as a long under expired_build. The 0 is only the
        // fallback for when nothing was written.
        assertEquals(1893456000000L, PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .getLong("expired_build", 0));
        Notification shown = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("New build", shadowOf(shown).getContentTitle().toString());
        assertEquals("Version 6 is out", shadowOf(shown).getContentText().toString());
        assertEquals("DB_STUDIO_Channel_Id", shown.getChannelId());
        assertNotNull(shown.contentIntent);
    }

    @Test
    public void messageWithoutExpiryDateStoresNothingAndShowsNothing() {
        deliver(new Intent().putExtra("title", "Hello").putExtra("body", "no date"));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).contains("expired_build"));
        // Without expiredBuild the service is expected to skip both the preference write and the
        // notification, even though a title and body are present.
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}
