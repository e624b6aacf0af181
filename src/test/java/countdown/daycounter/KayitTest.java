/*
 * Robolectric tests for the new-record screen Yenikayit and the edit screen Kayitduzenle, driven
 * by clicks the way a user drives them. Setup runs Baslangic for one second, so a language is
 * stored and Anasayfa opens. Helpers open a screen by clicking an Anasayfa button and building the
 * activity from the intent it started. doldur types a title and picks the date and time through
 * the picker dialogs. Results are read back from Veritabani.sonucal rows, from ShadowAlarmManager
 * alarms, and from the latest AlertDialog. All targets fall in a future year, so each successful
 * save should schedule an alarm.
 */
package countdown.daycounter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPendingIntent;

import java.time.Duration;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class KayitTest {
    /**
     * Two years ahead, so any date in yil is still in the future and gets an alarm.
     */
    private final int yil = Calendar.getInstance().get(Calendar.YEAR) + 2;
    private Context ctx;
    private Veritabani db;
    private String[] en;

    @Before
    public void uygulamayiBaslat() {
        ctx = RuntimeEnvironment.getApplication();
        Baslangic b = Robolectric.buildActivity(Baslangic.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Fails setup unless the splash screen really moved on to Anasayfa.
        assertEquals(Anasayfa.class.getName(), shadowOf(b).getNextStartedActivity().getComponent().getClassName());
        db = new Veritabani(ctx);
        en = ctx.getResources().getStringArray(R.array.en);
    }

    private static void bekle() {
        // Runs the work already posted to the main looper, such as click handlers and dialog
        // actions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String metin(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void yaz(Activity a, String s) {
        ((EditText) a.findViewById(R.id.basliksec)).setText(s);
    }

    private static <T extends Activity> T ac(Class<T> c, Activity kaynak, int tik) {
        kaynak.findViewById(tik).performClick();
        bekle();
        // The activity is built as class c from whatever intent the click started.
        return Robolectric.buildActivity(c, shadowOf(kaynak).getNextStartedActivity()).setup().get();
    }

    private Yenikayit yeni() {
        return ac(Yenikayit.class, Robolectric.buildActivity(Anasayfa.class).setup().get(), R.id.yenikayit);
    }

    /** Clicks the first card, as the user does to edit sirano "1". */
    private Kayitduzenle duzenle() {
        return ac(Kayitduzenle.class, Robolectric.buildActivity(Anasayfa.class).setup().get(), R.id.layout1);
    }

    /**
     * ay is zero-based, as in Calendar: doldur(e, "Tatil", 4, 7, 9, 5) stores yil-05-07 09:05.
     */
    private void doldur(Activity e, String baslik, int ay, int gun, int saat, int dk) {
        yaz(e, baslik);
        e.findViewById(R.id.tarihsec).performClick();
        DatePickerDialog t = (DatePickerDialog) ShadowDialog.getLatestDialog();
        t.updateDate(yil, ay, gun);
        t.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        e.findViewById(R.id.saatsec).performClick();
        TimePickerDialog s = (TimePickerDialog) ShadowDialog.getLatestDialog();
        s.updateTime(saat, dk);
        // Confirming the picker writes the chosen value into the screen's field before saving.
        s.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();
        bekle();
    }

    /**
     * Each record gets day 1 at 09:00 and theme 1, in month ay + 1.
     */
    private void ekle(String baslik, int ay) {
        Yenikayit e = yeni();
        doldur(e, baslik, ay, 1, 9, 0);
        e.findViewById(R.id.kaydet).performClick();
        bekle();
    }

    private String[] kayit(String sirano) {
        // Returns row id, title, target and theme, or null when no row has this sirano; the cursor
        // is closed either way.
        try (Cursor c = db.sonucal(sirano)) {
            if (!c.moveToNext()) return null;
            return new String[] {c.getString(0), c.getString(2), c.getString(3), c.getString(4)};
        }
    }

    private List<ScheduledAlarm> alarmlar() {
        return shadowOf((AlarmManager) ctx.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    /**
     * Checks one alarm end to end: trigger time, request code, receiver class and all three
     * extras.
     */
    private void alarmVar(ScheduledAlarm a, int id, long zaman, String icerik) {
        assertEquals(zaman, a.getTriggerAtMs());
        ShadowPendingIntent pi = shadowOf(a.operation);
        assertEquals(id, pi.getRequestCode());
        Intent i = pi.getSavedIntent();
        assertEquals(AlarmReceiver.class.getName(), i.getComponent().getClassName());
        assertEquals(en[32], i.getStringExtra("baslik"));
        assertEquals(icerik, i.getStringExtra("icerik"));
        assertEquals(id, i.getIntExtra("asilidno", 0));
    }

    private static Intent anasayfaAcildi(Activity a) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(Anasayfa.class.getName(), i.getComponent().getClassName());
        // Leaving a screen must also finish it, not only start Anasayfa.
        assertTrue(a.isFinishing());
        return i;
    }

    private void uyari(String baslik, String mesaj) {
        // Pending work runs first, so the dialog the click produced is the latest one.
        bekle();
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(baslik, shadowOf(d).getTitle().toString());
        assertEquals(mesaj, shadowOf(d).getMessage().toString());
    }

    @Test
    public void yeniKayitKaydedilirAlarmKurulurSiralamaYenidenUygulanir() {
        // An existing record with a later target (yil + 1).
        db.veriEkle("1", "Sonra", (yil + 1) + "-01-01 10:00", "2", "2020-01-01 00:00:00");
        Yenikayit e = yeni();
        assertEquals(en[23], metin(e, R.id.baslik));
        doldur(e, "Tatil", 4, 7, 9, 5);
        e.findViewById(R.id.temasec).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tema3).performClick();
        // Picking theme 3 shows en[12] followed by " 3" on the button.
        assertEquals(en[12] + " 3", metin(e, R.id.temasec));
        e.findViewById(R.id.kaydet).performClick();
        bekle();

        // The new record keeps row id 2 but becomes sirano 1, because its May target is earlier
        // than the other record's.
        assertArrayEquals(new String[] {"2", "Tatil", yil + "-05-07 09:05", "3"}, kayit("1"));
        assertEquals("Sonra", kayit("2")[1]);
        assertEquals(1, alarmlar().size());
        // The request code and the "asilidno" extra are both the row id 2.
        alarmVar(alarmlar().get(0), 2, new GregorianCalendar(yil, 4, 7, 9, 5).getTimeInMillis(),
                "07.05." + yil + " 09:05 (Tatil)");
        Anasayfa a = Robolectric.buildActivity(Anasayfa.class, anasayfaAcildi(e)).setup().get();
        assertEquals("Tatil", metin(a, R.id.mtnbaslik1));
    }

    @Test
    public void bosBaslikVeOnKayitDoluykenUyariVerirKaydetmez() {
        Yenikayit e = yeni();
        // A title of only spaces counts as empty.
        yaz(e, "   ");
        e.findViewById(R.id.kaydet).performClick();
        uyari(en[15], en[31]);
        assertEquals(0, db.hickayitvarmi());

        // Ten rows fill every slot, so the next save is refused with en[30].
        for (int n = 1; n <= 10; n++) db.veriEkle("" + n, "K" + n, yil + "-01-01 10:00", "1", "x");
        yaz(e, "Yeni");
        e.findViewById(R.id.kaydet).performClick();
        uyari(en[15], en[30]);
        assertEquals(10, db.hickayitvarmi());
        assertTrue(alarmlar().isEmpty());
        // A refused save neither starts another screen nor finishes this one.
        assertNull(shadowOf(e).getNextStartedActivity());
        assertFalse(e.isFinishing());
    }

    @Test
    public void duzenlemeAlanlariDoldururKaydedinceKaydiVeAlarmiDegistirir() {
        // Month 2 is March, so the stored target is 01.03 at 09:00.
        ekle("Sinav", 2);
        Kayitduzenle d = duzenle();
        assertEquals(en[24], metin(d, R.id.baslik));
        assertEquals("Sinav", metin(d, R.id.basliksec));
        // The edit screen shows the stored target as dd.MM.yyyy and HH:mm.
        assertEquals("01.03." + yil, metin(d, R.id.tarihsec));
        assertEquals("09:00", metin(d, R.id.saatsec));
        assertEquals(en[12] + " 1", metin(d, R.id.temasec));

        doldur(d, "Final", 2, 1, 17, 30);
        d.findViewById(R.id.kaydet).performClick();
        bekle();
        // The record keeps row id 1 and sirano 1 while its title and time change.
        assertArrayEquals(new String[] {"1", "Final", yil + "-03-01 17:30", "1"}, kayit("1"));
        // Still one alarm, so the edit replaced the old alarm instead of adding one.
        assertEquals(1, alarmlar().size());
        alarmVar(alarmlar().get(0), 1, new GregorianCalendar(yil, 2, 1, 17, 30).getTimeInMillis(),
                "01.03." + yil + " 17:30 (Final)");
        anasayfaAcildi(d);
    }

    @Test
    public void silmeOnayiKaydiVeAlariniSilerKalanlariYenidenNumaralar() {
        // Three records with row ids 1 to 3, in target order January, February, March.
        ekle("A", 0);
        ekle("B", 1);
        ekle("C", 2);
        assertEquals(3, alarmlar().size());
        // Opens sirano 1, which is record A.
        Kayitduzenle d = duzenle();
        d.findViewById(R.id.sil).performClick();
        uyari(en[13], en[22]);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        bekle();

        // After A is deleted, B and C move up to sirano 1 and 2.
        assertEquals("B", kayit("1")[1]);
        assertEquals("C", kayit("2")[1]);
        assertNull(kayit("3"));
        assertEquals(2, alarmlar().size());
        // No remaining alarm uses A's request code 1.
        for (ScheduledAlarm a : alarmlar()) assertNotEquals(1, shadowOf(a.operation).getRequestCode());
        anasayfaAcildi(d);
    }

    @Test
    public void geriIkiEkrandaDaAnasayfayiAcarKaydetmez() {
        Yenikayit e = yeni();
        yaz(e, "Yok");
        // Back on the new-record screen returns to Anasayfa and drops the typed title.
        e.onBackPressed();
        anasayfaAcildi(e);
        assertEquals(0, db.hickayitvarmi());

        ekle("Var", 0);
        Kayitduzenle d = duzenle();
        yaz(d, "Degisti");
        // On the edit screen this button leaves without saving, so the title stays "Var" and the
        // single alarm remains.
        d.findViewById(R.id.sirala).performClick();
        anasayfaAcildi(d);
        assertEquals("Var", kayit("1")[1]);
        assertEquals(1, alarmlar().size());
    }
}
