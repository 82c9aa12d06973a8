package app.ui.content.helpers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The click-count database: one row in CountClickX per opening of the detail screen. The newest
 * instance is published in helper, and the screen keeps its open database in db.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    public static DatabaseHelper helper;
    public static SQLiteDatabase db;

    public DatabaseHelper(Context context) {
        super(context, "CountClick.db", null, 1);
        helper = this;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL("CREATE TABLE CountClickX(id INTEGER PRIMARY KEY AUTOINCREMENT, click TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
    }
}
