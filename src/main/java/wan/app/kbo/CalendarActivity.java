/*
 * Shows a month grid in a dialog-styled activity where the user picks a date, which is returned to
 * the caller as a yyyy-MM-dd string. onCreate reads the starting year, 1-based month and day from
 * the launching intent. onResume builds the grid for that month through getCalendar, which fills
 * mDayList with 42 DayInfo cells and installs fresh adapters. Clicks on in-month cells record the
 * choice in yearInt, monthInt and dayInt, and the navigation buttons move mThisMonthCalendar and
 * rebuild the grid. The done button reads the selected cell back out of mDayList, and both grids
 * share one inner adapter class that switches between weekday header and day cells.
 */
package wan.app.kbo;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.Calendar;

public class CalendarActivity extends AppCompatActivity implements AdapterView.OnItemClickListener, View.OnClickListener{
	/**
	 * Extra key under which the chosen date string is put in the result intent.
	 */
	public final static  String RESULT_DATE = "date";
	/**
	 * These match java.util.Calendar's DAY_OF_WEEK values, Sunday being 1 and Saturday 7, so they
	 * compare directly with Calendar results.
	 */
	public static int SUNDAY = 1;
	public static int MONDAY = 2;
	public static int TUESDAY = 3;
	public static int WEDNSESDAY = 4;
	public static int THURSDAY = 5;
	public static int FRIDAY = 6;
	public static int SATURDAY = 7;


	private GridView mGvCalendar;
	private GridView mGvCalendarWeek;
	private TextView mTvCalendarTitle;
	/**
	 * The month on screen. getCalendar takes the weekday of its current date as the weekday of the
	 * month's first, so callers keep it on day 1.
	 */
	private Calendar mThisMonthCalendar;
	
	/**
	 * Header labels, Sunday first. The order must match the day grid, whose rows also start on
	 * Sunday, for setDayTextColor's column colours to line up.
	 */
	private String[] mWeekList = {"일","월","화","수","목","금","토"};
	
	private CalendarAdapter mCalendarAdapter;
	private ArrayList<DayInfo> mDayList;
	/**
	 * The last picked date, with a 1-based month. A zero in any of the three makes onResume fall
	 * back to the current month and today.
	 */
	private int yearInt = 0;
	private int monthInt = 0;
	private int dayInt = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		// Set before super.onCreate and setContentView so the dialog style applies to the window
		// and the inflated layout.
		setTheme(R.style.dialog_notitle);
		super.onCreate(savedInstanceState);
		setTitle("경기날짜 선택");
		setContentView(R.layout.calendar_main);
		
		// Each default is today's value, with the month converted from Calendar's 0-based index to
		// 1-based, so the caller may omit any of the three extras.
		yearInt = getIntent().getIntExtra("year", Calendar.getInstance().get(Calendar.YEAR));
		monthInt = getIntent().getIntExtra("month", Calendar.getInstance().get(Calendar.MONTH)+1);
		dayInt = getIntent().getIntExtra("day", Calendar.getInstance().get(Calendar.DATE));;

		Button calenda_cancelBt = (Button) findViewById(R.id.calenda_cancelBt);
		Button calenda_doneBt = (Button) findViewById(R.id.calenda_doneBt);

		Button todayBt = (Button) findViewById(R.id.todayBt);
		Button prevYearBt = (Button) findViewById(R.id.prevBt2);
		Button nextYearBt = (Button) findViewById(R.id.nextBt2);
		Button prevMonthBt = (Button) findViewById(R.id.prevBt);
		Button nextMonthBt = (Button) findViewById(R.id.nextBt);

		
		//버튼 이벤트 설정
		todayBt.setOnClickListener(this);
		calenda_cancelBt.setOnClickListener(this);
		calenda_doneBt.setOnClickListener(this);
		prevMonthBt.setOnClickListener(this);
		nextMonthBt.setOnClickListener(this);
		prevYearBt.setOnClickListener(this);
		nextYearBt.setOnClickListener(this);
		 
		mTvCalendarTitle = (TextView) findViewById(R.id.gv_calendar_activity_tv_title);
		mGvCalendar = (GridView) findViewById(R.id.gv_calendar_activity_gv_calendar);
		mGvCalendarWeek = (GridView) findViewById(R.id.gv_calendar_activity_gv_calendar_week);
		mGvCalendar.setOnItemClickListener(this);
		
