/*
 * Shows a grid of community boards and a settings dialog for changing the user's nickname. A
 * board-list request through metaService returns JSON, whose list entries become CommunityMainBean
 * items in rankList; the grid adapter wraps that same list. Tapping a board of kind "001" opens
 * its board list, and any other kind only shows a toast. The nickname dialog filters and
 * length-checks the input, asks for confirmation, then sends it through nickChangeService.
 * onResume launches CommunityBoardMainActivity with request code 7788, and a matching result moves
 * the MainTabActivity host to fragment 0.
 */
package wan.app.kbo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import wan.app.market.model.CommunityMainBean;
import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.ResultEntryVO;
import wan.app.market.model.ResultVO;
import wan.app.market.url.service.impl.BoardMetaServiceImpl;
import wan.app.market.url.service.impl.NickChangeServiceImpl;
import wan.app.market.utils.ASherlockFragment;
import wan.app.market.utils.Constants;

public class CommunityMainFragment extends ASherlockFragment  {

	private GridView gridView ;
	/**
	 * The adapter wraps this exact list object, so the grid is refreshed by mutating it and
	 * calling notifyDataSetChanged; reassigning the field would detach it from the grid.
	 */
	private List<CommunityMainBean> rankList = new ArrayList<CommunityMainBean>();
	private CommunityGridAdapter dataListAdapter ;
	private BoardMetaServiceImpl metaService;
	private Button my_setting_btn;
	private NickChangeServiceImpl nickChangeService;
	
	
	public CommunityMainFragment(){
		super();
	}
	
