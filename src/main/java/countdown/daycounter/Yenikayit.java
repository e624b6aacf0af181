/*
 * Lets the user enter a title, date, time and theme number for a new countdown entry, saves it
 * into the first free slot of ten database slots, and schedules an alarm broadcast for the chosen
 * moment. onCreate loads all UI text from a string-array resource whose name is a language code
 * read from the database, and reads the current sort setting. It then wires listeners for the date
 * and time pickers, the theme dialog and the save button. Saving passes the converted date to
 * kayitEkle, which inserts the row, reads back its id, calls alarmekle with it, runs the matching
 * sort routine and returns to Anasayfa.
 */
package countdown.daycounter;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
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

public class Yenikayit extends AppCompatActivity {

    TextView geri;
    Veritabani veritabani;
    TextView baslik;
    TextView txtbaslik;
    EditText basliksec;
    TextView txttarih;
    TextView tarihsec;
    TextView txtsaat;
    TextView saatsec;
    TextView txttema;
    TextView temasec;
    TextView kaydet;
    String[] diller;
    /**
     * One kayitvarmi result per slot, with index equal to slot number minus one, refilled on every
     * save click; a value of 0 makes that slot the candidate for the new record.
     */
    int[] kayitvarmi = new int[10];
    String gelendilkodu;
    int gelensiralamano;
    /**
     * Sets both the tema array length and how many tema1..temaN views the theme dialog looks up,
     * so it has to match the views in dialog_layout.
     */
    int temasayisi = 9;
    TextView[] tema = new TextView[temasayisi];
    /**
     * Theme number kept as text; it starts at "1" to agree with the initial "... 1" label set in
     * onCreate.
     */
    String temano = "1";
    int asilid;
    String bildirimzaman;
    /**
     * Filled by alarmekle; if its parse fails, it keeps the value from an earlier call, which
     * starts at 0.
     */
    long milisaniye;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_yenikayit);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Edge-to-edge lets content draw under the system bars, so the root view is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        veritabani = new Veritabani(this);
        geri = findViewById(R.id.sirala);
        baslik = findViewById(R.id.baslik);
        txtbaslik = findViewById(R.id.txtbaslik);
        txttarih = findViewById(R.id.txttarih);
        txtsaat = findViewById(R.id.txtsaat);
        txttema = findViewById(R.id.txttema);
        basliksec = findViewById(R.id.basliksec);
        tarihsec = findViewById(R.id.tarihsec);
        saatsec = findViewById(R.id.saatsec);
        temasec = findViewById(R.id.temasec);
        kaydet = findViewById(R.id.kaydet);

        // Only column 2 of the first row is used, as the name of a string-array resource; every
        // diller index used below (3 up to 32) must exist in each such array.
        Cursor cursor1 = veritabani.dilsonucal("1");
        cursor1.moveToNext();
        gelendilkodu = cursor1.getString(2);
        cursor1.close();
        diller = getResources().getStringArray(getResources().getIdentifier(gelendilkodu, "array", getPackageName()));

        temasec.setText(diller[12] + " 1");

        baslik.setText(diller[23]);
        txtbaslik.setText(diller[14]);
        txttarih.setText(diller[6]);
        txtsaat.setText(diller[8]);
        txttema.setText(diller[12]);
        kaydet.setText(diller[17]);

        // The date field starts at today in dd.MM.yyyy, the same pattern the save handler parses
        // back.
        SimpleDateFormat tarihformati = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        String tarih = tarihformati.format(new Date());
        tarihsec.setText(tarih);

        Cursor cursor = veritabani.siralamasonucal("1");
        cursor.moveToNext();
        // kayitEkle compares this value with 1 to 4, and any other value skips sorting;
        // non-numeric text makes Integer.valueOf throw.
        gelensiralamano=Integer.valueOf(cursor.getString(2));
        cursor.close();

        geri.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                startActivity(new Intent(Yenikayit.this,Anasayfa.class));
                finish();
            }
        });

        tarihsec.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // The picker opens at the current date, not at the date already shown in tarihsec.
                final Calendar takvim = Calendar.getInstance();
                int yil = takvim.get(Calendar.YEAR);
                int ay = takvim.get(Calendar.MONTH);
                int gun = takvim.get(Calendar.DAY_OF_MONTH);

                DatePickerDialog tarihsecici = new DatePickerDialog(Yenikayit.this, (view, yeniyil, yeniay, yenigun) -> {
                    // DatePicker months are zero-based, hence the +1; day 5 with month index 0 is
                    // written as "05.01." followed by the four-digit year.
                    String secilentarih = String.format("%02d.%02d.%04d", yenigun, yeniay + 1, yeniyil);
                    tarihsec.setText(secilentarih);
                },yil,ay,gun);
                tarihsecici.show();
            }
        });

        saatsec.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                final Calendar takvim = Calendar.getInstance();
                int saat = takvim.get(Calendar.HOUR_OF_DAY);
                int dakika = takvim.get(Calendar.MINUTE);

                // The true argument selects 24-hour mode, and %02d padding gives the HH:mm form
                // that the save handler parses; hour 9 and minute 5 become "09:05".
                TimePickerDialog saatsecici = new TimePickerDialog(Yenikayit.this, (view, yenisaat, yenidakika) -> {
                    String secilensaat = String.format("%02d:%02d", yenisaat, yenidakika);
                    saatsec.setText(secilensaat);
                },saat,dakika,true);
                saatsecici.show();
            }
        });

        temasec.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                AlertDialog.Builder temasecici = new AlertDialog.Builder(Yenikayit.this);
                // The dialog layout is inflated anew on every click, so the tema views are looked
                // up and given listeners each time.
                View view = getLayoutInflater().inflate(R.layout.dialog_layout, null);
                temasecici.setView(view);
                temasecici.setTitle(diller[12]);
                final AlertDialog dialog = temasecici.create();
                dialog.show();

                for(int z=1;z<=temasayisi;z++){
                    // Ids are resolved by name, tema1 to tema9, so each must exist in
                    // dialog_layout.
                    int yenitemaid = getResources().getIdentifier("tema" + z, "id", getPackageName());
                    tema[z-1] = view.findViewById(yenitemaid);
                }

                for(int j=1;j<=temasayisi;j++) {
                    // A new String is created per iteration, so each listener keeps its own theme
                    // number.
                    String temanomuz = String.valueOf(j);
                    tema[j-1].setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            temasec.setText(diller[12] + " " + temanomuz);
                            temano = temanomuz;
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
        kaydet.setOnClickListener(new View.OnClickListener()
        {
            public void onClick(View v)
            {
                // Trimming makes a title of only spaces count as empty; the alert is shown and
                // nothing is saved.
                if(basliksec.getText().toString().trim().equals("")){
                    AlertDialog.Builder basliksecmesaj = new AlertDialog.Builder(Yenikayit.this);
                    basliksecmesaj.setTitle(diller[15]).setMessage(diller[31]).setNegativeButton(diller[3],null).show();
                }

                else{
                    for(int y=1;y<=10;y++){
                        kayitvarmi[y-1] = veritabani.kayitvarmi(String.valueOf(y));
                    }
                    String asilsaat;
                    // The current time as "yyyy-MM-dd HH:mm:ss", passed to kayitEkle as the
                    // record's creation time.
                    SimpleDateFormat tarihformati = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    asilsaat = tarihformati.format(new Date());
                    SimpleDateFormat saatformati = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                    asilsaat = asilsaat + " " + saatformati.format(new Date());


                    // The title is stored untrimmed, even though the check above uses the trimmed
                    // text.
                    String kayitbaslik = basliksec.getText().toString();
                    String kayittarih = tarihsec.getText().toString() + " " + saatsec.getText().toString();
                    SimpleDateFormat eskitarih = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
                    SimpleDateFormat yenitarih = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

                    // Converts the on-screen "dd.MM.yyyy HH:mm" to "yyyy-MM-dd HH:mm"; on
                    // ParseException only the stack trace is printed and kayittarih keeps the
                    // on-screen form.
                    try {
                        kayittarih = yenitarih.format(eskitarih.parse(kayittarih));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }

                    // Slots are checked in order 1 to 10 and the first with a 0 result is used; if
                    // slots 1 and 2 return nonzero and slot 3 returns 0, the record goes to "3".
                    if(kayitvarmi[0]==0) {
                        kayitEkle("1",kayitbaslik,kayittarih,temano,asilsaat);
                    }

                    else if(kayitvarmi[1]==0) {
                        kayitEkle("2",kayitbaslik,kayittarih,temano,asilsaat);
                    }

                    else if(kayitvarmi[2]==0) {
                        kayitEkle("3",kayitbaslik,kayittarih,temano,asilsaat);
                    }

                    else if(kayitvarmi[3]==0) {
                        kayitEkle("4",kayitbaslik,kayittarih,temano,asilsaat);
                    }

                    else if(kayitvarmi[4]==0) {
                        kayitEkle("5",kayitbaslik,kayittarih,temano,asilsaat);
                    }

                    else if(kayitvarmi[5]==0) {
                        kayitEkle("6",kayitbaslik,kayittarih,temano,asilsaat);
                    }

                    else if(kayitvarmi[6]==0) {
                        kayitEkle("7",kayitbaslik,kayittarih,temano,asilsaat);
                    }

                    else if(kayitvarmi[7]==0) {
                        kayitEkle("8",kayitbaslik,kayittarih,temano,asilsaat);
                    }

                    else if(kayitvarmi[8]==0) {
                        kayitEkle("9",kayitbaslik,kayittarih,temano,asilsaat);
                    }

                    else if(kayitvarmi[9]==0) {
                        kayitEkle("10",kayitbaslik,kayittarih,temano,asilsaat);
                    }

                    else{
                        // All ten slots returned nonzero, so only the alert is shown and no record
                        // is written.
                        AlertDialog.Builder yenikayitmesaj = new AlertDialog.Builder(Yenikayit.this);
                        yenikayitmesaj.setTitle(diller[15]).setMessage(diller[30]).setNegativeButton(diller[3],null).show();
                    }
                }
            }
        });
    }
    /**
     * Inserts the record through veriEkle; on success it reads back the row for the same slot,
     * schedules its alarm, applies the sort setting and returns to Anasayfa, and on failure it
     * only shows a toast.
     */
    private void kayitEkle(String gelenkayitno,String gelenbaslik,String gelentarih,String gelentemano,String gelenkayitzamani){

        if(veritabani.veriEkle(gelenkayitno,gelenbaslik,gelentarih,gelentemano,gelenkayitzamani)){
            Cursor cursor = veritabani.sonucal(gelenkayitno);
            cursor.moveToNext();
            // Column 0 of the row read back for this slot becomes the id that keys the alarm.
            asilid   = cursor.getInt(0);
            cursor.close();
            // The alarm is scheduled before sorting and leaving, using the id just read back.
            alarmekle(asilid,gelenbaslik,gelentarih);
            // The sort routine is chosen by the setting read in onCreate; at most one of these
            // four branches runs.
            if(gelensiralamano==1){
                veritabani.sirala1();
            }
            if(gelensiralamano==2){
                veritabani.sirala2();
            }
            if(gelensiralamano==3){
                veritabani.sirala3();
            }
            if(gelensiralamano==4){
                veritabani.sirala4();
            }
            startActivity(new Intent(Yenikayit.this,Anasayfa.class));
            finish();
        }
        else{
            // The insert failed, so the activity stays open with the entered values intact.
            Toast.makeText(Yenikayit.this, diller[19],Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Turns the stored "yyyy-MM-dd HH:mm" time back into dd.MM.yyyy HH:mm for the notification
     * text, and sets an RTC_WAKEUP alarm at that moment, but only when it lies in the future.
     */
    private void alarmekle(int gelenasilidno, String gelenbaslik, String gelenzaman){
        SimpleDateFormat eskitarih = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        SimpleDateFormat yenitarih = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
        try {
            bildirimzaman = yenitarih.format(eskitarih.parse(gelenzaman));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        Intent intent = new Intent(this, AlarmReceiver.class);
        // The extras carry the notification title diller[32], content such as "<date> (<title>)",
        // and the record id under "asilidno".
        intent.putExtra("baslik", diller[32]);
        intent.putExtra("icerik", bildirimzaman+" ("+gelenbaslik+")");
        intent.putExtra("asilidno",gelenasilidno);

        // From API 31 (S) a PendingIntent must declare its mutability, so FLAG_IMMUTABLE is added
        // there; FLAG_UPDATE_CURRENT refreshes the extras when an intent with the same request
        // code already exists.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        // The record id is the request code, so records with different ids get separate pending
        // intents, and a repeated id replaces the earlier one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, gelenasilidno, intent, flags);

        SimpleDateFormat secilentarih = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

        try {
            // gelenzaman comes from kayitEkle in the stored "yyyy-MM-dd HH:mm" form, not the
            // on-screen one.
            milisaniye = secilentarih.parse(gelenzaman).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // No alarm is set for a time that has already passed or when no AlarmManager is available;
        // on newer APIs AlarmManager.set may deliver the alarm somewhat later than requested.
        if (milisaniye > System.currentTimeMillis() && alarmManager != null) {
            alarmManager.set(AlarmManager.RTC_WAKEUP, milisaniye, pendingIntent);
        }
    }
    /**
     * Back press goes to Anasayfa the same way as the geri view, finishing this screen instead of
     * simply popping it.
     */
    @Override
    public void onBackPressed()
    {
        startActivity(new Intent(Yenikayit.this,Anasayfa.class));
        finish();
    }
}