		mDayList = new ArrayList<DayInfo>();
		mTvCalendarTitle.setIncludeFontPadding(false);
		calenda_cancelBt.setIncludeFontPadding(false);
		calenda_doneBt.setIncludeFontPadding(false);
		todayBt.setIncludeFontPadding(false);

	}

	/**
	 * The grid is rebuilt on every resume from yearInt, monthInt and dayInt. After returning to
	 * the activity, the last clicked date is shown, not the last browsed month.
	 */
	protected void onResume() {
		super.onResume();
		mThisMonthCalendar = Calendar.getInstance();

		if (
				!(yearInt == 0 || monthInt == 0 || dayInt == 0))
		{
			// The month is turned back to 0-based and the day pinned to 1 because getCalendar
			// reads the first day's weekday.
			mThisMonthCalendar.set(yearInt, monthInt-1, 1);
			getCalendar(mThisMonthCalendar);
			// If dayInt is beyond the month's length, for example 31 in a 30-day month,
			// setSelectedDay finds no cell and nothing is highlighted.
			setSelectedDay(dayInt);
		}
		else{
			mThisMonthCalendar.set(Calendar.DATE, 1);
			getCalendar(mThisMonthCalendar);
			setSelectedDay(Calendar.getInstance().get(Calendar.DATE));
		}

	}

	/**
	 * Marks the first in-month cell whose label equals day. The isInMonth check keeps a leading or
	 * trailing cell with the same number, such as a 30 from the previous month, from being picked.
	 * It must run after getCalendar, which creates mCalendarAdapter.
	 */
	private void setSelectedDay(int day){
		for(int i=0;i<mDayList.size();i++)
		{
			DayInfo tempInfo = mDayList.get(i);
			if (tempInfo.getDay() != null && tempInfo.isInMonth() && tempInfo.getDay().equals(String.valueOf(day))) {
				tempInfo.setSelected(true);
				break;
			}
		}
		mCalendarAdapter.notifyDataSetChanged();
	}

	/**
	 * Rebuilds mDayList as six rows of seven cells: the tail of the previous month, every day of
	 * this month, then the start of the next month. It finishes by installing new adapters.
	 * thisMonthCalendar must be on day 1.
	 */
	private void getCalendar(Calendar thisMonthCalendar) {

		mDayList.clear();
		int lastDayOfMonth = 0;
		int lastDayOfPreviousMonth = 0;
		int dayOfWeek = 0;
		
        
		dayOfWeek = thisMonthCalendar.get(Calendar.DAY_OF_WEEK); // 일 1, 월 2,.., 토 7
		lastDayOfMonth = thisMonthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); // 이번 달의 마지막 날짜 28 or 30 or 31
		// Stepping back and then forward by a month from day 1 leaves the calendar on the date it
		// started on.
		thisMonthCalendar.add(Calendar.MONTH, -1); // 이전월로 바꿈
		lastDayOfPreviousMonth = thisMonthCalendar.getActualMaximum(Calendar.DAY_OF_MONTH); // 지난달의 마지막 날짜 28 or 30 or 31
		thisMonthCalendar.add(Calendar.MONTH, 1); // 이번 달로 변경

		// A month starting on Sunday gets a whole leading row of previous-month days instead of
		// none. The leading count dayOfWeek - 1 is therefore 7 here and 1 to 6 otherwise.
		if(dayOfWeek==SUNDAY) 
		{
			dayOfWeek += 7;
		}
		
		// First leading number. Example: a month starting on Wednesday (4) after a 30-day month
		// gives 30 - 2 = 28, and the loop below puts 28, 29 and 30 in the first three cells.
		lastDayOfPreviousMonth = lastDayOfPreviousMonth - (dayOfWeek - 2);  // 달력 첫 칸(일요일)에 들어갈 지난달 날짜
		
		mTvCalendarTitle.setText(mThisMonthCalendar.get(Calendar.YEAR) + "년 " + (mThisMonthCalendar.get(Calendar.MONTH) + 1) + "월");
		for(int i=0; i<dayOfWeek-1; i++)
		{
			DayInfo type = new DayInfo();
			{ // 지난달 일수를 넣음
				type.setDay(Integer.toString(lastDayOfPreviousMonth + i));
				type.setInMonth(false);
				type.setSelected(false);
			}
			
			mDayList.add(type);
		}
		for(int i=1; i<=lastDayOfMonth; i++)
		{ // 해당월 일수를 넣음
			DayInfo type = new DayInfo();
			{
				type.setDay(Integer.toString(i));
				type.setInMonth(true);
				type.setSelected(false);
			}

			mDayList.add(type);
		}

		int addMonthDay = 1;
		// Pads the list to 42 cells. Continuing the example with 31 days: 42 - (31 + 3) = 8
		// trailing cells numbered 1 to 8. Leading plus month cells reach at most 7 + 31 = 38, so
		// at least 4 trailing cells are added.
		for(int i=0; i<42-(lastDayOfMonth+dayOfWeek-1); i++)
		{ // 다음달 일수를 넣음
			DayInfo type = new DayInfo();
			{
				type.setDay(Integer.toString(addMonthDay));
				type.setInMonth(false);
				type.setSelected(false);
			}
			addMonthDay++;
			mDayList.add(type);
		}

		// A new adapter pair is created on every rebuild instead of notifying the old one.
		initCalendarAdapter();
	}

	/**
	 * Each of these four helpers moves the given calendar in place and returns the same object. It
	 * snaps to day 1 first so getCalendar gets the first day. The title is read from
	 * mThisMonthCalendar, which is what every caller in onClick passes in.
	 */
	private Calendar getPrevMonth(Calendar thisMonthCalendar) {
		thisMonthCalendar.set(thisMonthCalendar.get(Calendar.YEAR), thisMonthCalendar.get(Calendar.MONTH), 1);
		thisMonthCalendar.add(Calendar.MONTH, -1);
		mTvCalendarTitle.setText((mThisMonthCalendar.get(Calendar.YEAR)) + "년 " + (mThisMonthCalendar.get(Calendar.MONTH) + 1) + "월");
		
		return thisMonthCalendar;
	}

	private Calendar getPrevYear(Calendar thisMonthCalendar) {
		thisMonthCalendar.set(thisMonthCalendar.get(Calendar.YEAR), thisMonthCalendar.get(Calendar.MONTH), 1);
		thisMonthCalendar.add(Calendar.YEAR, -1);
		mTvCalendarTitle.setText((mThisMonthCalendar.get(Calendar.YEAR)) + "년 " + (mThisMonthCalendar.get(Calendar.MONTH) + 1) + "월");

		return thisMonthCalendar;
	}

	private Calendar getNextMonth(Calendar thisMonthCalendar) {
		thisMonthCalendar.set(thisMonthCalendar.get(Calendar.YEAR), thisMonthCalendar.get(Calendar.MONTH), 1);
		thisMonthCalendar.add(Calendar.MONTH, 1);
		mTvCalendarTitle.setText((mThisMonthCalendar.get(Calendar.YEAR)) + "년 " + (mThisMonthCalendar.get(Calendar.MONTH) + 1) + "월");


		return thisMonthCalendar;
	}

	private Calendar getNextYear(Calendar thisMonthCalendar) {
		thisMonthCalendar.set(thisMonthCalendar.get(Calendar.YEAR), thisMonthCalendar.get(Calendar.MONTH), 1);
		thisMonthCalendar.add(Calendar.YEAR, 1);
		mTvCalendarTitle.setText((mThisMonthCalendar.get(Calendar.YEAR)) + "년 " + (mThisMonthCalendar.get(Calendar.MONTH) + 1) + "월");


		return thisMonthCalendar;
	}
	

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// Leading and trailing cells from neighbouring months are ignored.
		if(mDayList.get(position).isInMonth())
		{ //해당월 날짜가 아니면 클릭이 되지 않도록 막음
			//제목에 년도월 계속 보여줌
			mTvCalendarTitle.setText((mThisMonthCalendar.get(Calendar.YEAR)) + "년 " + (mThisMonthCalendar.get(Calendar.MONTH) + 1) + "월");
			// Storing the shown year and month along with the day lets navigation and onResume
			// restore this highlight later.
			yearInt = mThisMonthCalendar.get(Calendar.YEAR);
			monthInt =mThisMonthCalendar.get(Calendar.MONTH)+1;
			// Clears every other cell so at most one stays selected, which the done button relies
			// on.
			for(int i=0;i<mDayList.size();i++)
			{
				DayInfo tempInfo = mDayList.get(i);
				if(i == position)
				{
					tempInfo.setSelected(true);
					dayInt = Integer.parseInt(tempInfo.getDay());
				}
				else
				{
					tempInfo.setSelected(false);
				}
			}
			mCalendarAdapter.notifyDataSetChanged();
		}
		else
		{
			return;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case (R.id.calenda_cancelBt):
				// No result is set, so the caller receives RESULT_CANCELED.
				finish();
				this.overridePendingTransition(0, 0);
				break;
			case (R.id.calenda_doneBt):
				String strDate = null;
				// The selection lives only in the shown grid. Browsing to a month other than the
				// stored one leaves nothing selected, and the toast below is shown.
				for(int i=0;i<mDayList.size();i++)
				{
					DayInfo tempInfo = mDayList.get(i);
					if (tempInfo.isSelected()){
						strDate = tempInfo.getDay();
					}
				}

				if (strDate == null) {
					Toast.makeText(this, "날짜를 선택해 주세요.", Toast.LENGTH_SHORT).show();
					return;
				}

				// Keeps digits only; an empty result falls back to day 1.
				strDate = strDate.replaceAll("[^0-9]","");
				if ("".equals(strDate))
					strDate = "1";

				// Builds a zero-padded date: month index 2 becomes "03" and a cell labelled "7"
				// becomes "07", joined to the year with hyphens.
				String m = String.format("%02d", mThisMonthCalendar.get(Calendar.MONTH) + 1);
				String d = String.format("%02d", Integer.parseInt(strDate));


				String strDatePutV = (mThisMonthCalendar.get(Calendar.YEAR)) + "-" + m + "-" + d;

				Intent returnIntent = new Intent();

				returnIntent.putExtra(RESULT_DATE, strDatePutV);

				setResult(RESULT_OK, returnIntent);
				finish();
				this.overridePendingTransition(0, 0);
				break;
			case (R.id.todayBt):
				// Jumps to the current month and highlights today without changing yearInt,
				// monthInt or dayInt. A later onResume or navigation still uses the last clicked
				// date.
				mThisMonthCalendar = Calendar.getInstance();
				mThisMonthCalendar.set(Calendar.DATE, 1);
				getCalendar(mThisMonthCalendar);
				setSelectedDay(Calendar.getInstance().get(Calendar.DATE));

				break;
			// R.id.prevBt and R.id.nextBt step one month, and R.id.prevBt2 and R.id.nextBt2 step
			// one year.
			case (R.id.prevBt):
				mThisMonthCalendar = getPrevMonth(mThisMonthCalendar);
				getCalendar(mThisMonthCalendar);
				int prev_year = mThisMonthCalendar.get(Calendar.YEAR);
				int prev_month = mThisMonthCalendar.get(Calendar.MONTH);

				// monthInt is 1-based while Calendar months are 0-based. The stored day is
				// re-highlighted only when the new month is the one it was picked in.
				if (prev_month != (monthInt -1) || prev_year != yearInt){
					break;
				}

				setSelectedDay(dayInt);
				break;
			case (R.id.prevBt2):
				mThisMonthCalendar = getPrevYear(mThisMonthCalendar);
				getCalendar(mThisMonthCalendar);
				prev_year = mThisMonthCalendar.get(Calendar.YEAR);
				prev_month = mThisMonthCalendar.get(Calendar.MONTH);

				if (prev_month != (monthInt -1) || prev_year != yearInt){
					break;
				}

				setSelectedDay(dayInt);
				break;
			case (R.id.nextBt):
				mThisMonthCalendar = getNextMonth(mThisMonthCalendar);
				getCalendar(mThisMonthCalendar);
				int cur_year = mThisMonthCalendar.get(Calendar.YEAR);
				int cur_month = mThisMonthCalendar.get(Calendar.MONTH);

				if (cur_month != (monthInt -1) || cur_year != yearInt){
					break;
				}

				setSelectedDay(dayInt);
				break;
			case (R.id.nextBt2):
				mThisMonthCalendar = getNextYear(mThisMonthCalendar);
				getCalendar(mThisMonthCalendar);
				cur_year = mThisMonthCalendar.get(Calendar.YEAR);
				cur_month = mThisMonthCalendar.get(Calendar.MONTH);

				if (cur_month != (monthInt -1) || cur_year != yearInt){
					break;
				}

				setSelectedDay(dayInt);
				break;

		}
	}
	

	private void initCalendarAdapter()
	{
		mCalendarAdapter = new CalendarAdapter(this, R.layout.calendar_day_inflater, mDayList);
		mGvCalendar.setAdapter(mCalendarAdapter);
		CalendarAdapter mCalendarWeekAdapter = new CalendarAdapter(this, R.layout.calendar_day_inflater, mWeekList);
		mGvCalendarWeek.setAdapter(mCalendarWeekAdapter);
		mCalendarWeekAdapter.notifyDataSetChanged(); // 화면 reload
	}
	
	/**
	 * Serves either the seven weekday labels or the 42 DayInfo cells, depending on which
	 * constructor runs; isWeek records the mode.
	 */
	public class CalendarAdapter extends BaseAdapter
	{
		private Context mContext;
		private LayoutInflater mLiInflater;
		private int mResource;
		private ArrayList<DayInfo> mDayList;
		private String[] mWeekList;
		private Boolean isWeek = false;


		public CalendarAdapter(Context _context, int _resource, ArrayList<DayInfo> _dayList) 
		{
			mContext = _context;
			mDayList = _dayList;
			mResource = _resource;
			mLiInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		public CalendarAdapter(Context _context, int _resource, String[] _weekList) 
		{
			mContext = _context;
			mWeekList = _weekList;
			mResource = _resource;
			mLiInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			isWeek = true;
		}

		@Override
		public int getCount() 
		{
			int cnt = 0;
			if(isWeek)
			{
				cnt = mWeekList.length;
			}
			else
			{
				cnt = mDayList.size();
			}
			return cnt;
		}

		/**
		 * Clicks are resolved by position into the activity's mDayList, not through getItem.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) 
		{
			DayViewHolde holder = null;
			
			// Background colour and image visibility are set only when a cell is inflated, and a
			// recycled view keeps them. This holds because each adapter serves a single mode.
			if(convertView == null)
			{
				convertView = mLiInflater.inflate(mResource, null);
				
				holder = new DayViewHolde();
				holder.llBackground = (RelativeLayout)convertView.findViewById(R.id.day_cell_ll_background);
				holder.tvDay = (TextView)convertView.findViewById(R.id.day_cell_tv_day);
				holder.bgImgView = (ImageView)convertView.findViewById(R.id.day_cell_bg);
				if(isWeek)
				{
					holder.bgImgView.setVisibility(View.GONE);
					holder.llBackground.setBackgroundColor(Color.argb(255, 213, 213, 213));
				}
				else
				{
					holder.bgImgView.setVisibility(View.VISIBLE);
					holder.llBackground.setBackgroundColor(Color.argb(255, 255, 255, 255));
				}
				holder.tvDay.setIncludeFontPadding(false);
				convertView.setTag(holder);
			}
			else
			{
				holder = (DayViewHolde)convertView.getTag();
			}
			
			if(isWeek)
			{
				holder.tvDay.setText(mWeekList[position]);
				setDayTextColor(holder.tvDay, position);
                 		
			}
			else
			{
				DayInfo info = mDayList.get(position);
				holder.tvDay.setText(info.getDay());
						
				// 달력아래 숫자들 Style 지정
				holder.tvDay.setTypeface(null, Typeface.NORMAL);
				if(info.isInMonth()) // 해당월 날짜만
				{

					// Weekend columns get their colour first, and a selected day then overrides it
					// with bold black.
					setDayTextColor(holder.tvDay, position);
					
					if(info.isSelected()) // 선택일 지정
					{
						holder.tvDay.setTextColor(Color.argb(255, 0, 0, 0));
						holder.tvDay.setTypeface(null, Typeface.BOLD);
					}
				}
				else
				{
					// Days of neighbouring months are drawn in translucent grey.
					holder.tvDay.setTextColor(Color.argb(220, 192, 192, 192));
				}

				// The selected cell gets the white box drawable and all others the black one.
				holder.bgImgView.setImageDrawable((info.isSelected()) ? getResources().getDrawable(R.drawable.score_vod_box_white) : getResources().getDrawable(R.drawable.score_vod_box_black));

			}
			
			return convertView;
		}
		
		public class DayViewHolde
		{
			public RelativeLayout llBackground;
			public TextView tvDay;
			public ImageView bgImgView;
		}
		
	}

    /**
     * Colours by column: position % 7 is 0 for Sunday (red) and 6 for Saturday (light blue);
     * anything else is grey. This works for both grids because each row starts on Sunday. Position
     * 13, for example, gives 6 and is a Saturday.
     */
    private void setDayTextColor( TextView textView, int poisition) {
        if( poisition % 7 == 0 ) {
            textView.setTextColor(Color.argb(200, 200, 0, 0));
        } else if( poisition % 7 == 6 ) {
            textView.setTextColor(Color.argb(255, 0, 216, 255));
		} else {
			textView.setTextColor(Color.argb(255, 93, 93, 93));
        }
    }

	/**
	 * One grid cell: day holds the number as text, inMonth marks cells of the shown month, and
	 * selected marks the highlighted cell.
	 */
	public class DayInfo {
 
        private String day;
        private String week;
        private boolean inMonth;
        private boolean selected;
	    
	    public String getDay() {
            return day;
        }
        public String getWeek() {
            return week;
        }
        public void setWeek(String _week) {
            week = _week;
        }
        public void setDay(String day) {
            this.day = day;
        }
        public boolean isInMonth() {
            return inMonth;
        }
 
        public void setInMonth(boolean inMonth) {
            this.inMonth = inMonth;
        }
        public boolean isSelected() {
            return selected;
        }
 
        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
