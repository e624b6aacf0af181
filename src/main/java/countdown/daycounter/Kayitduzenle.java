/*
 * Edits or deletes one saved countdown entry and keeps its alarm in step with the stored data.
 * onCreate loads the row named by the "kayitidno" extra, the saved sort option and the language
 * strings, then fills the form, splitting the stored yyyy-MM-dd HH:mm time into a dd.MM.yyyy date
 * field and an HH:mm time field. Saving converts the fields back, updates the row, cancels the old
 * alarm, schedules a new one and reapplies the sort option. Deleting cancels the alarm before
 * removing the row. Save, delete, the geri view and the back button all return to Anasayfa and
 * finish this activity.
 */
package countdown.daycounter;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class Kayitduzenle extends AppCompatActivity {
    TextView geri, sil, kaydet, baslik, txtbaslik, txttarih, txtsaat, txttema, tarihsec, saatsec, temasec;
    EditText basliksec;
    Veritabani veritabani;
    /**
     * asilid holds column 0 of the row, used as the alarm request code; gelensiralamano is the
     * stored sort option.
     */
    int asilid, gelensiralamano;
    /**
     * temano holds the theme number as text, starting with the row's column 4 and replaced when a
     * theme is picked in the dialog.
     */
    String tarihsaat, gelendilkodu, temano, bildirimzaman;
    String [] diller;
    long milisaniye;
    /**
     * Must match the number of tema views in dialog_layout, since each one is looked up by the
     * name tema1 to tema9.
     */
    int temasayisi = 9;
    TextView [] tema = new TextView[temasayisi];

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_kayitduzenle);
        // Hides the status bar for this screen on top of the edge-to-edge layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        veritabani = new Veritabani(this);
        geri = findViewById(R.id.sirala); baslik = findViewById(R.id.baslik);
        txtbaslik = findViewById(R.id.txtbaslik); txttarih = findViewById(R.id.txttarih);
        txtsaat = findViewById(R.id.txtsaat); txttema = findViewById(R.id.txttema);

        basliksec = findViewById(R.id.basliksec); tarihsec = findViewById(R.id.tarihsec);
        saatsec = findViewById(R.id.saatsec); temasec = findViewById(R.id.temasec);
        kaydet = findViewById(R.id.kaydet);  sil = findViewById(R.id.sil);


        Intent intent = getIntent();
        // The same key string is used below for reading, updating and deleting the row.
        final String kayitidno = intent.getStringExtra("kayitidno");
        Cursor res = veritabani.sonucal(kayitidno);
        // Expects the row to exist; the cursor stays open until columns 2, 3 and 4 have been read.
        res.moveToNext();
        // Siralama oku
        Cursor siralamares = veritabani.siralamasonucal("1");
        siralamares.moveToNext();
        // Column 2 of sort row "1" holds the option number; Integer.valueOf throws if it is not
        // numeric.
        gelensiralamano = Integer.valueOf(siralamares.getString(2));
        siralamares.close();
        //Dil oku
        Cursor dilres = veritabani.dilsonucal("1");
        dilres.moveToNext();
        gelendilkodu = dilres.getString(2);
        dilres.close();
        diller = getResources().getStringArray(getResources().getIdentifier(gelendilkodu, "array", getPackageName()));

        baslik.setText(diller[24]);
        txtbaslik.setText(diller[14]); txttarih.setText(diller[6]); txtsaat.setText(diller[8]); txttema.setText(diller[12]);
        sil.setText(diller[13]); kaydet.setText(diller[17]);

        basliksec.setText(res.getString(2));
        tarihsaat = res.getString(3);

        // string to date
        SimpleDateFormat kaynak = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        SimpleDateFormat hedef = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());

        try {
            // Turns the stored form into the display form, e.g. a time part of 14:30 stays "14:30"
            // while the date part becomes day.month.year; on a parse error the stored string is
            // kept and split as it is.
            tarihsaat = hedef.format(kaynak.parse(tarihsaat));
        } catch (ParseException err) {
            err.printStackTrace();
        }

        // The display string has one space, so index 0 is the date and index 1 the time.
        String [] alinantarih = tarihsaat.split(" ");

        tarihsec.setText(alinantarih[0]);
        saatsec.setText(alinantarih[1]);
        temasec.setText(diller[12] + " " + res.getString(4));
        // Açılan tema numarasını ata
        temano = res.getString(4);
        res.close();

        geri.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Kayitduzenle.this, Anasayfa.class));
                finish();
            }
        });
        tarihsec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date, not on the entry's stored date.
                Calendar takvim = Calendar.getInstance();
                int yil = takvim.get(Calendar.YEAR);
                int ay = takvim.get(Calendar.MONTH);
                int gun = takvim.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog tarihsecici = new DatePickerDialog(Kayitduzenle.this,
                        (view, yeniyil, yeniay, yenigun) -> {
                            // DatePicker months start at 0, so one is added: day 5 with month
                            // index 2 gives "05.03" followed by the four-digit year.
                            String secilenTarih = String.format("%02d.%02d.%04d", yenigun, yeniay + 1, yeniyil);
                            tarihsec.setText(secilenTarih);
                        }, yil, ay, gun);
                tarihsecici.show();
            }
        });
        saatsec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar takvim = Calendar.getInstance();
                int saat = takvim.get(Calendar.HOUR_OF_DAY);
                int dakika = takvim.get(Calendar.MINUTE);

                TimePickerDialog saatsecici = new TimePickerDialog(Kayitduzenle.this,
                        (view, yenisaat, yenidakika) -> {
                            // Zero-padded 24-hour text, e.g. 9:05 becomes "09:05", which matches
                            // the HH:mm pattern parsed when saving.
                            String secilenSaat = String.format("%02d:%02d", yenisaat, yenidakika);
                            saatsec.setText(secilenSaat);
                        }, saat, dakika, true);
                saatsecici.show();
            }
        });
        temasec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder diyaloggoster = new AlertDialog.Builder(Kayitduzenle.this);

                LayoutInflater inflater = getLayoutInflater();
                View diyalogView = inflater.inflate(R.layout.dialog_layout, null);
                diyaloggoster.setView(diyalogView);

                diyaloggoster.setTitle(diller[12]);

                final AlertDialog diyalog = diyaloggoster.create();
                diyalog.show();
                // The ids tema1 to tema9 are resolved by name inside the inflated dialog view.
                for (int i=1; i<=temasayisi; i++) {
                     int id = getResources().getIdentifier("tema" + i, "id", getPackageName());
                     tema[i-1] = diyalogView.findViewById(id);
                }
                for (int i=1; i<=temasayisi; i++) {
                     // A fresh local per pass gives each listener its own theme number, since the
                     // inner class can only capture effectively final values.
                     int temanomuz = i;
                     tema[i-1].setOnClickListener(new View.OnClickListener() {
                         @Override
                         public void onClick(View v) {
                             temasec.setText(diller[12] + " " + temanomuz);
                             temano = String.valueOf(temanomuz);
                             diyalog.dismiss();
                         }
                     });
                }
            }
        });

        kaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A title made only of spaces counts as empty and is rejected with a dialog;
                // nothing is saved.
                if (basliksec.getText().toString().trim().equals("")) {
                    new AlertDialog.Builder(Kayitduzenle.this)
                            .setTitle(diller[15])
                            .setMessage(diller[31])
                            .setNegativeButton(diller[3], null).show();
                } else {
                    String mevcuttarih = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
                    String mevcutsaat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                    String baslikyaz = basliksec.getText().toString();
                    String tarihsaatyazcev = tarihsec.getText().toString() + " " + saatsec.getText().toString();
                    try {
                        // Converts the picked dd.MM.yyyy HH:mm text back to the stored yyyy-MM-dd
                        // HH:mm form; on a parse error the unconverted text is passed on.
                        tarihsaatyazcev = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).parse(tarihsaatyazcev));
                    } catch (ParseException err) {
                        err.printStackTrace();
                    }

                    // The current time as yyyy-MM-dd HH:mm:ss goes to veriDuzenle together with
                    // the new title, time and theme.
                    String eklemetarihi = mevcuttarih + " " + mevcutsaat;
                    boolean basarilibilgi = veritabani.veriDuzenle(kayitidno, baslikyaz, tarihsaatyazcev, temano, eklemetarihi);
                    if (basarilibilgi) {
                        // The row is read again for its column 0 value, which serves as the alarm
                        // request code.
                        Cursor res = veritabani.sonucal(kayitidno);
                        res.moveToNext();

                        asilid = res.getInt(0);
                        res.close();
                        // The old alarm is cancelled first because alarmekle schedules nothing for
                        // a past time; without the cancel an earlier alarm for this entry would
                        // still fire.
                        alarmiptal(asilid);
                        alarmekle(asilid,baslikyaz, tarihsaatyazcev);
                        // Only options 1 to 4 trigger a re-sort; any other value leaves the order
                        // as it is.
                        if (gelensiralamano == 1) { veritabani.sirala1(); }
                        if (gelensiralamano == 2) { veritabani.sirala2(); }
                        if (gelensiralamano == 3) { veritabani.sirala3(); }
                        if (gelensiralamano == 4) { veritabani.sirala4(); }
                        startActivity(new Intent(Kayitduzenle.this, Anasayfa.class));
                        finish();
                    } else {
                        // If veriDuzenle reports failure, the user stays on this screen and sees a
                        // short toast.
                        Toast.makeText(Kayitduzenle.this, diller[19], Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

        sil.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(Kayitduzenle.this)
                        .setTitle(diller[13])
                        .setMessage(diller[22])
                        .setPositiveButton(diller[1], new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                // The alarm code is read before kayitSil, while the row can still
                                // be queried.
                                Cursor sorgu = veritabani.sonucal(kayitidno);
                                sorgu.moveToNext();
                                asilid = sorgu.getInt(0);
                                sorgu.close();

                                alarmiptal(asilid);

                                veritabani.kayitSil(kayitidno);
                                if (gelensiralamano == 1) { veritabani.sirala1(); }
                                if (gelensiralamano == 2) { veritabani.sirala2(); }
                                if (gelensiralamano == 3) { veritabani.sirala3(); }
                                if (gelensiralamano == 4) { veritabani.sirala4(); }
                                startActivity(new Intent(Kayitduzenle.this, Anasayfa.class));
                                finish();
                            }
                        })
                        .setNegativeButton(diller[2], null)
                        .show();
            }
        });
    }

    /**
     * Builds the same broadcast as BootReceiver: extras "baslik", "icerik" and "asilidno", with
     * asilidno as the request code. For the title "Trip" at 14:30, icerik is the dd.MM.yyyy date,
     * then " 14:30 (Trip)".
     */
    private void alarmekle (int asilidno, String baslikalma, String tarihsaatalma) {
        // alarm tanımla
        SimpleDateFormat kaynak = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        SimpleDateFormat hedef = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());

        try {
            bildirimzaman = hedef.format(kaynak.parse(tarihsaatalma));
        } catch (ParseException err) {
            err.printStackTrace();
        }

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(Kayitduzenle.this, AlarmReceiver.class);
        intent.putExtra("baslik", diller[32]);
        intent.putExtra("icerik", bildirimzaman + " (" + baslikalma + ")");
        intent.putExtra("asilidno", asilidno);

        int flags = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast ( this, asilidno, intent, flags );

        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        try {
            // The stored form is parsed again into epoch milliseconds; RTC_WAKEUP wakes the device
            // at that wall-clock time.
            milisaniye = dateFormat.parse(tarihsaatalma).getTime();
        } catch (ParseException err) {
            err.printStackTrace();
        }
        // Saving an entry whose time has already passed leaves it with no alarm.
        if (milisaniye > System.currentTimeMillis() && alarmManager != null) {
            // Zaman geç ayarlanmışsa
            alarmManager.set(AlarmManager.RTC_WAKEUP, milisaniye, pendingIntent);
        }
    }
    /**
     * Cancels by rebuilding a PendingIntent with the same target class and request code; extras
     * play no part in PendingIntent matching, so this intent without extras matches the one made
     * in alarmekle or BootReceiver.
     */
    private void alarmiptal(int asilidno) {
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmReceiver.class);
        int flags = 0;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT;
        } else {
            flags = PendingIntent.FLAG_UPDATE_CURRENT;
        }
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, asilidno, intent, flags);
        alarmManager.cancel(pendingIntent);
    }
    /**
     * Back goes to Anasayfa instead of the previous screen and ends this activity.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(Kayitduzenle.this, Anasayfa.class));
        finish();
    }
}
