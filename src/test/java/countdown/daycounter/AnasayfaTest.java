/*
 * Robolectric tests for the main screen Anasayfa, which is reached the way a user reaches it: the
 * splash screen Baslangic is built, the main looper runs for one second, and Anasayfa is started
 * from the intent the splash screen launched. Rows go straight into Veritabani before the screen
 * is built. The assertions then read card views, the latest AlertDialog, and the next started
 * activity. Expected texts are taken from R.array.en by index. Dialog checks depend on order:
 * click the button first, then fetch ShadowAlertDialog's latest dialog.
 */
package countdown.daycounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import hotchemi.android.rate.AppRate;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCloseGuard;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class AnasayfaTest {
    /**
     * Both Veritabani and the activities use this one application, so the rows a test inserts are
     * the ones Anasayfa reads.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final Veritabani veritabani = new Veritabani(context);
    /**
     * Expected screen texts, looked up by position in the same array the app shows.
     */
    private final String[] en = context.getResources().getStringArray(R.array.en);

    /** AppRate keeps its settings in a static singleton, which outlives each test's app. */
    @Before
    public void yeniKurulum() {
        // Resets the stored launch count and the flag that can block the dialog, so
        // puanlamaIstegiBesinciAcilistaGorunur counts launches from zero.
        AppRate.with(context).clearSettingsParam().clearAgreeShowDialog();
    }

    /** The splash screen stores the language and, one second after the ad fails, opens Anasayfa. */
    private ActivityController<Anasayfa> anasayfaKontrol() {
        Baslangic baslangic = Robolectric.buildActivity(Baslangic.class).setup().get();
        // Without this second, Baslangic has not launched anything yet, and getNextStartedActivity
        // would return null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return Robolectric.buildActivity(Anasayfa.class, shadowOf(baslangic).getNextStartedActivity()).setup();
    }

    /**
     * Shortcut for tests that never need to move the lifecycle themselves.
     */
    private Anasayfa anasayfa() {
        return anasayfaKontrol().get();
    }

    /** Starts the Anasayfa that the given screen started, as the system would. */
    private static Activity sonraki(Activity activity) {
        // Robolectric removes the intent from the queue as it returns it, so each call yields the
        // next started activity.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Always builds Anasayfa, for screens that restart Anasayfa after saving a choice.
        return Robolectric.buildActivity(Anasayfa.class, intent).setup().get();
    }

    private static String yazi(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String acilan(Activity activity) {
        // Throws if the activity started nothing, which fails the test.
        return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
    }

    private String sirano(String baslik) {
        // Reads the first row with this title; the result of moveToNext is not checked, so an
        // unknown title fails at getString.
        Cursor cursor = veritabani.getReadableDatabase().rawQuery("SELECT sirano FROM verilerim WHERE baslikdb = ?", new String[]{baslik});
        cursor.moveToNext();
        return cursor.getString(0);
    }

    @Test
    public void kartlarKayitlariGosterirVeGeriSayar() throws Exception {
        // Rounds now down to a whole minute, because stored targets only carry minutes.
        long dakika = System.currentTimeMillis() / 60000 * 60000;
        // The target is now plus (2·24+3)·60+4 = 3064 minutes; read a moment later, the remaining
        // time is between 2 d 3 h 3 m and 2 d 3 h 4 m.
        String hedef = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(dakika + ((2 * 24 + 3) * 60 + 4) * 60000L);
        // Arguments are sirano, title, target, theme digit and creation time; the theme digit 4
        // drives the tema4 check below.
        veritabani.veriEkle("1", "Tatil", hedef, "4", "2026-01-01 10:00:00");
        // A target in the past, so this card shows a countdown that has already ended.
        veritabani.veriEkle("2", "Sinav", "2020-05-06 07:08", "9", "2026-01-01 11:00:00");

        Anasayfa ekran = anasayfa();

        // kart0 is the card for an empty list, and it is hidden once any record exists.
        assertEquals(View.GONE, ekran.findViewById(R.id.kart0).getVisibility());
        assertEquals("Tatil", yazi(ekran, R.id.mtnbaslik1));
        assertEquals(new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(dakika + ((2 * 24 + 3) * 60 + 4) * 60000L),
                yazi(ekran, R.id.mtnzaman1));
        // Stored as yyyy-MM-dd HH:mm and shown reformatted as dd.MM.yyyy HH:mm.
        assertEquals("06.05.2020 07:08", yazi(ekran, R.id.mtnzaman2));
        assertEquals(R.drawable.tema4, shadowOf(ekran.findViewById(R.id.layout1).getBackground()).getCreatedFromResId());
        // Theme 9 puts xtema9 behind the day label, while theme 4 puts tema4 behind the whole
        // layout.
        assertEquals(R.drawable.xtema9, shadowOf(ekran.findViewById(R.id.txtgun2).getBackground()).getCreatedFromResId());
        assertEquals(en[7], yazi(ekran, R.id.txtgun1));
        assertEquals(en[10], yazi(ekran, R.id.txtsaniye2));
        // Cards past the record count stay hidden, up to kart10.
        assertEquals(View.GONE, ekran.findViewById(R.id.kart3).getVisibility());
        assertEquals(View.GONE, ekran.findViewById(R.id.kart10).getVisibility());

        // From the 3064-minute example: 2 whole days and 3 whole hours remain.
        assertEquals("02", yazi(ekran, R.id.mtngun1));
        assertEquals("03", yazi(ekran, R.id.mtnsaat1));
        String saniye = yazi(ekran, R.id.mtnsaniye1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Advancing the looper by one second must change the seconds field, which shows the
        // countdown updates once a second.
        assertNotEquals(saniye, yazi(ekran, R.id.mtnsaniye1));
        // A target in the past shows zero days, not a negative number.
        assertEquals("00", yazi(ekran, R.id.mtngun2));

        ekran.findViewById(R.id.layout2).performClick();
        Intent intent = shadowOf(ekran).getNextStartedActivity();
        assertEquals(Kayitduzenle.class.getName(), intent.getComponent().getClassName());
        // The card's sirano, not its row id, is passed as kayitidno.
        assertEquals("2", intent.getStringExtra("kayitidno"));
        assertTrue(ekran.isFinishing());
    }

    @Test
    public void kapananEkraninSayaclariDurur() {
        veritabani.veriEkle("1", "Tatil", "2099-01-01 10:00", "1", "2026-01-01 10:00:00");
        ActivityController<Anasayfa> kontrol = anasayfaKontrol();
        String saniye = yazi(kontrol.get(), R.id.mtnsaniye1);
        // After destroy, two more seconds must leave the text unchanged, so the tick must stop
        // with the activity.
        kontrol.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(saniye, yazi(kontrol.get(), R.id.mtnsaniye1));
    }

    @Test
    public void kayitYokkenIlkKartYeniKayitAcar() {
        Anasayfa ekran = anasayfa();

        // With no rows, only the empty-state card is shown.
        assertEquals(View.VISIBLE, ekran.findViewById(R.id.kart0).getVisibility());
        assertEquals(en[20], yazi(ekran, R.id.ilkgerisayim));
        assertEquals(en[0], yazi(ekran, R.id.baslik));
        assertEquals(View.GONE, ekran.findViewById(R.id.kart1).getVisibility());
        ekran.findViewById(R.id.kart0).performClick();
        assertEquals(Yenikayit.class.getName(), acilan(ekran));
        assertTrue(ekran.isFinishing());
    }

    @Test
    public void siralamaKayitlariNumaralarVeSecimiSaklar() {
        // Uzak has the later target but is stored first, so its sirano starts as 1.
        veritabani.veriEkle("1", "Uzak", "2031-01-01 10:00", "1", "2026-01-01 10:00:00");
        veritabani.veriEkle("2", "Yakin", "2030-01-01 10:00", "1", "2026-01-02 10:00:00");
        Anasayfa ekran = anasayfa();

        ekran.findViewById(R.id.sirala).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(en[25], shadowOf(dialog).getTitle().toString());
        // With no stored choice, the dialog opens with siralama1 checked.
        assertTrue(((RadioButton) dialog.findViewById(R.id.siralama1)).isChecked());
        assertEquals(en[27], ((RadioButton) dialog.findViewById(R.id.siralama4)).getText().toString());
        ((RadioButton) dialog.findViewById(R.id.siralama1)).setChecked(true);
        dialog.findViewById(R.id.uygula).performClick();
        // siralama1 renumbers by ascending target: Yakin (2030) becomes 1 and Uzak (2031) becomes
        // 2.
        assertEquals("1", sirano("Yakin"));
        assertEquals("2", sirano("Uzak"));

        // Applying a choice restarts Anasayfa, and the new screen lists Yakin first.
        Activity yeni = sonraki(ekran);
        assertEquals("Yakin", yazi(yeni, R.id.mtnbaslik1));
        yeni.findViewById(R.id.sirala).performClick();
        dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((RadioButton) dialog.findViewById(R.id.siralama4)).setChecked(true);
        dialog.findViewById(R.id.uygula).performClick();
        // siralama4 numbers by newest creation time, and Yakin (2026-01-02) is newer than Uzak.
        assertEquals("1", sirano("Yakin"));
        Cursor cursor = veritabani.siralamasonucal("1");
        cursor.moveToNext();
        // Column 2 of the sort row for id 1 holds the saved choice.
        assertEquals("4", cursor.getString(2));

        sonraki(yeni).findViewById(R.id.sirala).performClick();
        // A fresh screen reopens the dialog with the saved choice checked.
        assertTrue(((RadioButton) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.siralama4)).isChecked());
    }

    @Test
    public void dilSecimiSaklanirVeEkranYeniDildeAcilir() {
        veritabani.veriEkle("1", "Tatil", "2030-01-01 10:00", "2", "2026-01-01 10:00:00");
        Anasayfa ekran = anasayfa();

        ekran.findViewById(R.id.dil).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(en[11], shadowOf(dialog).getTitle().toString());
        // The stored language opens the dialog with dil3 checked.
        assertTrue(((RadioButton) dialog.findViewById(R.id.dil3)).isChecked());
        ((RadioButton) dialog.findViewById(R.id.dil10)).setChecked(true);
        dialog.findViewById(R.id.uygula).performClick();

        String[] tr = context.getResources().getStringArray(R.array.tr);
        Activity yeni = sonraki(ekran);
        // After dil10 is applied, the restarted screen takes its texts from R.array.tr.
        assertEquals(tr[0], yazi(yeni, R.id.baslik));
        assertEquals(tr[8], yazi(yeni, R.id.txtsaat1));
        yeni.findViewById(R.id.dil).performClick();
        assertTrue(((RadioButton) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dil10)).isChecked());
    }

    @Test
    public void geriTusuCikisiSorarEvetKapatir() {
        Anasayfa ekran = anasayfa();
        ekran.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(en[5], shadowOf(dialog).getTitle().toString());
        assertEquals(en[21], shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The positive button's listener runs through a message on the main looper, so idle() must
        // run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ekran.isFinishing());
    }

    @Test
    public void bildirimlerKapaliysaAyarlarBirKezSorulur() {
        // With notifications disabled, Anasayfa asks on start.
        shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Anasayfa ekran = anasayfa();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(en[33], shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent ayarlar = shadowOf(ekran).getNextStartedActivity();
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", ayarlar.getAction());
        // The settings intent targets this app's own notification page.
        assertEquals(context.getPackageName(), ayarlar.getStringExtra("android.provider.extra.APP_PACKAGE"));

        ShadowAlertDialog.reset();
        // Notifications are still disabled, but a second Anasayfa shows no dialog, so the question
        // is asked once.
        Robolectric.buildActivity(Anasayfa.class).setup();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void puanlamaIstegiBesinciAcilistaGorunur() {
        anasayfa();
        // Counting anasayfa() as the first Anasayfa start, this loop makes starts 2 to 4.
        for (int i = 2; i <= 4; i++) {
            Robolectric.buildActivity(Anasayfa.class).setup();
        }
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Robolectric.buildActivity(Anasayfa.class).setup();
        // The rating dialog appears only on the fifth start.
        assertEquals(context.getString(hotchemi.android.rate.R.string.rate_dialog_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void dortSiralamaTarihVeEklenmeZamaninaGoreNumaralar() {
        veritabani.veriEkle("7", "B", "2030-02-01 10:00", "1", "2026-01-03 10:00:00");
        // A has the earliest target (2029-12-31) and the oldest creation time (2026-01-01 09:00).
        veritabani.veriEkle("8", "A", "2029-12-31 23:59", "1", "2026-01-01 09:00:00");
        veritabani.veriEkle("9", "C", "2030-10-01 10:00", "1", "2026-01-02 10:00:00");

        veritabani.sirala1();
        // sirala1 numbers by ascending target: A, B, C.
        assertEquals("1 2 3", sirano("A") + " " + sirano("B") + " " + sirano("C"));
        veritabani.sirala2();
        assertEquals("3 2 1", sirano("A") + " " + sirano("B") + " " + sirano("C"));
        veritabani.sirala3();
        // sirala3 numbers by oldest creation first: A (01-01), C (01-02), B (01-03), which gives
        // A=1, B=3, C=2.
        assertEquals("1 3 2", sirano("A") + " " + sirano("B") + " " + sirano("C"));
        veritabani.sirala4();
        // sirala4 numbers by newest creation first: B=1, C=2, A=3.
        assertEquals("3 1 2", sirano("A") + " " + sirano("B") + " " + sirano("C"));
    }

    @Test
    public void varmiSorgulariImlecAcikBirakmaz() {
        veritabani.getReadableDatabase();
        // The baseline is taken after the database is opened, so only what the three queries leave
        // behind can change the count.
        int acik = ShadowCloseGuard.getErrors().size();
        veritabani.kayitvarmi("1");
        veritabani.siralamakayitvarmi("1");
        veritabani.dilkayitvarmi("1");
        assertEquals(acik, ShadowCloseGuard.getErrors().size());
    }
}
