/*
 * Shows the comment list for one game, lets the user post a comment, and lets them delete comments
 * whose user key matches this device. The parent fragment manager delivers a PrevBean under a key
 * built from this class's simple name. refreshLoadData accepts the first such bean and starts
 * DataAsyncTask to fill schduleList, which the adapter displays. Posting runs ReqAsyncTask and
 * deleting runs DelAsyncTask, and each reloads the list when it succeeds. All three tasks share
 * the single `task` field and one lazily built progress dialog, and each reports status "0"
 * (success), "1" (connection error) or "2" (other error) to its onPostExecute.
 */
package wan.app.kbo.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentResultListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import wan.app.kbo.ApplicationController;
import wan.app.kbo.MainTabActivity;
import wan.app.kbo.R;
import wan.app.market.model.CommentVO;
import wan.app.market.model.PrevBean;
import wan.app.market.model.ResultEntryVO;
import wan.app.market.model.ResultVO;
import wan.app.market.utils.AguBoard;
import wan.app.market.utils.Constants;
import wan.app.market.utils.UrlConnectException;

public class PrevItemGameCommentFragment extends Fragment {

	/**
	 * Wraps schduleList itself, so changes to that list show after notifyDataSetChanged.
	 */
	private DataListAdapter dataListAdapter;
	private ListView list;
	PrevBean prevBean;
	/**
	 * Holds whichever network task was started last; starting a new load, post or delete cancels
	 * it first if it has not finished.
	 */
	private AsyncTask task;
	/**
	 * Built on demand by getmProgress and set back to null in onDetach; read it through
	 * getmProgress rather than directly.
	 */
	ProgressDialog mProgress;
    
    /**
     * Game sequence taken from the accepted PrevBean; it stays null until a bean with gameSeq > 0
     * arrives, and load and post both refuse to run without it.
     */
    private Long boardSeq;
    
    /**
     * Backing list shared with the adapter; it is cleared and refilled in place and never
     * reassigned.
     */
    private List<CommentVO> schduleList = new ArrayList<CommentVO>();

    private EditText write_content;

    private TextView comment_reg;
    
    /**
     * Creates the dialog only while an activity is attached and not finishing, and otherwise
     * returns null, so every caller must check for null.
     */
    public ProgressDialog getmProgress() {
        try {
            if (mProgress == null) {
                if (mProgress == null &&
                        getActivity() != null &&
                        !getActivity().isFinishing()) {
                    mProgress = new ProgressDialog(getActivity());
                } else {
                    mProgress = null;
                }
            }
        }catch(Exception e){e.printStackTrace(); }
        return mProgress;
    }
	/**
	 * Arguments are an empty Bundle; the game data arrives later through the fragment result
	 * listener, not through arguments.
	 */
	public static PrevItemGameCommentFragment newInstance() {
		PrevItemGameCommentFragment fragment = new PrevItemGameCommentFragment();
		Bundle args = new Bundle();
	    fragment.setArguments(args);		
		return fragment;
	}
	public PrevItemGameCommentFragment(){

	}


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The instance survives configuration changes, so prevBean, schduleList and lastReqTime
		// keep their values across them.
		setRetainInstance(true);

