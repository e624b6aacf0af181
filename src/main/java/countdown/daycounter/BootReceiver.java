/*
 * Rebuilds the event alarms after the device restarts, since alarms set with AlarmManager do not
 * survive a reboot. On boot it reads the saved language to get its strings, checks Veritabani rows
 * "1" to "10", and for each present row schedules a broadcast to AlarmReceiver at that row's
 * stored time. It uses the same extras and request code as Kayitduzenle, so those alarms can later
 * be cancelled or replaced from the edit screen. Times already past are skipped.
 */
package countdown.daycounter;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class BootReceiver extends BroadcastReceiver {

    Veritabani veritabani;
    /**
     * One cursor and one presence flag per slot; index i holds the row whose key is i+1.
     */
    Cursor[] res = new Cursor[10];
    int[] kayitvarmi = new int[10];
    String[] diller;
    String gelendilkodu, bildirimzaman;
    long milisaniye;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Any other action delivered to this receiver is ignored.
        if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            veritabani = new Veritabani(context);

            // Expects language row "1" to exist, which Baslangic creates on first launch.
            Cursor cursor = veritabani.dilsonucal("1");
            cursor.moveToNext();
            gelendilkodu = cursor.getString(2);
            cursor.close();
            diller = context.getResources().getStringArray(context.getResources().getIdentifier(gelendilkodu, "array", context.getPackageName()));

            for (int i = 1; i <= 10; i++) {
                kayitvarmi[i-1] = veritabani.kayitvarmi(String.valueOf(i));
            }

            for (int i = 0; i <= 9; i++) {
                // Only an exact result of 1 counts as a present row.
                if (kayitvarmi[i] == 1) {
                    res[i] = veritabani.sonucal(String.valueOf(i+1));
                    res[i].moveToNext();

                    SimpleDateFormat kaynak = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                    SimpleDateFormat hedef = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());

                    try {
                        // Column 3 holds the time as yyyy-MM-dd HH:mm; the notification text shows
                        // it as dd.MM.yyyy HH:mm.
                        bildirimzaman = hedef.format(kaynak.parse(res[i].getString(3)));
                    } catch (ParseException err) {
                        err.printStackTrace();
                    }

                    AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
                    Intent intentCall = new Intent(context, AlarmReceiver.class);
                    intentCall.putExtra("baslik", diller[32]);
                    intentCall.putExtra("icerik", bildirimzaman + " (" + res[i].getString(2) + ")");
                    intentCall.putExtra("asilidno", res[i].getInt(0));

                    int flags = 0;
                    // Android 12 and later require an explicit mutability flag;
                    // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with
                    // the same request code.
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        flags |= PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
                    } else {
                        flags = PendingIntent.FLAG_UPDATE_CURRENT;
                    }

                    // Column 0 is the request code, so each row gets its own PendingIntent and a
                    // later alarmiptal with the same number can find it.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, res[i].getInt(0), intentCall, flags);

                    // Tarih ve saat alindi
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
                    try {
                        milisaniye = dateFormat.parse(res[i].getString(3)).getTime();
                    } catch (ParseException err) {
                        err.printStackTrace();
                    }
                    // Times at or before now are not scheduled, so no notification fires for them
                    // after boot.
                    if (milisaniye > System.currentTimeMillis() && alarmManager != null) {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, milisaniye, pendingIntent);
                    }
                    res[i].close();
                }
            }
        }
    }
}