	/**
	 * The dialog goes to the superclass, and getProgressDialog later hands it to both services.
	 */
	public CommunityMainFragment(ProgressDialog progressDialog){
		super(progressDialog);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateViewImpl(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.community_list, null);
		// The adapter and both services are built here, so getDataList and changeNickName work
		// only after the view has been created.
		dataListAdapter = new CommunityGridAdapter(getActivity() , R.layout.rank_inflater , rankList);
		gridView = (GridView)v.findViewById(R.id.gv_boardmeta);
		gridView.setAdapter(dataListAdapter);
		
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

				try {
					// The position indexes rankList directly, because the adapter is backed by
					// that list.
					CommunityMainBean metaVO = rankList.get(position);
					if( "001".equals(metaVO.getBoardKind())) {
						Intent intent = new Intent(getActivity(), CommunityBoardListActivity.class);
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.putExtra("metaVO", metaVO);
						fragmentStartActivity(intent);
					}else {
						Toast.makeText(getActivity(), "개발 중인 게시판입니다.", Toast.LENGTH_SHORT).show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		my_setting_btn = (Button)v.findViewById(R.id.my_setting_btn);
		my_setting_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				
				// 입력창 조합
				View settingView = li.inflate(R.layout.community_setting, null);
				
				// The dialog is kept in a final local so the confirm handler below can close the
				// settings dialog once a change has been requested.
				final AlertDialog ad = new AlertDialog.Builder(getActivity()).setView(settingView).show();
				final EditText nick_name_et = (EditText) settingView.findViewById(R.id.nick_name_et);
				
				settingView.findViewById(R.id.nick_name_change_btn).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(final View view) {
						// 한글, 영문, 숫자만 남김
						final String changeName = nick_name_et.getText().toString()
								.replaceAll("[^\uac00-\ud7af\u1100-\u11FF\u3130-\u318Fa-zA-Z0-9]+", "");
						
						// Both length limits count characters after filtering, so input made only
						// of symbols ends up empty and is rejected here.
						if( changeName == null || changeName.trim().length() < 1 ){
							Toast.makeText(getActivity(), "닉네임을 1자리 이상 입력해주세요." , Toast.LENGTH_SHORT).show();
							return ;
						}else if( changeName.trim().length() > 10 ){
							Toast.makeText(getActivity(), "닉네임은 10자리까지만 입력해주세요." , Toast.LENGTH_SHORT).show();
							return ;
						}
						
						new AlertDialog.Builder(getActivity())
					    .setTitle( "닉네임 변경" )
					    .setMessage(	changeName + "로 변경하시겠습니까?"	)
					    .setPositiveButton("확인", new DialogInterface.OnClickListener() { 
					        @Override
					        public void onClick(final DialogInterface dialog, final int which) { 
					        	try {
					        		// If the request throws, dismiss is skipped and the settings
					        		// dialog stays open.
					        		changeNickName(changeName);
					        		ad.dismiss();
					        	}catch(Exception ex ){
					        		
					        		ex.printStackTrace();
					        	}
					        }
					    }).show();
						
					}
				});
				
				try {
					((ViewGroup)settingView.getParent()).setPadding(0,0,0,0);
				}catch(Exception ex ){
					ex.printStackTrace();
				}
			}
		});
		
		metaService = new BoardMetaServiceImpl(getActivity() , getProgressDialog() ){
			@Override
			protected void resultPostExecute(final ResultVO<String> aResultVO) throws Exception {
				// The grid is emptied first, so an empty or failed response leaves no stale boards
				// on screen.
				rankList.clear();
				dataListAdapter.notifyDataSetChanged();
				
				if( aResultVO.getReturnObj() == null || aResultVO.getReturnObj().trim().length() < 1 ) {
					Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.msg_error), Toast.LENGTH_LONG).show();
					return ;
				}
				
				JSONObject jObject = new JSONObject(aResultVO.getReturnObj());
				// The expected shape is {"result":{"body":{"list":[...]}}}; a missing key throws
				// JSONException out of this method after the list has already been cleared.
				JSONArray jsonArray = jObject.getJSONObject("result").getJSONObject("body").getJSONArray("list");
				
				for( int i = 0 ; i < jsonArray.length() ; i++ ){
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					CommunityMainBean boardMetaVO = new CommunityMainBean();
					
					boardMetaVO.setBoardManageSeq(jsonObject.getString("boardManageSeq"));
					// Only boardName tolerates a JSON null, which becomes ""; a missing
					// boardManageSeq, boardKind or createDate throws partway through the loop.
					boardMetaVO.setBoardName(jsonObject.isNull("boardName") ? "" : jsonObject.getString("boardName"));
					boardMetaVO.setBoardKind(jsonObject.getString("boardKind"));
					boardMetaVO.setCreateDate(jsonObject.getString("createDate"));

					rankList.add(boardMetaVO);
				}
				
				// A single refresh after the loop redraws the grid once for the whole list.
				dataListAdapter.notifyDataSetChanged();
			}
		};
		
		nickChangeService = new NickChangeServiceImpl(getActivity(), getProgressDialog()) {
			@Override
			protected void resultPostExecute( ResultVO<ResultEntryVO> aResultVO) throws Exception {
				// Return code "0000" counts as success; any other code shows the server's return
				// message instead.
				if( "0000".equals(aResultVO.getReturnObj().getReturnCode())  ){	
					Toast.makeText(getActivity(), "변경에 성공하였습니다.", Toast.LENGTH_SHORT).show();
				}else {
					Toast.makeText(getActivity(), aResultVO.getReturnObj().getReturnMsg() , Toast.LENGTH_SHORT).show();
				}
			}
		};
			

		return v;
	}

	@Override
	public void createViewItems(View view, Bundle savedInstanceState) {
		initLoadData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
		try {
			// This runs on every resume; the activity is started from the host activity with
			// request code 7788, which onActivityResult below checks for.
			Intent intent = new Intent(getActivity(), CommunityBoardMainActivity.class);
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			getActivity().startActivityForResult(intent, 7788);
		}catch(Exception ex ){
			ex.printStackTrace();
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		// RESULT_CANCELED is accepted as well, so backing out of the launched activity also
		// switches tabs; other result codes are ignored.
		if( (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED ) && requestCode == 7788) {
			try {
				Activity activity = getActivity();
				// getActivity returns null once the fragment is detached, so the tab switch
				// happens only while the host is live and not finishing.
				if( activity != null && !activity.isFinishing() ) {
					if( activity instanceof MainTabActivity ) {
						((MainTabActivity)activity).showFragmentByFragment(0);
					}
				}
			}catch(Exception ex ){
			}
		}

	}
	
	
	class CommunityGridAdapter extends ArrayAdapter<CommunityMainBean>{
		
		private Context mContext ;
		private List<CommunityMainBean> mDataList ;
		LayoutInflater inflater;
		
		public CommunityGridAdapter(Context context , int textViewResourceId , List<CommunityMainBean> dataList ) {
			super(context, textViewResourceId, dataList);
			mContext = context ;
			mDataList = dataList ;
			inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		/**
		 * Each item is cast to CommunityMainBean, so any other IUrlUseBean type throws
		 * ClassCastException. The list is mutated without a notify, so the caller must refresh the
		 * grid.
		 */
		public void setmDataList(final List<IUrlUseBean> aDataList) {
			mDataList.clear();
			for( int i = 0 ; i < aDataList.size() ; i++ ){
				mDataList.add((CommunityMainBean)aDataList.get(i));
			}
		}

		/**
		 * The list is cleared before copying, so passing the adapter's own list in leaves it
		 * empty.
		 */
		public void changeData(final List<CommunityMainBean> aDataList) {
			mDataList.clear();
			for( int i = 0 ; i < aDataList.size() ; i++ ){
				mDataList.add(aDataList.get(i));
			}
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows keep their ViewHolder in the view tag, so findViewById runs only when
			// a new row is inflated.
			View view = convertView ;
			ViewHolder holder = null;
			
			CommunityMainBean dataVO = null;
			try {
				
				if( view == null ){
					holder = new ViewHolder();
					
					view = inflater.inflate(R.layout.community_inflater, parent, false);
					holder.tv1 = (TextView)view.findViewById(R.id.community_name_tv);
					
					view.setTag(holder);
				}else{
					holder = (ViewHolder)view.getTag();
					
				}
				
				// The global theme is set before the font colour is read, so getListItemFont
				// resolves for the BLACK theme.
				Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
				holder.tv1.setTextColor(Constants.ThemeColor.getListItemFont());
				
				// An out-of-range position returns the row without touching its text.
				if( mDataList.size() <= position ) {
					return view ;
				}
				
				dataVO = mDataList.get(position);
				
				if( dataVO == null )
					return view ;
			} catch (final Exception e) {
				e.printStackTrace();
			}
			

			try {
				// Concatenating with "" turns a null name into the text "null"; names parsed from
				// JSON nulls were already mapped to "".
				holder.tv1.setText("" + dataVO.getBoardName());
			} catch (final Exception e) {
				e.printStackTrace();
			}
			
			return view;
		}
		
		
		class ViewHolder {
			TextView tv1 ;
			ImageView iv1;
		}
	}
	

	@Override
	public void initLoadData() {

	}

	@Override
	public void refreshLoadData() {

	}
	
	/**
	 * The empty argument starts the board-list request, and its response arrives in metaService's
	 * resultPostExecute above.
	 */
	public void getDataList(){
		metaService.exec("");
	}
	
	/**
	 * The outcome is reported only through the toasts in nickChangeService's resultPostExecute.
	 */
	public void changeNickName(String nickName ) {
		nickChangeService.exec(nickName);
	}
	
}
