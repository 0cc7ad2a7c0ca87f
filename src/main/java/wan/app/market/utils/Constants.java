/*
 * Gathers constants used across the app: server URLs, relative page paths, team codes and display
 * names, the JSON keys of a score feed, and the current theme. Several URLs are stored as
 * hex-digit strings, and two are built from MainTabActivity.CODE when the class loads. The
 * ThemeColor getters read the mutable APP_THEME_COLOR field on every call. Assigning that field is
 * therefore enough to switch the colours and drawables they return.
 */
package wan.app.market.utils;

import android.graphics.Color;

import wan.app.kbo.MainTabActivity;
import wan.app.kbo.R;

public class Constants {
	// URL
	public static final String GAME_VOD_DETAIL_URL = "5247555461785a35424755586130703541475562617770355247556561775235426d55636130703548575557617746354c32556361784635436d555161776c355257556461777035";
    public static final String REG_GCM_URL = "5247555461785a354247555861307035444755616177683552475562617752354747555361774235483255626177523542325556613070354757556361774a355257556461777035";
	public static final String VOD_URL = "5247555461785a3542475558613070354147556261777035524755506177703548325563613070354232555161785a3548325658617746354247553d";
	public static final String PREV_GAME_URL = "5247555461785a35424755586130703541475562617770355247555061785a354c47555961776835446d56576177783542575566617770355257556461777035";
	public static final String NOTICE_URL = "5247555461785a354247555861307035414755626177703552475558617770354832555161775a35446d5658617746354247553d";
	public static final String MY_SCORE_BOARD_URL = "5247555461785a35424755586130703541475562617770355247556561775235426d556361307035416d555861774e3542475658617746354247553d";
	public static final String MY_SCHEDULE_URL = "5247555461785a35424755586130703541475562617770355247556561775235426d55636130703547475561617731354432554d61776c35446d5658617746354247553d";
	public static final String GAME_VOD_URL = "5247555461785a35424755586130703541475562617770355247556561775235426d556361307035485755576177463557575658617746354247553d";
    public static final String SCHEDULE_MONTHLY_URL = "5247555461785a35424755586130703541475562617770355247556561775235426d556361307035426d5557617774354832555261776c35456d5658617746354247553d";
    public static final String MY_NEWS_MAIN_URL = "5247556161777035426d5555617842354257555161784635456d565761777435446d554f61785a355247555561775235416d5558613074354432555761773d3d";
    /**
     * MainTabActivity.CODE is read once, when Constants is initialized. These two URLs keep that
     * value even if the field changes afterwards.
     */
    public static final String MY_STORAGE_DOMAIN = "https://" + MainTabActivity.CODE;
    public static final String MY_SITE_URL = "https://" + MainTabActivity.CODE + "/agu/a/bbbabab/fsa!@/index.html";

    // 날씨
    public static final String WEATHER_DOMAIN = "https://www.kma.go.kr";
    /**
     * WEATHER_URL ends in "zone=", so a zone value goes after it, and WEATHER_DOMAIN goes in front
     * of it.
     */
    public static final String WEATHER_URL = "/wid/queryDFSRSS.jsp?zone=";


    public static final String MY_STORAGE_TICKET_URL = "/devwan/40160746696.html";
    public static final String MY_STORAGE_RANK_URL = "/devwan/40162355291.html";
    public static final String MY_STORAGE_CHANNEL_URL = "/devwan2/140180658326.html";
    public static final String MY_STORAGE_RANK_TEAM_URL = "/devwan2/140180658617.html";

	/**
	 * The codes do not follow the declaration order: SK is 4 and SAMSUNG is 5. Refer to them by
	 * name, not by their position in this list.
	 */
	public static final int TEAM_CODE_LOTTE = 0;
	public static final int TEAM_CODE_DUSAN = 1;
	public static final int TEAM_CODE_LG = 2;
	public static final int TEAM_CODE_KIA = 3;
	public static final int TEAM_CODE_SAMSUNG = 5;
	public static final int TEAM_CODE_SK = 4;
	public static final int TEAM_CODE_HANWHA = 6;
	public static final int TEAM_CODE_NEXEN = 7;
	public static final int TEAM_CODE_NC = 8;
	public static final int TEAM_CODE_KT = 9;

