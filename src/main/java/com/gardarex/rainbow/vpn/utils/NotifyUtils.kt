/*
 * Holds the foreground-service notification. init, called with the Service, creates the
 * notification manager and a single builder once, registers a channel on Android O and later, and
 * starts the service in the foreground under notification id 1. update reuses that builder to
 * change title and text and posts again under the same id, replacing the foreground notification;
 * before init it does nothing because the builder is null.
 */
package com.gardarex.rainbow.vpn.utils

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import com.gardarex.rainbow.vpn.R
import com.gardarex.rainbow.vpn.ui.MainActivity
import timber.log.Timber

@SuppressLint("StaticFieldLeak")
object NotifyUtils {

    private var mNotificationManager: NotificationManager? = null

    private var mBuilder: NotificationCompat.Builder? = null

    fun init(context: Service){
        Timber.d("init")
        // The manager is set before the builder so that createNotificationChannel below can use
        // it.
        if(mNotificationManager == null){
            mNotificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        }
        // The builder is created only once, so startForeground runs only on the first init; later
        // calls leave the foreground state alone.
        if(mBuilder == null){
            // REORDER_TO_FRONT brings an existing MainActivity to the top instead of stacking a
            // new one, and FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
            val pendingIntent = PendingIntent.getActivity(
                context,
                0,
                Intent(context, MainActivity::class.java)
                    .setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            // Channels exist only from Android O; older versions ignore the channel id, so an
            // empty string is passed.
            val notificationChannelId = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createNotificationChannel()
            } else {
                ""
            }
            mBuilder = NotificationCompat.Builder(context, notificationChannelId)
                .setSmallIcon(R.drawable.during_connected)
                .setContentTitle("Rainbow VPN is Ready")
                .setPriority(Notification.PRIORITY_HIGH)
                .setSilent(true)
                .setOngoing(true)
                .setShowWhen(false)
                .setContentIntent(pendingIntent)

            mBuilder?.build()?.let {
                // Id 1 is shared with update, which is how update replaces this notification.
                context.startForeground(1, it)
            }

            Timber.d("start foreground")

        }
    }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel(): String{
        val channelId = "rainbow"
        val channelName = "rv"
        val importance = NotificationManager.IMPORTANCE_HIGH
        val channel = NotificationChannel(channelId, channelName, importance)
        channel.lightColor = Color.DKGRAY

        // The value set last is the one registered, so the channel is created with default
        // importance.
        channel.importance = NotificationManager.IMPORTANCE_DEFAULT
        channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
        mNotificationManager?.createNotificationChannel(channel)
        return channelId
    }

    fun update(title: String, text: String) {
        Timber.d("update :title "+ title + " text " + text)
        mBuilder?.apply {
            this.setSmallIcon(R.drawable.during_connected)
                .setContentTitle(title)
                .setContentText(text)
            mNotificationManager?.notify(
                1,
                this.build()
            )
        }
    }

}
