package wan.app.market.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import wan.app.market.model.ScoreBean;
import wan.app.market.model.VodBean;

/**
 * The user's kept games (tab1) and videos (tab2), in user.db. Each game and each video is kept
 * once: keeping it again replaces the row.
 */
public class UserDBHelper extends SQLiteOpenHelper {

    public UserDBHelper(Context context) {
        super(context, "user.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // tab1: col1 gameId, col2 gDate, col3 gTime, col4 stadium, col5/col6 away team code/name,
        // col7/col8 home team code/name, col9/col10 away/home score, col11-col13 win/lose/save
        // pitcher, col14 league, col15 year, col16 sDate (yyyyMMdd)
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
                + "col16 TEXT);"
        );

        // tab2: col1 vodId, col2 title, col3 play time, col4 type, col5 image, col6 gameId of
        // the game it belongs to, col7 that game's sDate
        db.execSQL("CREATE TABLE tab2 ( _id INTEGER PRIMARY KEY AUTOINCREMENT , "
                + "col1 TEXT,"
                + "col2 TEXT,"
                + "col3 TEXT,"
                + "col4 TEXT,"
                + "col5 TEXT,"
                + "col6 TEXT,"
                + "col7 TEXT);"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void setLikeGame(SQLiteDatabase db, ScoreBean sb) {
        ContentValues values = new ContentValues();
        values.put("col1", sb.getGameId());
        values.put("col2", sb.getgDate());
        values.put("col3", sb.getgTime());
        values.put("col4", sb.getStadium());
        values.put("col5", sb.getAwayTeamCode());
        values.put("col6", sb.getAwayTeamName());
        values.put("col7", sb.getHomeTeamCode());
        values.put("col8", sb.getHomeTeamName());
        values.put("col9", sb.getaScore());
        values.put("col10", sb.gethScore());
        values.put("col11", sb.getWinPitcher());
        values.put("col12", sb.getLosePitcher());
        values.put("col13", sb.getSavePitcher());
        values.put("col14", sb.getLeagueName());
        values.put("col15", sb.getgYear());
        values.put("col16", sb.getsDate());

        setUnLikeGame(db, sb);
        db.insertOrThrow("tab1", null, values);
    }

    public void setUnLikeGame(SQLiteDatabase db, ScoreBean sb) {
        db.delete("tab1", "col1 = ?", new String[]{sb.getGameId()});
    }

    public void setLikeVod(SQLiteDatabase db, VodBean vb) {
        ContentValues values = new ContentValues();
        values.put("col1", vb.getVodId());
        values.put("col2", vb.getVodTitle());
        values.put("col3", vb.getVodPlayTime());
        values.put("col4", vb.getVodType());
        values.put("col5", vb.getImageSrc());
        values.put("col6", vb.getScoreBean().getGameId());
        values.put("col7", vb.getScoreBean().getsDate());

        setUnLikeVod(db, vb);
        db.insertOrThrow("tab2", null, values);
    }

    public void setUnLikeVod(SQLiteDatabase db, VodBean vb) {
        db.delete("tab2", "col1 = ?", new String[]{vb.getVodId()});
    }
}
