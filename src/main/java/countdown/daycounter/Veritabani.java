/*
 * Stores countdown entries, a sort choice and a language code in one SQLite database, with insert,
 * update, lookup, count and delete methods for each table keyed by the text column sirano. Entries
 * are found by sirano, and the sirala1 to sirala4 methods renumber every entry's sirano from 1 in
 * a chosen order, so a later lookup by position follows that order. Cursor-returning lookups leave
 * the database open and hand the cursor to the caller, while writers and the whole-table count
 * close the database after use.
 */
package countdown.daycounter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class Veritabani extends SQLiteOpenHelper {

    /**
     * Opens the database file at schema version 1; raising that number makes the helper call
     * onUpgrade on devices that already have the file.
     */
    public Veritabani(Context context) {
        super(context, "veritabanim.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // sirano is declared TEXT, so SQLite stores integers written to it as text, and the
        // lookups below, which bind sirano as a String, still match them.
        db.execSQL("CREATE TABLE verilerim (id INTEGER PRIMARY KEY AUTOINCREMENT, sirano TEXT, baslikdb TEXT, tarihdb TEXT, temadb TEXT, kayitzamanidb TEXT)");
        db.execSQL("CREATE TABLE siralama (id INTEGER PRIMARY KEY AUTOINCREMENT, sirano TEXT, siralamano TEXT)");
        db.execSQL("CREATE TABLE dil (id INTEGER PRIMARY KEY AUTOINCREMENT, sirano TEXT, dilkodu TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every table with its rows and recreates them empty; nothing is
        // migrated.
        db.execSQL("DROP TABLE IF EXISTS verilerim");
        db.execSQL("DROP TABLE IF EXISTS siralama");
        db.execSQL("DROP TABLE IF EXISTS dil");
        onCreate(db);
    }

    public boolean veriEkle(String sirano, String baslik, String tarih, String tema, String kayitzamani) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues veri = new ContentValues();
        veri.put("sirano", sirano);
        veri.put("baslikdb", baslik);
        veri.put("tarihdb", tarih);
        veri.put("temadb", tema);
        veri.put("kayitzamanidb", kayitzamani);

        // insert returns the new row id, or -1 on failure, which becomes the boolean result.
        long sonuc = db.insert("verilerim", null, veri);
        db.close();
        return sonuc != -1;
    }

    public boolean siralamaEkle(String sirano, String siralamano) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues veri = new ContentValues();
        veri.put("sirano", sirano);
        veri.put("siralamano", siralamano);

        long sonuc = db.insert("siralama", null, veri);
        db.close();
        return sonuc != -1;
    }

    public boolean dilEkle(String sirano, String dilkodu) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues veri = new ContentValues();
        veri.put("sirano", sirano);
        veri.put("dilkodu", dilkodu);

        long sonuc = db.insert("dil", null, veri);
        db.close();
        return sonuc != -1;
    }

    public boolean siralamaDuzenle(String sirano, String siralamano) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues veri = new ContentValues();
        veri.put("sirano", sirano);
        veri.put("siralamano", siralamano);

        // The WHERE clause matches every row with this sirano, and sirano is written back with the
        // same value, so only siralamano changes.
        long sonuc = db.update("siralama", veri, "sirano = ?", new String[]{sirano});
        db.close();
        return sonuc != -1;
    }

    public boolean dilDuzenle(String sirano, String dilkodu) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues veri = new ContentValues();
        veri.put("sirano", sirano);
        veri.put("dilkodu", dilkodu);

        // Every row sharing this sirano gets the new dilkodu.
        long sonuc = db.update("dil", veri, "sirano = ?", new String[]{sirano});
        db.close();
        return sonuc != -1;
    }

    public boolean veriDuzenle(String sirano, String baslik, String tarih, String tema, String kayitzamani) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues veri = new ContentValues();
        veri.put("sirano", sirano);
        veri.put("baslikdb", baslik);
        veri.put("tarihdb", tarih);
        veri.put("temadb", tema);
        veri.put("kayitzamanidb", kayitzamani);

        // Rewrites the title, date, theme and record-time columns of every entry whose sirano
        // matches; sirano itself stays the same.
        long sonuc = db.update("verilerim", veri, "sirano = ?", new String[]{sirano});
        db.close();
        return sonuc != -1;
    }

    public Cursor sonucal(String sirano) {
        SQLiteDatabase db = this.getReadableDatabase();
        // The database is not closed here because the returned cursor reads from it; the caller
        // must close the cursor.
        return db.rawQuery("SELECT * FROM verilerim WHERE sirano = ?", new String[]{sirano});
    }

    public Cursor siralamasonucal(String sirano) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT * FROM siralama WHERE sirano = ?", new String[]{sirano});
    }

    public Cursor dilsonucal(String sirano) {
        SQLiteDatabase db = this.getReadableDatabase();
        return db.rawQuery("SELECT * FROM dil WHERE sirano = ?", new String[]{sirano});
    }

    public int kayitvarmi(String sirano) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM verilerim WHERE sirano = ?", new String[]{sirano});
        // The number of rows with this sirano, so 0 means no entry at that position.
        int kayitSayisi = cursor.getCount();
        cursor.close();
        return kayitSayisi;
    }

    public int hickayitvarmi() {
        int kayitSayisi = 0;
        SQLiteDatabase db = this.getReadableDatabase();

        // COUNT(*) always yields exactly one row, so an empty table gives 0 rather than an empty
        // cursor.
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM verilerim", null);
        if (cursor.moveToFirst()) {
            kayitSayisi = cursor.getInt(0);
        }
        cursor.close();
        db.close();
        return kayitSayisi;
    }

    public int siralamakayitvarmi(String sirano) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM siralama WHERE sirano = ?", new String[]{sirano});
        int kayitSayisi = cursor.getCount();
        cursor.close();
        return kayitSayisi;
    }

    public int dilkayitvarmi(String sirano) {
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT * FROM dil WHERE sirano = ?", new String[]{sirano});
        int kayitSayisi = cursor.getCount();
        cursor.close();
        return kayitSayisi;
    }

    public void kayitSil(String sirano) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every entry with this sirano; other entries keep their numbers, which can leave
        // a gap until a sirala method renumbers them.
        db.delete("verilerim", "sirano=?", new String[]{sirano});
        db.close();
    }

    public void tumVerileriSil() {
        SQLiteDatabase db = this.getWritableDatabase();
        // A null WHERE clause deletes every row of verilerim only; the siralama and dil tables are
        // left as they are.
        db.delete("verilerim", null, null);
        db.close();
    }

    public void sirala1() {
        SQLiteDatabase db = this.getWritableDatabase();

        // tarihdb is TEXT, so ORDER BY compares strings, and the result is chronological only if
        // the stored date format sorts that way as text.
        Cursor cursor = db.rawQuery("SELECT * FROM verilerim ORDER BY tarihdb ASC", null);

        int siraNo = 1;

        // Example: rows whose tarihdb values sort as "a" < "b" < "c" get sirano "1", "2" and "3".
        // Each row is targeted by its id, because sirano values are being rewritten during the
        // loop.
        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));

            ContentValues values = new ContentValues();
            // The int is stored as text such as "1", matching the String.valueOf keys used by
            // callers of sonucal.
            values.put("sirano", siraNo);
            db.update("verilerim", values, "id = ?", new String[]{String.valueOf(id)});
            siraNo++;
        }
        cursor.close();
        db.close();
    }

    public void sirala2() {
        SQLiteDatabase db = this.getWritableDatabase();

        // Same renumbering as sirala1 but newest date first, so the latest tarihdb gets sirano 1.
        Cursor cursor = db.rawQuery("SELECT * FROM verilerim ORDER BY tarihdb DESC", null);

        int siraNo = 1;

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));

            ContentValues values = new ContentValues();
            values.put("sirano", siraNo);
            db.update("verilerim", values, "id = ?", new String[]{String.valueOf(id)});
            siraNo++;
        }
        cursor.close();
        db.close();
    }

    public void sirala3() {
        SQLiteDatabase db = this.getWritableDatabase();

        // Renumbers by kayitzamanidb ascending, the earliest record time first; text ordering
        // applies here as well.
        Cursor cursor = db.rawQuery("SELECT * FROM verilerim ORDER BY kayitzamanidb ASC", null);

        int siraNo = 1;

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));

            ContentValues values = new ContentValues();
            values.put("sirano", siraNo);
            db.update("verilerim", values, "id = ?", new String[]{String.valueOf(id)});
            siraNo++;
        }

        cursor.close();
        db.close();
    }

    public void sirala4() {
        SQLiteDatabase db = this.getWritableDatabase();

        // Latest kayitzamanidb first; like the other sirala methods, only sirano is changed, so
        // the sort column stays the same throughout the loop.
        Cursor cursor = db.rawQuery("SELECT * FROM verilerim ORDER BY kayitzamanidb DESC", null);

        int siraNo = 1;

        while (cursor.moveToNext()) {
            int id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));

            ContentValues values = new ContentValues();
            values.put("sirano", siraNo);
            db.update("verilerim", values, "id = ?", new String[]{String.valueOf(id)});
            siraNo++;
        }

        cursor.close();
        db.close();
    }

}
