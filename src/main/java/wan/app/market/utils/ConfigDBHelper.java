/*
 * Manages the SQLite file config.db through Android's SQLiteOpenHelper. The helper calls onCreate
 * when the file does not yet exist, and onUpgrade when the stored version is lower than the one
 * requested. onCreate builds four tables of generic TEXT columns and seeds tab1 with one row.
 * onUpgrade brings tab1 from any version below 4 up to the 22-column shape that onCreate builds.
 * The constructor without a version argument opens schema version 4.
 */
package wan.app.market.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class ConfigDBHelper extends SQLiteOpenHelper {
    /* 인스턴스를 생성하기 위해 호출되는 생성자 */
    public ConfigDBHelper(Context context, int version) {
        // The version passed here should not be lower than the stored one. A lower value makes
        // SQLiteOpenHelper call onDowngrade, which this class does not override, and the default
        // implementation throws.
        super(context, "config.db", null, version);
    }


    public ConfigDBHelper(Context context) {
        // Version 4 matches the oldVersion < 4 check in onUpgrade. A higher number here would also
        // need its own upgrade step there, or existing databases would keep the version-4 schema.
        super(context, "config.db", null, 4);
    }

    /* 헬퍼클래스 생성시 데이터 베이스가 존재하지 않는 경우 자동으로 호출*/
    @Override
    public void onCreate(SQLiteDatabase db) {
        // tab1 is created with all 22 columns at once, so a fresh install never runs the ALTER
        // statements in onUpgrade.
        db.execSQL("CREATE TABLE tab1 ( _id INTEGER PRIMARY KEY AUTOINCREMENT , "
                        + "col1 TEXT,"
                        + "col2 TEXT,"
                        + "col3 TEXT,"
                        + "col4 TEXT,"
                        + "col5 TEXT,"
                        + "col6 TEXT,"
                        + "col7 TEXT,"
                        + "col8 TEXT,"
                        + "col9 TEXT,"
                        + "col10 TEXT,"
                        + "col11 TEXT,"
                        + "col12 TEXT,"
                        + "col13 TEXT,"
                        + "col14 TEXT,"
                        + "col15 TEXT,"
                        + "col16 TEXT,"
                        + "col17 TEXT,"
                        + "col18 TEXT,"
                        + "col19 TEXT,"
                        + "col20 TEXT,"
                        + "col21 TEXT,"
                        + "col22 TEXT);"
        );

        // team, favorite_team and msg_type share one 17-column layout. Columns are identified only
        // by their position-style names, so every reader and writer must agree on what each colN
        // holds.
        db.execSQL("CREATE TABLE if not exists team ( _id INTEGER PRIMARY KEY AUTOINCREMENT , "
                        + "col1 TEXT,"
                        + "col2 TEXT,"
                        + "col3 TEXT,"
                        + "col4 TEXT,"
                        + "col5 TEXT,"
                        + "col6 TEXT,"
                        + "col7 TEXT,"
                        + "col8 TEXT,"
                        + "col9 TEXT,"
                        + "col10 TEXT,"
                        + "col11 TEXT,"
                        + "col12 TEXT,"
                        + "col13 TEXT,"
                        + "col14 TEXT,"
                        + "col15 TEXT,"
                        + "col16 TEXT,"
                        + "col17 TEXT);"
        );

        db.execSQL("CREATE TABLE if not exists favorite_team ( _id INTEGER PRIMARY KEY AUTOINCREMENT , "
                        + "col1 TEXT,"
                        + "col2 TEXT,"
                        + "col3 TEXT,"
                        + "col4 TEXT,"
                        + "col5 TEXT,"
                        + "col6 TEXT,"
                        + "col7 TEXT,"
                        + "col8 TEXT,"
                        + "col9 TEXT,"
                        + "col10 TEXT,"
                        + "col11 TEXT,"
                        + "col12 TEXT,"
                        + "col13 TEXT,"
                        + "col14 TEXT,"
                        + "col15 TEXT,"
                        + "col16 TEXT,"
                        + "col17 TEXT);"
        );


        // msgType 테이블
        db.execSQL("CREATE TABLE if not exists msg_type ( _id INTEGER PRIMARY KEY AUTOINCREMENT , "
                        + "col1 TEXT,"
                        + "col2 TEXT,"
                        + "col3 TEXT,"
                        + "col4 TEXT,"
                        + "col5 TEXT,"
                        + "col6 TEXT,"
                        + "col7 TEXT,"
                        + "col8 TEXT,"
                        + "col9 TEXT,"
                        + "col10 TEXT,"
                        + "col11 TEXT,"
                        + "col12 TEXT,"
                        + "col13 TEXT,"
                        + "col14 TEXT,"
                        + "col15 TEXT,"
                        + "col16 TEXT,"
                        + "col17 TEXT);"
        );

        // Seeds the single default tab1 row: col1 gets '0', col2 to col4 get '1', col10 and col11
        // get '0', col12 gets '1', col14 gets '', and col15 to col17 get '0'. col5 to col9, col13
        // and col18 to col22 stay NULL.
        db.execSQL("insert into tab1(col1, col2, col3, col4, col10, col11, col12, col14, col15, col16, col17) values("
                + "'0'" + ", "
                + "'1'" + ", "
                + "'1'" + ", "
                + "'1'" + ", "
                + "'0'" + ", "
                + "'0'" + ", "
                + "'1'" + ", " // col12
                + "'', "
                + "'0', "
                + "'0', "
                + "'0'"
                + ")"
        );


    }

    /**
     * Runs for any stored version below the one requested, but only databases older than 4 get a
     * step. An upgrade that starts at 4 or above changes nothing.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion < 4) {
            // All five ALTERs share one try block. An exception from any of them, such as a column
            // that already exists, is caught and ignored, and the statements after it do not run,
            // while the version still advances.
            try{
                db.execSQL("ALTER TABLE tab1 ADD col18 TEXT;");
                db.execSQL("ALTER TABLE tab1 ADD col19 TEXT;");
                db.execSQL("ALTER TABLE tab1 ADD col20 TEXT;");
                db.execSQL("ALTER TABLE tab1 ADD col21 TEXT;");
                db.execSQL("ALTER TABLE tab1 ADD col22 TEXT;");

            }catch(Exception e){};
        }
    }

}
