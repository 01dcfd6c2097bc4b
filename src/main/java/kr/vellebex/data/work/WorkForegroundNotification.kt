/*
 * Builds an ongoing, low-importance notification with the caller's title and text, registering its
 * channel again on every call.
 */
package kr.vellebex.data.work

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import kr.vellebex.data.R

/**
 * The notification the download workers show while they run in the foreground.
 */
object WorkForegroundNotification {
    private const val CHANNEL_ID = "work_download_channel"

    fun getNotification(context: Context, title: String, text: String): Notification {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Registering a channel whose id already exists does not fail; the system keeps the
        // existing channel, so repeated calls are harmless.
        notificationManager.createNotificationChannel(
            NotificationChannel(
                CHANNEL_ID,
                context.getString(R.string.work_notification_channel_name),
                NotificationManager.IMPORTANCE_LOW
            )
        )
        // setOngoing keeps the user from swiping the notification away while the work runs.
        return NotificationCompat.Builder(context, CHANNEL_ID)
            .setSmallIcon(android.R.drawable.stat_sys_download)
            .setContentTitle(title)
            .setContentText(text)
            .setOngoing(true)
            .build()
    }
}
