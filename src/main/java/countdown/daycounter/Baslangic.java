/*
 * Shows a startup screen that settles the app language and then moves on to Anasayfa after an
 * interstitial ad. onCreate reads the saved language code from Veritabani row "1", or takes one
 * from the device locale and stores it, then loads the string array named by that code. It then
 * starts the ad SDK and requests an interstitial. A dismissed ad opens Anasayfa at once, and a
 * failed load or show goes through anasayfayaGec's one-second delay; both paths finish this
 * activity.
 */
package countdown.daycounter;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import androidx.activity.EdgeToEdge;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.util.Locale;

public class Baslangic extends AppCompatActivity {
    String[] diller;
    String gelendilkodu;
    Veritabani veritabani;
    /**
     * Count returned by Veritabani for language row "1"; any value above zero means a saved
     * language exists.
     */
    int dilkayitvarmi;
    private InterstitialAd mInterstitialAd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setContentView(R.layout.activity_baslangic);
        // Pads the root view by the system bar insets, needed because EdgeToEdge lets content draw
        // under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main), (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom);
            return insets;
        });
        veritabani = new Veritabani(this);
        TextView textView = findViewById(R.id.textView);

        //Dil kaydı varsa seçilmiş dili oku yoksa dil seç
        dilkayitvarmi = veritabani.dilkayitvarmi("1");
        // Column 2 of the saved language row holds the language code.
        if (dilkayitvarmi > 0) {
            Cursor cursor = veritabani.dilsonucal("1");
            cursor.moveToNext();
            gelendilkodu = cursor.getString(2);
            cursor.close();
        } else {
            //Telefonun çalıştığı dili ayarla
            gelendilkodu = Locale.getDefault().getLanguage();
            // Only these ten codes are accepted; any other device language, such as "it", falls
            // back to "en". The chosen code is saved so later launches and the other screens read
            // the same value.
            if (!gelendilkodu.equals("ar") && !gelendilkodu.equals("zh") && !gelendilkodu.equals("en") && !gelendilkodu.equals("fr")
                    && !gelendilkodu.equals("de") && !gelendilkodu.equals("hi") && !gelendilkodu.equals("pt") && !gelendilkodu.equals("ru")
                    && !gelendilkodu.equals("es") && !gelendilkodu.equals("tr")) {
                gelendilkodu = "en";
            }
            veritabani.dilEkle("1", gelendilkodu);
        }
        // Resolves a string-array resource whose name is the language code, e.g. "tr", so each
        // accepted code needs a matching array; otherwise getIdentifier returns 0 and
        // getStringArray throws.
        diller = getResources().getStringArray(getResources().getIdentifier(gelendilkodu, "array", getPackageName()));

        textView.setText(diller[4]);
        // The empty listener only lets initialization run; the ad load below does not wait for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // The ad is shown as soon as it loads, so the splash stays up only for the load time.
        InterstitialAd.load(this,"ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        // The mInterstitialAd reference will be null until an ad is loaded.
                        mInterstitialAd = interstitialAd;
                        if (mInterstitialAd != null) {
                            mInterstitialAd.show(Baslangic.this);
                        } else {
                            anasayfayaGec();
                        }

                        // Once the ad is closed the user goes straight to Anasayfa; if showing
                        // fails, the delayed route is taken instead.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                startActivity(new Intent(Baslangic.this, Anasayfa.class));
                                finish();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                anasayfayaGec();
                            }
                        });
                    }
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        // A failed load still leads to Anasayfa, so the user is never held on this
                        // screen without an ad.
                        anasayfayaGec();
                    }
                });

    }

    /**
     * Posts the start of Anasayfa and the finish of this activity to the current thread after 1000
     * ms, so the splash text stays visible for a second on the failure paths.
     */
    private void anasayfayaGec(){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(new Intent(Baslangic.this, Anasayfa.class));
                finish();
            }
        }, 1000);
    }
    /**
     * Back is ignored, so the user cannot leave during the splash and ad flow.
     */
    @Override
    public void onBackPressed() {
    }
}
