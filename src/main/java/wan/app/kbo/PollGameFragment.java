/*
 * Shows the device's poll list, fetched by a background task and bound row by row through an inner
 * ArrayAdapter. createViewItems sets up the progress dialog, list adapter and team spinner, then
 * initLoadData and refreshLoadData both go through getPollList. getPollList cancels any unfinished
 * task before starting a new PollGameListAsyncTask, which posts the device key and reports the
 * outcome as a ResultVO return code. onPostExecute then either shows an error dialog or refills
 * pollList, the list the adapter shares, and redraws the rows.
 */
package wan.app.kbo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit.mime.TypedString;

import wan.app.market.model.ResultVO;
import wan.app.market.ui.MyIcsSpinner;
import wan.app.market.utils.ASherlockListFragment;
import wan.app.market.utils.EtcRestService;

public class PollGameFragment extends ASherlockListFragment {
	
	public PollGameFragment() {
		super();
	}
	public PollGameFragment(ProgressDialog dialog) {
		super(dialog);
	}

	TextView et1;
	ListView list;
	private MyIcsSpinner teamNameSpinner;
	
	/**
	 * The adapter is built on this same list instance, so the clear and refill in setmDataList
	 * change what the ListView shows once notifyDataSetChanged runs.
	 */
	private List<JSONObject> pollList = new ArrayList<JSONObject>();
	PollGameListAdapter dataListAdapter;
	private AsyncTask task;
	private boolean isFirst;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.news_rss_list, null);
		return v;
	}
	
	ProgressDialog mProgress;
	@Override
	public void createViewItems(View view, Bundle savedInstanceState) {
		// Must exist before initLoadData below, because getPollList checks whether this dialog is
		// showing.
		mProgress = new ProgressDialog(this.getActivity());
		

		this.dataListAdapter = new PollGameListAdapter(getActivity(), android.R.layout.simple_list_item_2, pollList);
		
		this.list = (ListView) view.findViewById(android.R.id.list);
		teamNameSpinner = (MyIcsSpinner) view.findViewById(R.id.team_name);
		
		list.setAdapter(this.dataListAdapter);
		// Fills the team spinner from MainTabActivity.TEAM_LIST3, using the same support dropdown
		// layout for the closed view and the dropdown rows.
		ArrayAdapter dataAdatper = new ArrayAdapter(this.getActivity(),R.layout.support_simple_spinner_dropdown_item,MainTabActivity.TEAM_LIST3);
		dataAdatper.setDropDownViewResource(R.layout.support_simple_spinner_dropdown_item);
		teamNameSpinner.setAdapter(dataAdatper);
		this.isFirst = true;
		
		initLoadData();
	}

	@Override
	public void initLoadData() {
		getPollList();
	}

	@Override
	public void refreshLoadData() {
		
		getPollList();
	}
	public void getPollList() {
		try {
			// An unfinished earlier request is cancelled so its result cannot overwrite the list;
			// a cancelled AsyncTask gets onCancelled instead of onPostExecute. Failures here are
			// only logged, so a new task always starts.
			if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
				task.cancel(true);
				task = null;
			}
			if (mProgress.isShowing()) mProgress.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		task = new PollGameListAsyncTask();
		this.executeAsyncTask(task);
	}

	class PollGameListAdapter extends ArrayAdapter<JSONObject> {

		private Context mContext;
		LayoutInflater inflater;
		public List<JSONObject> getmDataList() {
			return mDataList;
		}
        private List<JSONObject> mDataList;
        
        private Spannable.Factory spannableFactory;
        private ForegroundColorSpan fontColor;

        public PollGameListAdapter(Context context, int resourceId, List<JSONObject> dataList) {
            super(context, resourceId, dataList);
            mContext = context;
            mDataList = dataList;
            this.spannableFactory = Spannable.Factory.getInstance();
            this.fontColor = new ForegroundColorSpan(Color.RED);
            inflater = (LayoutInflater) this.mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        /**
         * Refills the shared list in place instead of swapping references, keeping the
         * ArrayAdapter's backing list valid. An entry that is not a JSON object throws, is logged
         * and skipped, so a body of [obj, 5, obj] yields two rows.
         */
        public void setmDataList(JSONArray mDataList) {
        	this.mDataList.clear();
        	for(int i=0;i<mDataList.length();i++){
        		try {
					this.mDataList.add(mDataList.getJSONObject(i));
				} catch (JSONException e) {
					e.printStackTrace();
				}
        	}
        }
    	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			try {
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.poll_list_inflater, parent, false);
					
					holder.titleText = (TextView) convertView.findViewById(R.id.board_title);
					holder.readCountText = (TextView) convertView.findViewById(R.id.read_cnt_tv);
					holder.dateText = (TextView) convertView.findViewById(R.id.board_date);

				
					convertView.setTag(holder);
					

					
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				
				// Guards against a position past the end of the list; such a row keeps whatever
				// the recycled view last showed.
				if (mDataList.size() > position) {
					JSONObject vo = mDataList.get(position);
					
					if(vo!=null){
						
						// Colours are reset to white first because a recycled row may still be red
						// from an item bound earlier.
						holder.titleText.setTextColor(Color.WHITE);
						holder.readCountText.setTextColor(Color.WHITE);
						holder.dateText.setTextColor(Color.WHITE);
				
						// The second title line reads 참여 when voteYn equals y in any case and 미참여
						// otherwise; a missing key makes getString throw, and the outer catch logs
						// it, leaving the row partly filled.
						holder.titleText.setText(vo.getString("displayName1")+"\n"+("y".equalsIgnoreCase(vo.getString("voteYn"))?"참여":"미참여"));
						
						if("y".equalsIgnoreCase(vo.getString("voteYn"))){
							holder.titleText.setTextColor(Color.RED);
						}
						holder.readCountText.setText(vo.getString("voteUserCnt"));

						holder.dateText.setText(vo.getString("startDate")+"~"+vo.getString("endDate"));
					
						
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			return convertView;
		}

		
		class ViewHolder {
			ImageView iv1;
			ImageView iv2;
			TextView rank;
			TextView titleText;
			TextView tv4;
			TextView tv5;
			TextView tv6;
			TextView readCountText;
			TextView dateText;
		}

	}

	
	class PollGameListAsyncTask extends AsyncTask<String, String, ResultVO> {
	
		@Override
		protected void onCancelled() {
			
		}
		
		@Override
		protected void onPostExecute(final ResultVO vo) {
			
			// A detached fragment has no activity for dialogs or resources, so late results are
			// dropped.
			if (getActivity() == null) return;
			// Code 1 means the post itself failed, so no server message exists and a fixed
			// resource string is shown.
			if ("1".equals(vo.getReturnCode())) {
				// 네트웍 연결 실패.
				new AlertDialog.Builder(getActivity())
					.setTitle("오류가 발생하였습니다.")
					.setMessage(getResources().getString(R.string.msg_error_connect))
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								dialog.dismiss();
							} catch (Exception e) {
								
							}
						}
					}).show();
				return;
				
			} else if ("2".equals(vo.getReturnCode())) {
				// Code 2 comes from a failure outside the post, such as getting the activity or
				// client; the exception's localized message is shown.
				new AlertDialog.Builder(getActivity())
					.setTitle("오류가 발생하였습니다.")
					.setMessage(vo.getReturnMsg())
					.setPositiveButton("OK", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							try {
								dialog.dismiss();
							} catch (Exception e) {
								
							}
						}
					}).show();
				return;
				
			} else {
				try {
					String json = vo.getReturnMsg();
				
					if(json!=null){
						JSONObject joson = new JSONObject(json);
						
						// Only a header.result_code of 000 replaces the rows; any other code keeps
						// the current rows, and malformed JSON is logged and also keeps them.
						if("000".equals(joson.getJSONObject("header").getString("result_code"))){
							
							dataListAdapter.setmDataList(joson.getJSONArray("body"));
							dataListAdapter.notifyDataSetChanged();
							
						}
						
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
			super.onPostExecute(vo);
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
		}

		@Override
		protected ResultVO doInBackground(String... params) {
			ResultVO vo = new ResultVO();
			
			try {
				// Starts as success; the catches below lower it to 1 or 2.
				vo.setReturnCode("0");
				
						Map<String, String> headerParams = new HashMap<String, String>();
						
						
						headerParams.put("Accept", "application/json");
						headerParams.put("Content-Type", "application/json");
						
						// Outside the inner try, so a null activity or a failed cast lands in the
						// outer catch as code 2.
						EtcRestService client = ((ApplicationController) PollGameFragment.this.getActivity().getApplication()).getEtcclient("", headerParams);
						JSONObject json;
						try{
							
							json = new JSONObject();
						
							// The request body is one JSON object carrying the device key from
							// MainTabActivity.DEVICE.
							json.put("userKey", MainTabActivity.DEVICE);
	
							vo.setReturnMsg(ApplicationController.getStringByResponse(client.getPost("5247555461785a3542475558613070354147556261777035524755506177703548325563613070354232555161785a3548325658617746354247553d", new TypedString(json.toString()))));
							
						}catch (Exception e) {
							// The message stays unset here, which is why onPostExecute shows fixed
							// text for code 1.
							vo.setReturnCode("1");
							
							e.printStackTrace();
						}
				
			} catch (Exception e) {
				vo.setReturnCode("2");
				vo.setReturnMsg(e.getLocalizedMessage());
			}
			return vo;
		}

	}

}
