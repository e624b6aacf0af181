package countdown.daycounter;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Receives the alarm that Yenikayit, Kayitduzenle and BootReceiver set for a countdown and posts
 * its notification: title "baslik", text "icerik", under the record's id "asilidno".
 */
public class AlarmReceiver extends BroadcastReceiver {

    static final String KANAL = "gerisayim";

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager bildirimYoneticisi = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // From Android 8 (API 26) on, a notification needs a channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            bildirimYoneticisi.createNotificationChannel(new NotificationChannel(KANAL,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder bildirim = new NotificationCompat.Builder(context, KANAL)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(intent.getStringExtra("baslik"))
                .setContentText(intent.getStringExtra("icerik"))
                .setAutoCancel(true);
        bildirimYoneticisi.notify(intent.getIntExtra("asilidno", 0), bildirim.build());
    }
}