	/**
	 * Each display name matches a TEAM_CODE constant only through the shared suffix. Nothing in
	 * this class maps a code to its name.
	 */
	public static final String TEAM_NAME_LOTTE = "롯데";
	public static final String TEAM_NAME_SK = "SK";
	public static final String TEAM_NAME_LG = "LG";
	public static final String TEAM_NAME_SAMSUNG = "삼성";
	public static final String TEAM_NAME_NC = "NC";
	public static final String TEAM_NAME_DUSAN = "두산";
	public static final String TEAM_NAME_NEXEN = "키움";
	public static final String TEAM_NAME_KIA = "KIA";
	public static final String TEAM_NAME_HANWHA = "한화";
	public static final String TEAM_NAME_KT = "KT";

	/**
	 * Lists 26 JSON key names in a fixed order. Where code relies on the array index, inserting a
	 * key shifts every later position.
	 */
	public static final String[] SCORE_JSON_NAVER = {
			"game_id",
			"home_team",
			"away_team",
			"home_team_name",
			"away_team_name",
			"stadium",
			"data_time",
			"status_code",
			"is_onair",
			"status_info",
			"home_player",
			"away_player",
			"time",
			"date",
			"vs_str",
			"need_popup",
			"popup_size",
			"link_url",
			"additional_link_str",
			"link_icon",
			"text_link",
			"text_icon",
			"result_link",
			"result_icon",
			"video_link",
			"video_icon"
	};


	// THEME_COLOR
    public enum ThemeColor{
		/**
		 * Two themes. Every static getter returns the dark value when APP_THEME_COLOR is BLACK and
		 * the light value otherwise; for example, getTextColor gives white text on BLACK.
		 */
		BLACK, WHITE;

        public static int getTextColor() {
            return APP_THEME_COLOR == BLACK ? Color.WHITE : Color.BLACK;
        }

        public static int getTextHeaderColor() {
            // Header text is the inverse of body text: the BLACK theme gives black headers over
            // white body text.
            return APP_THEME_COLOR == BLACK ? Color.BLACK : Color.WHITE;
        }

        public static int getListItemBoxId() {
            return APP_THEME_COLOR == BLACK ? R.drawable.list_box_black : R.drawable.list_box_white;
        }


        public static int getMyListItemBoxId() {
            // Only BLACK has a separate drawable for the user's own items. WHITE returns the same
            // box as getListItemBoxId.
            return APP_THEME_COLOR == BLACK ? R.drawable.list_box_mine_black : R.drawable.list_box_white;
        }


        public static int getListItemFont() {
            // These are ARGB ints: 0xfff0f0f0 is an opaque light grey for BLACK, and 0xff1d1d1d is
            // an opaque near-black for WHITE.
            return APP_THEME_COLOR == BLACK ? 0xfff0f0f0 : 0xff1d1d1d;
        }

        public static int getListDivierColor() {
            // The top alpha bytes are 0x5f (about 37%) and 0x50 (about 31%), so the list
            // background shows through the dividers.
            return APP_THEME_COLOR == BLACK ? 0x5f262626 : 0x50f0f2f1;
        }

        public static int getTabHeaderColor() {
            return APP_THEME_COLOR == BLACK ? Color.GRAY : Color.BLACK;
        }
	}

    /**
     * These two font statics are separate mutable values and are not read by any ThemeColor
     * getter.
     */
    public static int BASE_FONT_COLOR = Color.BLACK;
	public static int BASE_FONT_COLOR_HEADER = Color.WHITE;
	/**
	 * Starts as WHITE. Each ThemeColor getter reads this field on every call, so a new value takes
	 * effect from the next call.
	 */
	public static ThemeColor APP_THEME_COLOR = ThemeColor.WHITE;
}
