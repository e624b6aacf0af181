/*
 * Robolectric tests for the splash screen Baslangic: which language it stores on first launch,
 * that a stored language later wins over the device locale, and that it waits one second before
 * opening Anasayfa. Each test sets the JVM default Locale before it builds the activity, then
 * reads the stored language back through Veritabani.dilsonucal.
 */
package countdown.daycounter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class BaslangicTest {
    /**
     * Captured when the test object is built, before any test changes it.
     */
    private final Locale onceki = Locale.getDefault();

    @After
    public void yerelAyariGeriKoy() {
        // Locale.setDefault is JVM-wide and would leak into later tests without this.
        Locale.setDefault(onceki);
    }

    private Baslangic baslat(Locale yerel) {
        Locale.setDefault(yerel);
        return Robolectric.buildActivity(Baslangic.class).setup().get();
    }

    private static String kayitliDil(Baslangic ekran) {
        Cursor cursor = new Veritabani(ekran).dilsonucal("1");
        cursor.moveToNext();
        // Column 2 of the language row for id 1 holds the language code.
        return cursor.getString(2);
    }

    @Test
    public void ilkAcilistaBilinmeyenDilIngilizceOlurVeBirSaniyeSonraAnasayfaAcilir() {
        Baslangic ekran = baslat(Locale.JAPAN);

        // A locale the app does not list is stored as "en".
        assertEquals("en", kayitliDil(ekran));
        assertEquals(ekran.getResources().getStringArray(R.array.en)[4],
                ((TextView) ekran.findViewById(R.id.textView)).getText().toString());

        // idle() runs only work that is due now, so the one-second launch has not happened yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(ekran).getNextStartedActivity());
        assertFalse(ekran.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(Anasayfa.class.getName(), shadowOf(ekran).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ekran.isFinishing());
    }

    @Test
    public void turkceCihazdaTrSaklanirVeSonrakiAcilisYerelAyardanBagimsizOkur() {
        Baslangic ilk = baslat(new Locale("tr", "TR"));
        assertEquals("tr", kayitliDil(ilk));

        Baslangic sonraki = baslat(Locale.GERMANY);
        // The second launch reads the stored "tr" even under a German locale.
        assertEquals("tr", kayitliDil(sonraki));
        assertEquals(sonraki.getResources().getStringArray(R.array.tr)[4],
                ((TextView) sonraki.findViewById(R.id.textView)).getText().toString());
    }
}
