/*
 * Robolectric tests for the countdown alarm path. Saving in Yenikayit, or a boot broadcast handled
 * by BootReceiver, schedules an AlarmManager alarm. That alarm's PendingIntent wraps an intent for
 * AlarmReceiver carrying the "baslik", "icerik" and "asilidno" extras. The tests read the saved
 * intent back from ShadowAlarmManager, and one test hands it to AlarmReceiver to check the
 * notification it posts. Setup stores language "tr" under id 1, so the expected texts come from
 * R.array.tr. Targets are whole minutes, so trigger times can be compared to the millisecond.
 */
package countdown.daycounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BildirimTest {
    private Context context;
    private Veritabani veritabani;
    private AlarmManager alarmYoneticisi;
    private String[] tr;

    @Before
    public void hazirla() {
        context = RuntimeEnvironment.getApplication();
        veritabani = new Veritabani(context);
        // With "tr" stored, alarm titles use tr[32].
        veritabani.dilEkle("1", "tr");
        veritabani.siralamaEkle("1", "1");
        alarmYoneticisi = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        tr = context.getResources().getStringArray(R.array.tr);
    }

    /**
     * Now plus the given number of years at 14:30:00.000; a negative count gives a date in the
     * past.
     */
    private static Calendar yilSonra(int yil) {
        Calendar takvim = Calendar.getInstance();
        takvim.add(Calendar.YEAR, yil);
        takvim.set(Calendar.HOUR_OF_DAY, 14);
        takvim.set(Calendar.MINUTE, 30);
        // Zeroing seconds and milliseconds makes the value equal to what the app derives from
        // "HH:mm" text.
        takvim.set(Calendar.SECOND, 0);
        takvim.set(Calendar.MILLISECOND, 0);
        return takvim;
    }

    private static String bicim(String desen, Calendar takvim) {
        return new SimpleDateFormat(desen, Locale.getDefault()).format(takvim.getTime());
    }

    private int satirId(String sirano) {
        Cursor cursor = veritabani.sonucal(sirano);
        cursor.moveToNext();
        // Column 0 is the table row id, which differs from sirano and serves as the notification
        // id and request code.
        return cursor.getInt(0);
    }

    @Test
    public void kaydedilenGeriSayiminAlarmiCalincaBildirimGosterilir() {
        Calendar hedef = yilSonra(1);
        Yenikayit ekran = Robolectric.buildActivity(Yenikayit.class).setup().get();
        ((TextView) ekran.findViewById(R.id.basliksec)).setText("Tatil");
        ((TextView) ekran.findViewById(R.id.tarihsec)).setText(bicim("dd.MM.yyyy", hedef));
        ((TextView) ekran.findViewById(R.id.saatsec)).setText("14:30");
        ekran.findViewById(R.id.kaydet).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        int id = satirId("1");
        ScheduledAlarm alarm = shadowOf(alarmYoneticisi).getNextScheduledAlarm();
        assertNotNull(alarm);
        // The trigger time is exactly the chosen date at 14:30.
        assertEquals(hedef.getTimeInMillis(), alarm.getTriggerAtMs());
        Intent kayitliIntent = shadowOf(alarm.operation).getSavedIntent();

        // The alarm's own intent is delivered straight to onReceive, as AlarmManager would
        // broadcast it at trigger time.
        new AlarmReceiver().onReceive(context, kayitliIntent);

        NotificationManager bildirimYoneticisi =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(bildirimYoneticisi).getAllNotifications().size());
        // The notification is posted under the row id taken from "asilidno".
        Notification bildirim = shadowOf(bildirimYoneticisi).getNotification(id);
        assertNotNull(bildirim);
        assertEquals(tr[32], bildirim.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // The text is the target as dd.MM.yyyy HH:mm followed by the title in brackets.
        assertEquals(bicim("dd.MM.yyyy HH:mm", hedef) + " (Tatil)",
                bildirim.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // The channel exists because the receiver creates it before posting.
        assertNotNull(bildirimYoneticisi.getNotificationChannel(bildirim.getChannelId()));
        assertEquals(R.mipmap.ic_launcher, bildirim.getSmallIcon().getResId());
    }

    @Test
    public void acilistaYalnizGelecektekiKayitIcinAlarmKurulur() {
        Calendar gelecek = yilSonra(1);
        Calendar gecmis = yilSonra(-1);
        // The past record is inserted first, so the future one's row id (2) differs from its sirano (1).
        veritabani.veriEkle("2", "Eski", bicim("yyyy-MM-dd HH:mm", gecmis), "1", "2024-01-01 10:00:00");
        veritabani.veriEkle("1", "Yeni", bicim("yyyy-MM-dd HH:mm", gelecek), "1", "2024-01-02 10:00:00");
        int id = satirId("1");

        new BootReceiver().onReceive(context, new Intent(Intent.ACTION_BOOT_COMPLETED));

        List<ScheduledAlarm> alarmlar = shadowOf(alarmYoneticisi).getScheduledAlarms();
        // Only the future record gets an alarm; the past one is skipped.
        assertEquals(1, alarmlar.size());
        ScheduledAlarm alarm = alarmlar.get(0);
        assertEquals(gelecek.getTimeInMillis(), alarm.getTriggerAtMs());
        PendingIntent pi = alarm.operation;
        // The request code is the row id 2, not sirano 1, so each record's PendingIntent is
        // distinct.
        assertEquals(id, shadowOf(pi).getRequestCode());
        Intent kayitliIntent = shadowOf(pi).getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), kayitliIntent.getComponent().getClassName());
        assertEquals(tr[32], kayitliIntent.getStringExtra("baslik"));
        assertEquals(bicim("dd.MM.yyyy HH:mm", gelecek) + " (Yeni)", kayitliIntent.getStringExtra("icerik"));
        assertEquals(id, kayitliIntent.getIntExtra("asilidno", 0));

        List<ResolveInfo> alicilar = context.getPackageManager().queryBroadcastReceivers(
                new Intent(Intent.ACTION_BOOT_COMPLETED).setPackage(context.getPackageName()), 0);
        // The manifest registers exactly one receiver for BOOT_COMPLETED in this package, namely
        // BootReceiver.
        assertEquals(1, alicilar.size());
        assertEquals(BootReceiver.class.getName(), alicilar.get(0).activityInfo.name);
    }
}
