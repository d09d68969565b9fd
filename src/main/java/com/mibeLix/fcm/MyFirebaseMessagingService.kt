/*
 * Turns each incoming push message into a device notification. onMessageReceived converts the
 * message's data map to JSON and parses it into a NotiPayload. It then stores that payload's
 * expiredBuild value in the default shared preferences under "expired_build" and calls
 * showNotification. Any exception raised along that path is caught, so a message that fails to
 * parse or lacks expiredBuild is neither saved nor shown. showNotification builds a high-priority
 * notification that opens MainActivity, registering the channel first on API 26 and above.
 */
package com.mibeLix.fcm

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.media.RingtoneManager
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import androidx.core.app.NotificationCompat
import com.mibeLix.R
import com.mibeLix.activity.MainActivity
import com.google.firebase.messaging.FirebaseMessagingService
import org.json.JSONObject
import payload.NotiPayload
import app.network.fromJson
import com.google.firebase.messaging.RemoteMessage

class MyFirebaseMessagingService : FirebaseMessagingService() {
    /**
     * The builder and the API 26+ channel both use this id, so the notification is posted into the
     * channel created below.
     */
    val channelId = "DB_STUDIO_Channel_Id"
    val channelName = "DB_STUDIO_Channel_Name"
    override fun onMessageReceived(message: RemoteMessage) {
        try {
            val json = JSONObject(message.data)
            json.toString()
            val data = NotiPayload::class.java.fromJson(json.toString())
            // The non-null assertion throws when the payload has no expiredBuild; the catch block
            // absorbs it and the method returns before anything is stored or shown.
            val notificationShown_time =
                data.expiredBuild!!
            // commit() writes synchronously, so the value is saved before the notification
            // appears.
            PreferenceManager.getDefaultSharedPreferences(applicationContext).edit().putLong(
                "expired_build",
                notificationShown_time
            ).commit()
            showNotification(applicationContext, data)
        } catch (e: Exception) {
            e.message
        }
    }

    fun showNotification(context: Context, messageData: NotiPayload) {
        val alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)
        val mBuilder = NotificationCompat.Builder(context, channelId)
        mBuilder.setVibrate(longArrayOf(1000L, 1000L, 1000L, 1000L, 1000L))
        mBuilder.setLights(-0x1000000, 3000, 3000)
        mBuilder.setContentTitle(messageData.title)
        mBuilder.setContentText(messageData.body)
        mBuilder.setSmallIcon(R.mipmap.ic_launcher)
        val mClickNotifyIntent: Intent =
            Intent(context, MainActivity::class.java)
        mClickNotifyIntent.putExtras(Bundle())
        mClickNotifyIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        // The request code keeps the low 28 bits of the current time, so it is always between 0
        // and 268435455 and fits a non-negative Int.
        val contentIntent = PendingIntent.getActivity(
            context,
            (System.currentTimeMillis() and 0xfffffff).toInt(),
            mClickNotifyIntent,
            PendingIntent.FLAG_IMMUTABLE or
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        mBuilder.setContentIntent(contentIntent)
        mBuilder.setLargeIcon(
            BitmapFactory.decodeResource(
                context.resources,
                R.mipmap.ic_launcher
            )
        )
        mBuilder.setContentTitle(messageData.title)
        mBuilder.setContentText(messageData.body)
        mBuilder.setAutoCancel(true)
        mBuilder.setPriority(Notification.PRIORITY_HIGH)
        mBuilder.setSound(alarmSound)
        mBuilder.setChannelId(channelId)
        mBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(messageData.body))
        val activityManager =
            context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26, so older devices rely on the builder's own
        // priority, sound and lights.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            val mChannel = NotificationChannel(channelId, channelName, importance)
            mChannel.enableLights(true)
            mChannel.lightColor = Color.RED
            mChannel.setShowBadge(true)
            mChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            activityManager.createNotificationChannel(mChannel)
        }
        // The id uses the same masked time, so messages posted in the same millisecond replace one
        // another.
        activityManager.notify((System.currentTimeMillis() and 0xfffffff).toInt(), mBuilder.build())
    }

    /**
     * Token refreshes are not handled here.
     */
    override fun onNewToken(token: String) {}

}
