/*
 * Builds the home screen of a countdown app, which shows up to ten saved countdowns from
 * Veritabani in ten fixed card slots. For each filled slot it shows the stored text and target
 * time and runs a one-second CountDownTimer for the time left. Label texts come from a string
 * array whose resource name is the language code stored in the database. The sort and language
 * dialogs save a choice and then restart this activity, so onCreate rebuilds every slot from the
 * database. Per-slot timers and cursors stay alive while the screen lives and are released in
 * onDestroy.
 */
package countdown.daycounter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import hotchemi.android.rate.AppRate;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class Anasayfa extends AppCompatActivity
{
    Veritabani veritabani;

    TextView yenikayit,sirala;
    CardView kart0;

    TextView baslik,ilkgerisayim;

    /**
     * Slot arrays all have ten entries. Index i holds the views whose ids end in i+1, so layout[0]
     * is the view with id "layout1".
     */
    ConstraintLayout layout[] = new ConstraintLayout[10];
    CardView kart[] = new CardView[10];

    TextView mtnbaslik[] = new TextView[10];
    TextView mtnzaman[] = new TextView[10];
    TextView mtngun[] = new TextView[10];
    TextView mtnsaat[] = new TextView[10];
    TextView mtndakika[] = new TextView[10];
    TextView mtnsaniye[] = new TextView[10];

    TextView txtgun[] = new TextView[10];
    TextView txtsaat[] = new TextView[10];
    TextView txtdakika[] = new TextView[10];
    TextView txtsaniye[] = new TextView[10];

    /**
     * Each filled slot keeps its cursor open after kartDoldur returns, because the slot's click
     * listener reads column 1 from it later.
     */
    Cursor res[] = new Cursor[10];
    CountDownTimer sayac[] = new CountDownTimer[10];

    /**
     * One flag per slot, holding veritabani.kayitvarmi for key i+1. A value above 0 makes
     * kartDoldur fill the slot, and 0 or less hides it.
     */
    int kayitvarmi[] = new int[10];
    /**
     * Record count from hickayitvarmi. It decides whether the empty-state card kart0 shows and how
     * many slots get localized unit labels.
     */
    int toplamkayitsayisi;

    //Dil
    TextView dil;
    /**
     * Localized strings, read by fixed index everywhere in this class, so the order of every
     * language array must match.
     */
    String[] diller;
    String gelendilkodu;

    /**
     * Shared by the sort and language dialogs. A value picked in one dialog survives into the
     * other when nothing is checked there.
     */
    int secilenno;

    //Sıralama Yap
    int gelensiralamano;
    int siralamakayitvarmi;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_anasayfa);

        // Hides the status bar. The insets listener below pads the root view so content is not
        // drawn under system bars.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });

        veritabani = new Veritabani(this);

        //Uygulama Puanlama
        AppRate.with(this)
                .setInstallDays(0)
                .setLaunchTimes(5)
                .setRemindInterval(2)
                .setShowLaterButton(true)
                .monitor();
        // Show a dialog if meets conditions
        AppRate.showRateDialogIfMeetsConditions(this);

        //Dil
        dil = findViewById(R.id.dil);

        yenikayit = findViewById(R.id.yenikayit);
        sirala = findViewById(R.id.sirala);
        kart0 = findViewById(R.id.kart0);

        baslik = findViewById(R.id.baslik);
        ilkgerisayim = findViewById(R.id.ilkgerisayim);

        // getIdentifier looks up ids by the names "layout1" to "layout10" at runtime and returns 0
        // for a name the resources lack. The loops below do the same for each view family.
        for(int i=1; i<=10;i++){
            int resID = getResources().getIdentifier("layout" + i, "id", getPackageName());
            layout[i-1] = findViewById(resID);}

        for(int i=1; i<=10;i++){
            int resID = getResources().getIdentifier("kart" + i, "id", getPackageName());
            kart[i-1] = findViewById(resID);}

        for(int i=1; i<=10;i++){
            int resID = getResources().getIdentifier("mtnbaslik" + i, "id", getPackageName());
            mtnbaslik[i-1] = findViewById(resID);}
        for(int i=1; i<=10;i++){
            int resID = getResources().getIdentifier("mtnzaman" + i, "id", getPackageName());
            mtnzaman[i-1] = findViewById(resID);}

        for(int i=1; i<=10;i++){
            int resID = getResources().getIdentifier("mtngun" + i, "id", getPackageName());
            mtngun[i-1] = findViewById(resID);}
        for(int i=1; i<=10;i++){
            int resID = getResources().getIdentifier("mtnsaat" + i, "id", getPackageName());
            mtnsaat[i-1] = findViewById(resID);}
        for(int i=1; i<=10;i++){
            int resID = getResources().getIdentifier("mtndakika" + i, "id", getPackageName());
            mtndakika[i-1] = findViewById(resID);}
        for(int i=1; i<=10;i++){
            int resID = getResources().getIdentifier("mtnsaniye" + i, "id", getPackageName());
            mtnsaniye[i-1] = findViewById(resID);}

        for(int i=1; i<=10;i++){
            int resID = getResources().getIdentifier("txtgun" + i, "id", getPackageName());
            txtgun[i-1] = findViewById(resID);}
        for(int i=1; i<=10;i++){
            int resID = getResources().getIdentifier("txtsaat" + i, "id", getPackageName());
            txtsaat[i-1] = findViewById(resID);}
        for(int i=1; i<=10;i++){
            int resID = getResources().getIdentifier("txtdakika" + i, "id", getPackageName());
            txtdakika[i-1] = findViewById(resID);}
        for(int i=1; i<=10;i++){
            int resID = getResources().getIdentifier("txtsaniye" + i, "id", getPackageName());
            txtsaniye[i-1] = findViewById(resID);}

        //Sıralama
        siralamakayitvarmi=veritabani.siralamakayitvarmi("1");
        // Creates the sort row with key "1" and default value "1" when it is missing, so the sort
        // dialog can always read column 2 of that row.
        if(siralamakayitvarmi <=0)
        {
            veritabani.siralamaEkle("1","1");
        }

        toplamkayitsayisi=veritabani.hickayitvarmi();
        // kart0 is the empty-state card. It is visible only when the database holds no records.
        if(toplamkayitsayisi>0)
        {
            kart0.setVisibility(View.GONE);
        }
        else
        {
            kart0.setVisibility(View.VISIBLE);
        }

        //Dil
        //Dil Denetle
        Cursor res1=veritabani.dilsonucal("1");
        // The language row's column 2 is a code that names a string-array resource: code "tr"
        // selects the array named tr. A missing row or a missing array would fail here before any
        // text is set.
        res1.moveToNext();
        gelendilkodu=res1.getString(2);
        res1.close();
        diller = getResources().getStringArray(getResources().getIdentifier(gelendilkodu, "array", getPackageName()));

        baslik.setText(diller[0]);
        ilkgerisayim.setText(diller[20]);
        // Only the first toplamkayitsayisi slots get unit labels. With 3 records, indices 0 to 2
        // are set and the rest keep their layout text.
        for(int i=0;i<=toplamkayitsayisi - 1;i++)
        {
            txtgun[i].setText(diller[7]);
        }
        for(int i=0;i<=toplamkayitsayisi - 1;i++)
        {
            txtsaat[i].setText(diller[8]);
        }
        for(int i=0;i<=toplamkayitsayisi - 1;i++)
        {
            txtdakika[i].setText(diller[9]);
        }
        for(int i=0;i<=toplamkayitsayisi - 1;i++)
        {
            txtsaniye[i].setText(diller[10]);
        }

        //Bildirim
        SharedPreferences prefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
        // The notification prompt is offered at most once. The flag is written whether or not the
        // dialog appeared.
        boolean notificationsAsked = prefs.getBoolean("notification_prompt_shown", false);

        if (!notificationsAsked)
        {
            if (!NotificationManagerCompat.from(this).areNotificationsEnabled())
            {
                new AlertDialog.Builder(this)
                        .setTitle(diller[33])
                        .setMessage(diller[34])
                        .setPositiveButton(diller[35], (dialog, which) ->
                                    {
                                        // Amaç: Uygulamanın bildirim izinlerine gitmek
                                        Intent intent = new Intent();
                                        // These literals are the values of
                                        // Settings.ACTION_APP_NOTIFICATION_SETTINGS and
                                        // Settings.EXTRA_APP_PACKAGE, which open this app's
                                        // notification page.
                                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                                        intent.putExtra("android.provider.extra.APP_PACKAGE", getPackageName());
                                        startActivity(intent);
                                    })
                        .setNegativeButton(diller[36], null)
                        .show();
            }
            // The flag is also written when notifications are already on, so the check never runs
            // again for this app's data.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("notification_prompt_shown", true);
            editor.apply();
        }

        //İlk Kayıt Ekle
        kart0.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick( View view ){
                // Finishing drops this screen from the back stack. The list is only rebuilt when a
                // new Anasayfa instance runs onCreate.
                Intent a = new Intent(Anasayfa.this, Yenikayit.class);
                startActivity(a);
                Anasayfa.this.finish();
            }
        });

        //Kayıt var mı?
        for(int i=1;i<=10;i++){kayitvarmi[i-1]=veritabani.kayitvarmi(String.valueOf(i));}

        // Must run after kayitvarmi is filled above, since kartDoldur only reads the flag for its
        // slot.
        for(int i=0;i<=9;i++) {kartDoldur(i);}

        //Yeni Kayıt
        yenikayit.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick( View view ){
                Intent a = new Intent(Anasayfa.this, Yenikayit.class);
                startActivity(a);
                Anasayfa.this.finish();
            }
        });

        //Sıralama Yap
        sirala.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick( View view ){
                // The sort dialog marks the saved sort number and saves the new one on apply.
                AlertDialog.Builder builder = new AlertDialog.Builder(Anasayfa.this);
                final View dialogView = Anasayfa.this.getLayoutInflater().inflate(R.layout.siralama_layout,null);
                builder.setView(dialogView);
                builder.setTitle(diller[25]);

                final RadioGroup siralamagrubu = dialogView.findViewById(R.id.siralamagrubu);
                final RadioButton siralama1 = dialogView.findViewById(R.id.siralama1);
                final RadioButton siralama2 = dialogView.findViewById(R.id.siralama2);
                final RadioButton siralama3 = dialogView.findViewById(R.id.siralama3);
                final RadioButton siralama4 = dialogView.findViewById(R.id.siralama4);

                TextView uygula = dialogView.findViewById(R.id.uygula);
                siralama1.setText(diller[28]);
                siralama2.setText(diller[29]);
                siralama3.setText(diller[26]);
                siralama4.setText(diller[27]);
                uygula.setText(diller[16]);

                // This row exists because of the insert guarded above, so moveToNext lands on it.
                Cursor res=veritabani.siralamasonucal("1");
                res.moveToNext();
                gelensiralamano=Integer.valueOf(res.getString(2));
                res.close();

                // Values outside 1 to 4 leave every radio button unchecked.
                if(gelensiralamano==1){siralama1.setChecked(true);}
                if(gelensiralamano==2){siralama2.setChecked(true);}
                if(gelensiralamano==3){siralama3.setChecked(true);}
                if(gelensiralamano==4){siralama4.setChecked(true);}

                final AlertDialog dialog = builder.create();
                dialog.show();
                uygula.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Each radio button's tag holds its sort number as text, which
                        // Integer.valueOf parses. -1 means no button is checked.
                        int select = siralamagrubu.getCheckedRadioButtonId();
                        if(select !=-1){
                            RadioButton secilensiralama = dialogView.findViewById(select);
                            String tag = secilensiralama.getTag().toString();
                            secilenno = Integer.valueOf(tag);
                        }
                            // With nothing checked, secilenno keeps its last value. That value may
                            // come from an earlier dialog, since the language dialog writes the
                            // same field. At 0 nothing is saved.
                            if(secilenno==1)
                            {
                                // Each choice runs its matching veritabani sort method, then
                                // stores the number so the next dialog preselects it.
                                veritabani.sirala1();
                                veritabani.siralamaDuzenle("1","1");
                            }
                            if(secilenno==2)
                            {
                                veritabani.sirala2();
                                veritabani.siralamaDuzenle("1","2");
                            }
                            if(secilenno==3)
                            {
                                veritabani.sirala3();
                                veritabani.siralamaDuzenle("1","3");

                            }
                            if(secilenno==4)
                            {
                                veritabani.sirala4();
                                veritabani.siralamaDuzenle("1","4");

                            }

                        // Restarting rebuilds the cards in the new order. This runs even when
                        // nothing was saved.
                        dialog.dismiss();
                        startActivity(new Intent(Anasayfa.this, Anasayfa.class));
                        Anasayfa.this.finish();
                    }});
            }
        });
        //Sıralama Bitti

        //Dil Seç
        dil.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick( View view ){
                // The language dialog checks the stored language, then saves the picked code and
                // restarts the screen so every text is reloaded.
                AlertDialog.Builder builder = new AlertDialog.Builder(Anasayfa.this);
                final View dialogView = Anasayfa.this.getLayoutInflater().inflate(R.layout.dil_layout,null);
                builder.setView(dialogView);
                builder.setTitle(diller[11]);

                final RadioGroup dilgrubu = dialogView.findViewById(R.id.dilgrubu);
                final RadioButton dil1 = dialogView.findViewById(R.id.dil1);
                final RadioButton dil2 = dialogView.findViewById(R.id.dil2);
                final RadioButton dil3 = dialogView.findViewById(R.id.dil3);
                final RadioButton dil4 = dialogView.findViewById(R.id.dil4);
                final RadioButton dil5 = dialogView.findViewById(R.id.dil5);
                final RadioButton dil6 = dialogView.findViewById(R.id.dil6);
                final RadioButton dil7 = dialogView.findViewById(R.id.dil7);
                final RadioButton dil8 = dialogView.findViewById(R.id.dil8);
                final RadioButton dil9 = dialogView.findViewById(R.id.dil9);
                final RadioButton dil10= dialogView.findViewById(R.id.dil10);

                TextView uygula = dialogView.findViewById(R.id.uygula);
                uygula.setText(diller[16]);

                Cursor res=veritabani.dilsonucal("1");
                res.moveToNext();
                gelendilkodu=res.getString(2);
                res.close();

                // The button order is the same one used when saving: dil1 and number 1 are "ar",
                // through dil10 and number 10 "tr".
                if(gelendilkodu.equals("ar")){dil1.setChecked(true);}
                if(gelendilkodu.equals("zh")){dil2.setChecked(true);}
                if(gelendilkodu.equals("en")){dil3.setChecked(true);}
                if(gelendilkodu.equals("fr")){dil4.setChecked(true);}
                if(gelendilkodu.equals("de")){dil5.setChecked(true);}
                if(gelendilkodu.equals("hi")){dil6.setChecked(true);}
                if(gelendilkodu.equals("pt")){dil7.setChecked(true);}
                if(gelendilkodu.equals("ru")){dil8.setChecked(true);}
                if(gelendilkodu.equals("es")){dil9.setChecked(true);}
                if(gelendilkodu.equals("tr")){dil10.setChecked(true);}

                final AlertDialog dialog = builder.create();
                dialog.show();
                uygula.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // As in the sort dialog, with nothing checked secilenno keeps its last
                        // value. If the sort dialog last set 3, applying here with no selection
                        // saves "en".
                        int select = dilgrubu.getCheckedRadioButtonId();
                        if(select !=-1){
                            RadioButton secilendil = dialogView.findViewById(select);
                            String tag = secilendil.getTag().toString();
                            secilenno = Integer.valueOf(tag);
                        }

                            if(secilenno==1){veritabani.dilDuzenle("1","ar");}
                            if(secilenno==2){veritabani.dilDuzenle("1","zh");}
                            if(secilenno==3){veritabani.dilDuzenle("1","en");}
                            if(secilenno==4){veritabani.dilDuzenle("1","fr");}
                            if(secilenno==5){veritabani.dilDuzenle("1","de");}
                            if(secilenno==6){veritabani.dilDuzenle("1","hi");}
                            if(secilenno==7){veritabani.dilDuzenle("1","pt");}
                            if(secilenno==8){veritabani.dilDuzenle("1","ru");}
                            if(secilenno==9){veritabani.dilDuzenle("1","es");}
                            if(secilenno==10){veritabani.dilDuzenle("1","tr");}

                        dialog.dismiss();
                        startActivity(new Intent(Anasayfa.this, Anasayfa.class));
                        Anasayfa.this.finish();
                    }});
            }
        });
        //Dil seç Bitti

    } /////ANA METOT BİTTİ ////////


    /**
     * Fills one card. siranomuz is the slot index 0 to 9, and the record key passed to the
     * database is siranomuz+1.
     */
    private void kartDoldur(int siranomuz)
    {
        if(kayitvarmi[siranomuz]>0)
        {

            // The cursor goes into res[siranomuz] instead of a local, because the click listener
            // below reads it after this method returns.
            res[siranomuz]=veritabani.sonucal(String.valueOf(siranomuz+1));
            res[siranomuz].moveToNext();

            // Column 3 holds the target time as "yyyy-MM-dd HH:mm". For display it is reordered to
            // day.month.year with the time kept.
            String varis = res[siranomuz].getString(3);

            //Başlık Yaz
            mtnbaslik[siranomuz].setText(res[siranomuz].getString(2));


            SimpleDateFormat sdfInput = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            SimpleDateFormat sdfOutput = new SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault());
            // If parsing fails, the stack trace is printed and the raw column text is shown
            // unchanged.
            try {
                Date date = sdfInput.parse(varis);
                varis = sdfOutput.format(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            mtnzaman[siranomuz].setText(varis);

            layout[siranomuz].setOnClickListener( new View.OnClickListener()
            {
                @Override
                public void onClick(View view) {

                    Intent a = new Intent(Anasayfa.this, Kayitduzenle.class);
                    // Column 1 is read when the card is tapped, from the cursor kept open in res.
                    // It is passed as "kayitidno" to the edit screen.
                    a.putExtra("kayitidno",(Anasayfa.this.res[siranomuz].getString(1)));
                    startActivity(a);
                    Anasayfa.this.finish();
                }});

            //RESMİ YAZ
            String varkaresmi = "tema" + res[siranomuz].getString(4);

            // Column 4 picks two drawables by name: a value of 3 gives "tema3" for the card
            // background and "xtema3" for the unit labels.
            int resourceId = getResources().getIdentifier(varkaresmi, "drawable", getPackageName());
            Drawable resim = getResources().getDrawable(resourceId, getTheme());

            String varkaresmi2 = "xtema" + res[siranomuz].getString(4);

            int resourceId2 = getResources().getIdentifier(varkaresmi2, "drawable", getPackageName());
            Drawable resim2 = getResources().getDrawable(resourceId2, getTheme());

            layout[siranomuz].setBackground(resim);
            txtgun[siranomuz].setBackground(resim2);
            txtsaat[siranomuz].setBackground(resim2);
            txtdakika[siranomuz].setBackground(resim2);
            txtsaniye[siranomuz].setBackground(resim2);

            // The raw column 3 is parsed again, since varis may by now hold the reformatted
            // display text.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
            try {
                Date futureDate = dateFormat.parse(res[siranomuz].getString(3));
                long currentTime = System.currentTimeMillis();
                long futureTime = futureDate.getTime();
                // For a target time already past, the difference is zero or negative. The timer
                // then finishes without ticking and the digit views keep their layout text.
                long timeDifference = futureTime - currentTime;

                //Geri Say
                sayac[siranomuz] = new CountDownTimer(timeDifference, 1000)
                {
                    public void onTick(long millisUntilFinished)
                    {
                        // Hours, minutes and seconds are remainders after the larger units. For
                        // example, 90061000 ms gives days 1, hours 1, minutes 1 and seconds 1,
                        // shown as "01" each. Days above 99 print more than two digits.
                        long days = TimeUnit.MILLISECONDS.toDays(millisUntilFinished);
                        long hours = TimeUnit.MILLISECONDS.toHours(millisUntilFinished) % 24;
                        long minutes = TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) % 60;
                        long seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) % 60;
                        mtngun[siranomuz].setText(String.format(Locale.getDefault(), "%02d", days));
                        mtnsaat[siranomuz].setText(String.format(Locale.getDefault(), "%02d", hours));
                        mtndakika[siranomuz].setText(String.format(Locale.getDefault(), "%02d", minutes));
                        mtnsaniye[siranomuz].setText(String.format(Locale.getDefault(), "%02d", seconds));
                    }
                    public void onFinish() {
                    }
                }.start();


            } catch (Exception e) {
                e.printStackTrace();
            }




            //Geri Sayım Bitti
        }
        else
        {
            // Empty slots are removed from the layout entirely, so filled cards close up.
            kart[siranomuz].setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // The timers and slot cursors live as long as this screen and are released with it.
        for(int i=0;i<=9;i++)
        {
            // Cancelling stops ticks that would otherwise keep writing to this destroyed screen's
            // views. Closing releases every cursor kartDoldur opened.
            if(sayac[i]!=null){sayac[i].cancel();}
            if(res[i]!=null){res[i].close();}
        }
    }

    //////////////BACKPRESS
    @Override
    public void onBackPressed()
    {
        // The back key does not leave at once. The screen only finishes when the positive button
        // is pressed, and the negative button just closes the dialog.
        new AlertDialog.Builder(this)
                .setTitle(diller[5])
                .setMessage(diller[21])

                .setPositiveButton(diller[1], new
                        DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                Anasayfa.this.finish();


                            }
                        })
                .setNegativeButton(diller[2], null)

                .show();
    }


}