		// The request key must match what the parent sends, for example
		// "send_prevBean_PrevItemGameCommentFragment"; the bean is read from the "prevBean" entry
		// and any error is swallowed.
		getParentFragmentManager().setFragmentResultListener("send_prevBean_" + getClass().getSimpleName(), this, new FragmentResultListener() {
			@Override
			public void onFragmentResult(String requestKey, Bundle bundle) {
				try {
					PrevBean prevBean = (PrevBean) bundle.getSerializable("prevBean");
					refreshLoadData(prevBean);
				}catch(Exception e){
				}
			}
		});
	}
    
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            getView();
        }
    }    
    
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		setUserVisibleHint(true);

		View view = inflater.inflate(R.layout.cm_comment_list_noad, container, false);

		// A new adapter is created on each view creation, but it always wraps the same schduleList
		// instance.
		dataListAdapter=new DataListAdapter(getActivity(),R.layout.cm_comment_list_inflater, schduleList);

		list = (ListView) view.findViewById(android.R.id.list);
		ViewCompat.setNestedScrollingEnabled( list, true );

		write_content = (EditText)view.findViewById(R.id.write_content);

		comment_reg = (TextView)view.findViewById(R.id.comment_reg);
		comment_reg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				try {
					// Rejects text shorter than 3 characters before the throttle check and before
					// any network call.
					if(write_content.getText().toString().length() < 3 ) {
						Toast.makeText(getActivity(), "3자리 이상 글자를 입력해주세요.", Toast.LENGTH_LONG).show();
						return;
					}

					// at most one post every 30 seconds
					if(lastReqTime > 0){
						long currentTime = System.currentTimeMillis();
						// Example: a post succeeded at 10,000 ms, so InTime is 40,000; a tap at
						// 25,500 shows (40,000 - 25,500) / 1000 = 14 seconds, because integer
						// division drops the fraction. While lastReqTime is 0 this check is
						// skipped.
						long InTime = lastReqTime + (30 * 1000);
						if (currentTime < InTime) {
							Toast.makeText(getActivity(), (int) ((InTime - currentTime) / 1000) + "초 이후 등록이 가능합니다.", Toast.LENGTH_SHORT).show();
							return;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				// Reached only when both checks pass; an exception during the checks returns
				// before posting.
				doReg();
			}
		});

		// Sets the app-wide theme constant from the settings; the divider color below is read from
		// it.
		if(MainTabActivity.settingVO !=null && MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE) {
			Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
		}
		else {
			Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
		}

		ColorDrawable sage = new ColorDrawable(Constants.ThemeColor.getListDivierColor());
		list.setDivider(sage);
		list.setDividerHeight(1);

		list.setAdapter(dataListAdapter);

		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				// The click position is used directly as an index into schduleList.
				final CommentVO vo  = schduleList.get(i);
				boolean isMe = false;
				try {
					// If DEVICE or the call throws, the user sees an error toast with the comment
					// sequence and nothing else happens.
					isMe = MainTabActivity.DEVICE.equalsIgnoreCase(vo.getUserKey());
				}catch (Exception e){
					Toast.makeText(getActivity(), "오류가 발생하였습니다."+vo.getCommentSeq() + " -> "+ e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
					return;
				}
				// only the author may delete a comment
				if(!isMe) return;

				// The menu has a single entry, so index 0 in the item listener below always means
				// delete.
				String[] items = new String[1];
				items[0] = "삭제";

				try {
					final AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
							.setItems(items, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int i) {

									switch (i) {
										case 0:
											try {
												// Asks for confirmation; only the positive button
												// calls doDel with the comment's sequence.
												final AlertDialog dataDialog = new AlertDialog.Builder(getActivity())
														.setTitle("삭제하시겠습니까?")
														.setPositiveButton("확인", new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialogInterface, int i) {
																doDel(vo.getCommentSeq());
															}
														})
														.setNegativeButton("취소", new DialogInterface.OnClickListener() {
															@Override
															public void onClick(DialogInterface dialogInterface, int i) {
																try {
																	dialogInterface.dismiss();
																}catch (Exception e){e.printStackTrace(); }
															}
														})
														.show();
											} catch (Exception e) {
												e.printStackTrace();
											}
											break;

										default:
											break;

									}
								}
							}).show();
				}catch (Exception e){
				}
			}
		});
		return view;
	}
	@Override
	public void onResume(){
		super.onResume();
		try {
			Bundle result = new Bundle();
			result.putString("view", getClass().getSimpleName());
			// Each time the fragment resumes, it tells the parent which view is active by sending
			// an "init" result carrying its simple class name.
			getParentFragmentManager().setFragmentResult("init", result);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		try {
			refreshLoadData(prevBean);
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	@Override
	public void onDetach() {
		// Releases the dialog tied to the old activity so that getmProgress builds a new one after
		// the next attach.
		mProgress = null;
		super.onDetach();
	}
	@Override
	public void onPause(){

		try {
			// The dialog is dismissed only while the activity is still alive.
			if(getActivity() != null && !getActivity().isFinishing()) {

				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
			}
		}catch(Exception e){}
		super.onPause();
	}
	@Override
	public void onDestroy(){

		try {
			if(getActivity() != null && !getActivity().isFinishing()) {

				if (mProgress != null && mProgress.isShowing()) {
					mProgress.dismiss();
				}
			}
		}catch(Exception e){}
		super.onDestroy();
	}
	/**
	 * Accepts only the first non-null bean; later beans are ignored, even for another game. A bean
	 * with gameSeq of 0 or less is stored but loads nothing, which leaves boardSeq null.
	 */
	public void refreshLoadData(PrevBean prevBean){
		if(this.prevBean == null && prevBean != null) {
			this.prevBean = prevBean;
			if(this.prevBean.getGameSeq() > 0L) {
				boardSeq = this.prevBean.getGameSeq();
				getSchduleList();
			}
		}
	}

	/**
	 * params is the comment sequence that is sent to the delete request.
	 */
	private void doDel(String params){

		try {
			if(task!=null && (!AsyncTask.Status.FINISHED.equals(task.getStatus()))) {
				task.cancel(true);
				task=null;
			}

			this.dismissPopup();

		}catch (Exception e){
			e.printStackTrace();
		}
		// Replaces the shared task field, so a cancel from the progress dialog acts on this
		// delete.
		task = new DelAsyncTask();
		((ApplicationController)(getActivity().getApplicationContext()))
				.executeAsyncTask(task, params);

	}

	private void doReg(){

		// Covers both no bean yet and a bean with a non-positive game sequence.
		if(boardSeq ==null || boardSeq < 1) {
			Toast.makeText(getActivity(), "응원이 불가능한 경기입니다.", Toast.LENGTH_SHORT).show();
			return;
		}

		try {
			if(task!=null && (!AsyncTask.Status.FINISHED.equals(task.getStatus()))) {
				task.cancel(true);
				task=null;
			}

			this.dismissPopup();

		}catch (Exception e){
			e.printStackTrace();
		}
		task = new ReqAsyncTask();
		((ApplicationController)(getActivity().getApplicationContext()))
				.executeAsyncTask(task, ""+boardSeq, String.valueOf(write_content.getText()));

	}

	public void getSchduleList(){
		
		// Returns silently when no game is set; no toast is shown here, unlike doReg.
		if(boardSeq == null || boardSeq < 1) return;

		try {
			if(task!=null && (!AsyncTask.Status.FINISHED.equals(task.getStatus()))) {
				task.cancel(true);
				task=null;
			}
		}catch (Exception e){
			e.printStackTrace();
		}
		// Hides any dialog left from the cancelled task before the new task's onPreExecute shows
		// it again.
		this.dismissPopup();
		task = new DataAsyncTask();
		((ApplicationController)(getActivity().getApplicationContext()))
				.executeAsyncTask(task, ""+boardSeq);
	}

    public void dismissPopup(){
        try{
            // Calls getmProgress, which may create a dialog just to find that it is not showing.
            if(getActivity() == null || getActivity().isFinishing() || getmProgress() == null){
                return;
            }
            if(getmProgress() !=null && getmProgress().isShowing()){
                getmProgress().dismiss();
            }
        }catch(Exception e){
        }
    }
	/*********************************************
     * List
     **********************************************
     */

    class DataListAdapter extends ArrayAdapter<CommentVO>{

		// your inner view holder
		class ViewHolder
		{
			LinearLayout image_ll;
			TextView tv1;
			TextView tv2;
			TextView tv3;
			TextView tv4;
			ImageView iv1;
		}

		/**
		 * The same List instance as the fragment's schduleList, as passed in by the fragment.
		 */
		private List<CommentVO> mDataList;
		LayoutInflater inflater;
		
		/**
		 * Zero-padded "YYYY-MM-DD" form of the adapter's creation day, matched against the first
		 * 10 characters of each comment date.
		 */
		String today = "";
		
		public DataListAdapter(Context con, int resID, List<CommentVO> integerList){
			super(con, resID, integerList);
			mDataList = integerList;
			
			// Null when there is no activity; getView inflates rows through it.
			inflater = getActivity() == null ? null :(LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			today = String.format("%1$tY-%1$tm-%1$td", Calendar.getInstance());
		}

		public List<CommentVO> getmDataList() {
			return mDataList;
		}

		/**
		 * Reuses row views through the ViewHolder tag, applies theme colors, then fills the
		 * content, date and nickname, catching and logging any error.
		 */
		public View getView(final int position, View convertView, ViewGroup parent){

			ViewHolder holder;			
			try {
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.cm_comment_list_inflater, parent, false);
					holder.tv1 = (TextView) convertView.findViewById(R.id.commnet_content);
					holder.tv2 = (TextView) convertView.findViewById(R.id.comment_date);
					holder.tv3 = (TextView) convertView.findViewById(R.id.nick_name_tv);
					holder.iv1 = (ImageView) convertView.findViewById(R.id.board_iv);
					holder.image_ll = (LinearLayout) convertView.findViewById(R.id.image_ll);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
	
				Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;

				// The default background is set first and is then overridden for the device's own
				// comments, which also resets recycled rows.
				convertView.setBackgroundResource(Constants.ThemeColor.getListItemBoxId());

				holder.tv1.setTextColor(Constants.ThemeColor.getListItemFont());
				holder.tv2.setTextColor(Constants.ThemeColor.getListItemFont());
				holder.tv3.setTextColor(Constants.ThemeColor.getListItemFont());
				
				// Guards against a position past the end when the list shrinks between notify and
				// layout.
				if (mDataList.size() > position) {
					 final  CommentVO vo = mDataList.get(position);
					 if(vo!=null) {
						try {
							// Comments whose user key matches this device get a different
							// background.
							boolean isMe = MainTabActivity.DEVICE.equalsIgnoreCase(vo.getUserKey());
							if(isMe){
								convertView.setBackgroundResource(Constants.ThemeColor.getMyListItemBoxId());
							}
						}catch (Exception e){

						}

						holder.tv1.setText(vo.getContents());
						// show only the time for today's comments, otherwise only the date
						if(vo.getCreateDate() != null && vo.getCreateDate().length() > 16){
							
							// Example: a value shaped like "YYYY-MM-DD HH:MM:SS" gives strDate
							// "YYYY-MM-DD" and strTime " HH:MM", including the leading space at
							// index 10.
							String strDate = vo.getCreateDate().substring(0, 10);
							String strTime = vo.getCreateDate().substring(10, 16);
							if (today.equals(strDate)) {
								holder.tv2.setText(strTime);
							} else {
								holder.tv2.setText(strDate);
							}
						}
						else {
							// Values of 16 characters or fewer are shown unchanged; a null date
							// shows as the text "null" because of the string concatenation.
							holder.tv2.setText("" + vo.getCreateDate());
						}
						holder.tv3.setText(""+vo.getCreateName());
					 }
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return convertView;
		}
	
	}
   
    
    /**************************************************************************
     * Network
     **************************************************************************/
    class DataAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {

		/**
		 * Hides the progress dialog when the load is cancelled through task.cancel.
		 */
		@Override
		protected void onCancelled() {

            PrevItemGameCommentFragment.this.dismissPopup();
		}

		@Override
		protected void onPostExecute(ResultVO<wan.app.market.model.ResultEntryVO> result){
			try{
				// Code "1" shows the generic connection message from resources; code "2" shows the
				// exception message captured in doInBackground.
				if (("1").equals(result.getReturnCode())) {

					PrevItemGameCommentFragment.this.dismissPopup();

					AlertDialog.Builder builder =
							new AlertDialog.Builder(PrevItemGameCommentFragment.this.getActivity())
									.setTitle("오류가 발생하였습니다.")
									.setMessage(getResources().getString(R.string.msg_error_connect))
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											try {
												dialog.dismiss();
											} catch (Exception e) { /*ignore*/ }
										}
									});
					builder.show();
					return;
				} else if("2".equals(result.getReturnCode())) {

					PrevItemGameCommentFragment.this.dismissPopup();

					AlertDialog.Builder builder =
							new AlertDialog.Builder(PrevItemGameCommentFragment.this.getActivity())
									.setTitle("오류가 발생하였습니다.")
									.setMessage(result.getReturnMsg())
									.setPositiveButton("OK", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											try {
												dialog.dismiss();
											} catch (Exception e) { /*ignore*/ }
										}
									});

					builder.show();
					return;
				}
			}catch(Exception e){
			}

			// Scrolls back to the top before the list is refilled.
			list.setSelection(0);
			list.setSelectionAfterHeaderView();

			try {
				// The shared list is cleared and refilled in place, not replaced, because the
				// adapter holds this same List instance. If the body is null, the list stays empty
				// and the adapter is refreshed before returning.
				PrevItemGameCommentFragment.this.schduleList.clear();
				ResultEntryVO rVO = result.getReturnObj();
				if(rVO == null){
					Toast.makeText(PrevItemGameCommentFragment.this.getActivity(), getResources().getString(R.string.msg_error), Toast.LENGTH_LONG).show();
					dataListAdapter.notifyDataSetChanged();
					PrevItemGameCommentFragment.this.dismissPopup();
					return;
				}
				// A null body or null comment list throws inside this try, which leaves
				// schduleList empty; the adapter is still refreshed below.
				List<CommentVO> list = rVO.getBody().getComment_list();
				for (int i = 0; i < list.size(); i++) {
					schduleList.add(list.get(i));
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			dataListAdapter.notifyDataSetChanged();

            PrevItemGameCommentFragment.this.dismissPopup();

			super.onPostExecute(result);
		}

		@Override
		protected void onPreExecute() {
			try {
				// The cancel listener cancels whatever task is in the shared field at that moment,
				// not necessarily this one.
				if(getmProgress() !=null){
					getmProgress().setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							if(task!=null && (!AsyncTask.Status.FINISHED.equals(task.getStatus()))) {
								task.cancel(true);
								task=null;
							}
						}
					});
					getmProgress().show();
					// After showing, the dialog's content is replaced with the translucent layout.
					getmProgress().setContentView(R.layout.translucent_background);
				}
			}catch(Exception e){}
			super.onPreExecute();

		}

		@Override
		protected ResultVO<ResultEntryVO> doInBackground(String... params) {
			ResultVO<ResultEntryVO> result = new ResultVO();
			try {
				AguBoard aguBoard = new AguBoard();
				// params[0] is the board sequence; the second argument is always an empty string
				// here.
				wan.app.market.model.ResultEntryVO rVO = aguBoard.getGameCommentList(params[0], "");
				
				result.setReturnObj(rVO);
				// "0" is returned straight away; the catch blocks fall through to the final return
				// with "1" for UrlConnectException and "2" for any other exception.
				result.setReturnCode("0");

				return  result;
			}catch (UrlConnectException e){
				result.setReturnCode("1");
				result.setReturnMsg(e.getMessage());
			}catch (Exception e){
				result.setReturnCode("2");
				result.setReturnMsg(e.getLocalizedMessage());
			}

			return result;
		}
	}

	class DelAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {
    	private String[] params;

    	@Override
    	protected void onCancelled() {
            PrevItemGameCommentFragment.this.dismissPopup();
    	}

    	@Override
    	protected void onPostExecute(ResultVO<ResultEntryVO> result){
        	try{
            	// Same status codes as the list load, but these error dialogs have no button.
            	if (("1").equals(result.getReturnCode())) {

            		PrevItemGameCommentFragment.this.dismissPopup();

            		AlertDialog.Builder builder =
            			new AlertDialog.Builder(PrevItemGameCommentFragment.this.getActivity())
            			.setTitle("오류가 발생하였습니다.")
            			.setMessage(getResources().getString(R.string.msg_error_connect));
					builder.show();
    				return;
    			} else if("2".equals(result.getReturnCode())) {
    				
    				PrevItemGameCommentFragment.this.dismissPopup();

					AlertDialog.Builder builder =
            			new AlertDialog.Builder(PrevItemGameCommentFragment.this.getActivity())
            			.setTitle("오류가 발생하였습니다.")
            			.setMessage(result.getReturnMsg());
					builder.show();
    				return;
    			}
    		}catch(Exception e){
    		}
            	
            // Success path: the input box is cleared too, and the list is reloaded so the deleted
            // comment disappears.
            PrevItemGameCommentFragment.this.dismissPopup();
        	try {
        		write_content.setText("");
			    getSchduleList();
			} catch (Exception e) {
				e.printStackTrace();
			}

    		super.onPostExecute(result);
    	};

    	@Override
    	protected void onPreExecute() {
    		try{
    			if(getmProgress() !=null) {
					getmProgress().setOnCancelListener(new DialogInterface.OnCancelListener() {
						@Override
						public void onCancel(DialogInterface dialog) {
							if (task != null && (!AsyncTask.Status.FINISHED.equals(task.getStatus()))) {
								task.cancel(true);
								task = null;
							}
						}
					});
					getmProgress().show();
					getmProgress().setContentView(R.layout.translucent_background);
				}
    		}catch(Exception e){}
    		super.onPreExecute();
    	}

    	@Override
    	protected ResultVO<ResultEntryVO> doInBackground(String... params) {
    		this.params = params;
    		ResultVO<ResultEntryVO> result = new ResultVO();
    		try {
    			AguBoard aguBoard = new AguBoard();
    			// params[0] is the comment sequence passed by doDel.
    			wan.app.market.model.ResultEntryVO rVO = aguBoard.doGameCommentDelete(params[0]);
    			
    			result.setReturnObj(rVO);
    			result.setReturnCode("0");
    			
    			return  result;
    		}catch (UrlConnectException e){
    			result.setReturnCode("1");
    			result.setReturnMsg(e.getMessage());
    		}catch (Exception e){
    			result.setReturnCode("2");
    			result.setReturnMsg(e.getLocalizedMessage());
    		}

			return result;
    	}
    }
	/**
	 * Time in milliseconds of the last successful post; 0 means none yet, which turns off the
	 * 30-second check.
	 */
	long lastReqTime = 0;
	class ReqAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {
		private String[] params;

		@Override
		protected void onCancelled() {
			PrevItemGameCommentFragment.this.dismissPopup();
		}

		@Override
		protected void onPostExecute(ResultVO<ResultEntryVO> result){
			try{
				// Error paths return before lastReqTime is updated, so a failed post does not
				// start the wait.
				if(("1").equals(result.getReturnCode())) {

					PrevItemGameCommentFragment.this.dismissPopup();

					AlertDialog.Builder builder =
							new AlertDialog.Builder(PrevItemGameCommentFragment.this.getActivity())
									.setTitle("오류가 발생하였습니다.")
									.setMessage(getResources().getString(R.string.msg_error_connect));
					builder.show();
					return;
				}else if("2".equals(result.getReturnCode())) {

					PrevItemGameCommentFragment.this.dismissPopup();

					AlertDialog.Builder builder =
							new AlertDialog.Builder(PrevItemGameCommentFragment.this.getActivity())
									.setTitle("오류가 발생하였습니다.")
									.setMessage(result.getReturnMsg());
					builder.show();
					return;
				}
			}catch(Exception e){
				e.printStackTrace();
			}

			PrevItemGameCommentFragment.this.dismissPopup();
			try {
				write_content.setText("");
				getSchduleList();
				// Set only after the reload starts without error; if getSchduleList throws, the
				// throttle time is left unchanged.
				lastReqTime = System.currentTimeMillis();
			} catch (Exception e) {
				e.printStackTrace();
			}

			super.onPostExecute(result);
		};

		@Override
		protected void onPreExecute() {
			try {
				// Unlike the other two tasks, this one skips the dialog when the activity is gone
				// or finishing.
				if(getActivity() != null && !getActivity().isFinishing()) {
					if (getmProgress() != null) {
						getmProgress().setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								if (task != null && (!AsyncTask.Status.FINISHED.equals(task.getStatus()))) {
									task.cancel(true);
									task = null;
								}
							}
						});
						getmProgress().show();
						getmProgress().setContentView(R.layout.translucent_background);
					}
				}
			}catch(Exception e){}
			super.onPreExecute();
		}

		@Override
		protected ResultVO<ResultEntryVO> doInBackground(String... params) {
			this.params = params;
			ResultVO<ResultEntryVO> result = new ResultVO();
			try {
				AguBoard aguBoard = new AguBoard();
				// params[0] is the board sequence and params[1] is the comment text, both built in
				// doReg.
				ResultEntryVO rVO = aguBoard.doGameCommentWrite(params[0], String.valueOf(params[1]));

				result.setReturnObj(rVO);
				result.setReturnCode("0");

				return  result;
			}catch (UrlConnectException e){
				result.setReturnCode("1");
				result.setReturnMsg(e.getMessage());
			}catch (Exception e){
				result.setReturnCode("2");
				result.setReturnMsg(e.getLocalizedMessage());
			}

			return result;
		}
	}

}
