/*
 * Creates the SQLite file HRMSTAB.db, with one table for the logged-in user's ids. It also holds
 * static fields through which screens pass the vendor, company, location, user and selected
 * employee. The fields live for the whole process, so tests set them directly before starting a
 * screen.
 */
package com.ralviro.HRMSTAB.Connection;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's database, which keeps the logged-in user in TBL_USER_MASTER, and the ids that the
 * screens share while the app runs.
 */
public class DBConnection extends SQLiteOpenHelper {
    public static String strVendorCode = "";
    public static String strCompanyId = "";
    public static String strLocationId = "";
    public static String strUserID = "";
    // null until a login is answered, so that no typed OTP matches it before then
    public static String strUserOtp = null;
    public static String strSelecteEmpID = "";
    public static double dblDiagonal = 0;

    public DBConnection(Context context) {
        // At version 1, onCreate runs only when the file does not exist yet.
        super(context, "HRMSTAB.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // All columns are TEXT with no key, and VENODORCODE must be written exactly as spelled
        // here.
        db.execSQL("CREATE TABLE TBL_USER_MASTER (USERID TEXT, VENODORCODE TEXT, COMPID TEXT, LOCATIONID TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
