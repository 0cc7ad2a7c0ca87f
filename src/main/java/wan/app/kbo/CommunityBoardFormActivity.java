/*
 * Builds the screen for writing a community board post: a title field above a vertical stack of
 * text and image blocks that the user can drag, move, edit or delete, then sends to the server in
 * the background. viewList is the shared state: it is the adapter's data, the source of each row
 * view, and the list handed to AguBoard on upload. The index of each child in dragLinearLayout
 * must match that entry's index in viewList, so the swap, move and delete paths update both.
 * Registering checks the input, asks for confirmation, then runs doReg, which starts a
 * DataAsyncTask whose result code picks between an error dialog, a failure toast, or closing the
 * screen.
 */
package wan.app.kbo;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.jmedeisis.draglinearlayout.DragLinearLayout;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.stream.Collectors;

import wan.app.market.model.CommunityMainBean;
import wan.app.market.model.FormWriteVO;
import wan.app.market.model.ResultEntryVO;
import wan.app.market.model.ResultVO;
import wan.app.market.utils.AguBoard;
import wan.app.market.utils.Constants;
import wan.app.market.utils.DragNDropAdapter;
import wan.app.market.utils.DragNDropListView;
import wan.app.market.utils.UrlConnectException;

public class CommunityBoardFormActivity extends BaseSherlockActionBar {
	private TextView reg_btn;
	private TextView go_back_btn;
	private EditText title;
	/**
	 * Board metadata passed in the intent; it supplies the action bar subtitle and the board
	 * sequence sent as the task's first argument.
	 */
	CommunityMainBean metaVO;
	/**
	 * The registration task in flight, if any; doReg and the progress dialog's cancel listener
	 * cancel it and clear the field.
	 */
	private AsyncTask task;
	ProgressDialog mProgress;

	private TextView write_opt_text;
	DragNDropBoardFormAdapter adapter;
	private int iv_cnt;
	private Object onButtonTag;
	DragLinearLayout dragLinearLayout;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		this.setTheme(R.style.Theme_AppCompat);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cm_board_form);
		// Without metaVO there is no board to post to, so the activity finishes, and the return
		// stops the rest of the setup from running.
		metaVO=(CommunityMainBean)getIntent().getSerializableExtra("metaVO");
		if(metaVO==null){
			finish();
			return;
		}

		getSupportActionBar().setDisplayShowTitleEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(false);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setTitle("글쓰기");
		getSupportActionBar().setSubtitle(""+metaVO.getBoardName());

		// The adapter wraps viewList itself, so adds and removes on viewList are seen by the
		// adapter; the last argument is the drag handle id that getDragHandler returns.
		this.adapter = new DragNDropBoardFormAdapter(getApplicationContext(),
				viewList, R.layout.edit_image_inflater,new String[0],
				new int[0],R.id.content_iv_opt_btn);

		title = (EditText)findViewById(R.id.title);

		dragLinearLayout = (DragLinearLayout) this.findViewById(R.id.container);
		dragLinearLayout.setOnViewSwapListener(new DragLinearLayout.OnViewSwapListener() {
			@Override public void onSwap(View view1, int p1, View view2, int p2) {

				try {
					// The layout has swapped the two child views; swapping the matching viewList
					// entries keeps child index equal to list index for later deletes and moves.
					changeChild(p1, p2);
					adapter.notifyDataSetChanged();
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});

		// Starts the body with one empty text block, then gives focus back to the title, since
		// addContent moves focus to the new block.
		addContent();
		title.requestFocus();

		write_opt_text=(TextView)findViewById(R.id.write_opt_text);

		write_opt_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				addContent();
			}

		});

		go_back_btn=(TextView)findViewById(R.id.go_back_btn);

		go_back_btn.setOnClickListener(new View.OnClickListener() {    
			@Override
			public void onClick(View arg0) {
				try {
					getExitPopup().show();
				} catch (Exception e) {
					e.printStackTrace();
				}                
			}
		});

		reg_btn=(TextView)findViewById(R.id.reg_btn);

		reg_btn.setOnClickListener(new View.OnClickListener() {    
			@Override
			public void onClick(View arg0) {
				try {
					// Titles shorter than three characters are rejected, e.g. "ab" shows the toast
					// and nothing is sent.
					if(title.getText().toString().length()<3){
						Toast.makeText(getApplicationContext(), "3자리 이상 글자를 입력해주세요.", Toast.LENGTH_SHORT).show();
						return;
					}

					int sz = viewList.size();
					boolean noTextFlag = true;
					int imgeCnt = 0;
					// Counts image blocks and notes whether any text block has non-blank text;
					// blocks holding only spaces count as empty.
					for(int i=0;i<sz;i++){
						FormWriteVO tmp = viewList.get(i);
						if(tmp.isImageView()){
							imgeCnt++;
						}else{
							String text = tmp.getText();
							if(text!=null&&text.trim().length()>0){
								noTextFlag=false;
							}
						}
					}
					// A post needs some text or at least one image, so a form holding only images
					// passes; e.g. three blank text blocks and no image gives "no content", while
					// six images are rejected even with text present.
					if(!(noTextFlag&&imgeCnt==0)){
						if(imgeCnt>5){
							Toast.makeText(getApplicationContext(), "이미지는 최대 5개까지 첨부 가능합니다.", Toast.LENGTH_SHORT).show();
							return;
						}

					}else{
						Toast.makeText(getApplicationContext(), "내용이 없습니다.", Toast.LENGTH_SHORT).show();
						return;
					}

					AlertDialog.Builder alertbox = new AlertDialog.Builder(
							CommunityBoardFormActivity.this);
					alertbox.setTitle("등록하시겠습니까?");
					alertbox.setPositiveButton("확인",
							new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							doReg();
						}
					});
					alertbox.setNegativeButton("취소", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface arg0, int arg1) {
							try {
								arg0.dismiss();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					alertbox.show();

				} catch (Exception e) {
					e.printStackTrace();
				}                
			}
		});

		// A single progress dialog is created here and reused by every registration task.
		mProgress = new ProgressDialog(this);

		// Writes the app-wide theme constant: WHITE only when settings exist and choose WHITE,
		// otherwise BLACK, including when settingVO is null.
		if(MainTabActivity.settingVO!=null&&
				MainTabActivity.settingVO.getThemeColor()==Constants.ThemeColor.WHITE){
			Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
		}else{
			Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
		} 

	}

	/**
	 * Ordered body blocks; an instance field initializer, so it exists before onCreate passes it
	 * to the adapter.
	 */
	List<FormWriteVO> viewList = new LinkedList<>();


	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		// The action bar up arrow asks for confirmation instead of leaving at once, as the back
		// key does.
		case android.R.id.home:
			getExitPopup().show();			
			return true;
		}
		return super.onOptionsItemSelected(item);

	}

	private static final int REQ_EXTERNAL_STORAGE = 2;
	private static final int REQ_WRITE_EXTERNAL_STORAGE = 1;

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
		case REQ_WRITE_EXTERNAL_STORAGE:
			try {
				// The warning shows when the result array is empty or when no entry equals
				// PERMISSION_GRANTED; a single granted entry is enough to suppress it.
				if (!(grantResults.length > 0) || !Arrays.stream(grantResults).boxed().collect(Collectors.toList()).contains(PackageManager.PERMISSION_GRANTED)) {
					Toast.makeText(getApplicationContext(), "권한이 없으면 이미지 설정은 불가능합니다.", Toast.LENGTH_LONG).show();
				}
				break;
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case REQ_EXTERNAL_STORAGE:
			try {
				if (!(grantResults.length > 0) || !Arrays.stream(grantResults).boxed().collect(Collectors.toList()).contains(PackageManager.PERMISSION_GRANTED)) {
					Toast.makeText(getApplicationContext(), "권한이 없으면 이미지 설정은 불가능합니다.", Toast.LENGTH_LONG).show();
				}
				break;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns the builder unshown, so each caller calls show(); confirming finishes the activity
	 * and the typed content is dropped.
	 */
	public AlertDialog.Builder getExitPopup(){
		return new AlertDialog.Builder(
				CommunityBoardFormActivity.this)
		.setTitle("작성을 취소하시겠습니까?").setPositiveButton("확인",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				finish();
			}

		}).setNegativeButton("취소",
				new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back shows the exit prompt and consumes the key event; other keys go to the superclass.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK: {
			getExitPopup().show();
			return true;
		}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Adds an empty text block to viewList first, so the new block's position is size-1 when its
	 * view is built, then appends that view as the last child to keep both orders aligned.
	 */
	private void addContent() {
		try {

			FormWriteVO vo = new FormWriteVO();
			vo.setImageView(false);
			viewList.add(vo);
			adapter.notifyDataSetChanged();

			// Passing null as convertView makes getView inflate a fresh row, so each block gets
			// its own holder and its own text listener tied to its own FormWriteVO.
			View itemView = adapter.getView(viewList.size()-1, null, dragLinearLayout);

			dragLinearLayout.addView(itemView);

			{
				setViewDraggable(itemView);
			}

			EditText e = (EditText)itemView.findViewById(R.id.et1);
			e.setCursorVisible(true);
			e.requestFocus();
			InputMethodManager inputManager = (InputMethodManager)
					getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_IMPLICIT asks the input method to open the keyboard for the new block, as the
			// user did not tap the field.
			inputManager.showSoftInput(e, InputMethodManager.SHOW_IMPLICIT);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	public void setViewDraggable(View child) {
		// the whole row serves as its own drag handle
		dragLinearLayout.setViewDraggable(child, child);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	/**
	 * Caches a row's child views; it is stored as the row view's tag and also on the row's
	 * FormWriteVO by getView.
	 */
	class ViewHolder {
		EditText et1;
		ImageView imageView1,btn1,btn2;
	}
	/**
	 * Builds block rows from the FormWriteVO list and keeps a position map for drag and drop; in
	 * this activity its rows are placed into dragLinearLayout by addContent rather than into a
	 * list view.
	 */
	class DragNDropBoardFormAdapter extends ArrayAdapter<FormWriteVO> implements DragNDropAdapter{
		private List<FormWriteVO> dataList;
		LayoutInflater inflater;
		int mHandler;
		boolean isLev10=false;
		public DragNDropBoardFormAdapter(Context context, List<FormWriteVO> list,
				int resource, String[] from, int[] to,int mHandler) {
			super(context, resource, list);
			this.dataList = list;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			this.mHandler=mHandler;
			setup(list.size());
		}
		//drag and drop을 위한 설정
		@Override
		public void notifyDataSetChanged(){
			setup(dataList.size());
			super.notifyDataSetChanged();
		}

		private void setup(int size){
			mPosition = new int[size];

			for(int i=0;i<size;++i){ mPosition[i] = i; }
		}

		@Override
		public View getDropDownView(int position, View convertView, ViewGroup parent) {
			return super.getDropDownView(mPosition[position], convertView, parent);
		}

		/**
		 * getItem and the other position-based getters read through mPosition, while getView reads
		 * dataList at the raw position.
		 */
		@Override
		public FormWriteVO getItem(int position) {
			return super.getItem(mPosition[position]);
		}

		@Override
		public int getItemViewType(int position) {
			return super.getItemViewType(mPosition[position]);
		}

		@Override
		public long getItemId(int position) {
			return super.getItemId(mPosition[position]);
		}

		/**
		 * Maps each shown position to an index in dataList; rebuilt by setup with mPosition[i] = i
		 * and reordered by onItemDrop.
		 */
		int[] mPosition;

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			try {
				final FormWriteVO vo = this.dataList.get(position);
				ViewHolder holder;
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.edit_image_inflater,
							parent, false);
					holder.btn1 = (ImageView) convertView
							.findViewById(R.id.content_iv_opt_btn);
					holder.et1 = (EditText) convertView.findViewById(R.id.et1);
					holder.imageView1 = (ImageView) convertView
							.findViewById(R.id.content_iv);

					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				// The EditText's tag marks that its listeners are already attached, so a reused
				// row does not gain a second TextWatcher.
				if(holder.et1.getTag()==null){

					holder.et1.setTag(true);



					holder.et1.addTextChangedListener(new TextWatcher(){

						@Override
						public void afterTextChanged(Editable text) {
							// Every edit is copied into the block's FormWriteVO, which is what the
							// upload reads, so typed text reaches the server without reading the
							// views again.
							vo.setText(text.toString());

						}

						@Override
						public void beforeTextChanged(CharSequence s, int start,
								int count, int after) {
						}

						@Override
						public void onTextChanged(CharSequence s, int start,
								int before, int count) {
						}

					});


					holder.et1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
						}
					});

				}

				// The text field starts hidden and is shown again below only for text blocks.
				holder.et1.setVisibility(View.GONE); 
				if(this.dataList.size()<= position){
					return convertView;
				}

				// Stores the holder on the data object so the block can be tied back to its row.
				vo.setTag(holder);
				if(vo.isImageView()){
					holder.et1.setVisibility(View.GONE); 
					holder.imageView1.setVisibility(View.VISIBLE); 

					holder.btn1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View view) {
							// The index is looked up when the menu button is tapped, so it
							// reflects any earlier drags or moves of this block.
							final int index = dataList.indexOf(vo);
							String[] items = null;
							// The arrow entries appear only when isLev10 is true; otherwise the
							// menu offers delete only here, or delete and change for text blocks.
							if(isLev10){
								items = new String[] {"삭제","△","▽"};
							}
							else{
								items = new String[] {"삭제"};
							}


							new AlertDialog.Builder(CommunityBoardFormActivity.this)
							.setItems(items, new DialogInterface.OnClickListener() {                        
								public void onClick(DialogInterface dialog, int which) {
									if(which==0){
										try {
											// The child view and the list entry are removed at the
											// same index, which holds only while child order
											// matches viewList order.
											dragLinearLayout.removeViewAt(index);
											viewList.remove(index);
											adapter.notifyDataSetChanged();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}else if(which==1){
										try {
											// The first block cannot move up; the toast reports
											// that nothing was done.
											if(index==0){
												Toast.makeText(getApplicationContext(), "처리안됨", Toast.LENGTH_SHORT).show();
												return;
											}
											changeChild(index, index-1);
											changeChildView(index, index-1);
										} catch (Exception e) {
											e.printStackTrace();
										}

									}else if(which==2){
										try {
											// The last child cannot move down; the same toast is
											// shown.
											if(index==dragLinearLayout.getChildCount()-1){
												Toast.makeText(getApplicationContext(), "처리안됨", Toast.LENGTH_SHORT).show();
												return;
											}
											changeChild(index, index+1);
											changeChildView(index, index+1);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}).show();
						}
					});
					// Glide loads the image from the block's URI into the row's image view.
					Glide
					.with(getApplicationContext())
					.load(vo.getUri())
					.into(holder.imageView1);
				}else{
					holder.imageView1.setVisibility(View.GONE); 
					holder.et1.setVisibility(View.VISIBLE); 
					// Restores the block's saved text into the field when the row is bound.
					holder.et1.setText(vo.getText());

					holder.btn1.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(final View view) {
							final int index = dataList.indexOf(vo);
							String[] items = null;
							if(isLev10){
								items = new String[] {"삭제","변경","△","▽"};
							}
							else{
								items = new String[] {"삭제", "변경"};
							}

							new AlertDialog.Builder(CommunityBoardFormActivity.this)
							.setItems(items, new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									if(which==0){
										try {
											dragLinearLayout.removeViewAt(index);
											viewList.remove(index);
											adapter.notifyDataSetChanged();
										} catch (Exception e) {
											e.printStackTrace();
										}
									}else if(which==1){
										try {
											// The menu button and et1 are looked up through the
											// button's direct parent, so both must sit in the same
											// parent view in edit_image_inflater.
											EditText text = (EditText)((View)view.getParent()).findViewById(R.id.et1);
											text.setVisibility(View.VISIBLE);
											text.setCursorVisible(true);
											text.requestFocus();
											InputMethodManager inputManager = (InputMethodManager)
													getSystemService(Context.INPUT_METHOD_SERVICE);
											inputManager.showSoftInput(text, InputMethodManager.SHOW_IMPLICIT);
										} catch (Exception e) {
											e.printStackTrace();
										}
									} else if(which==2){
										try {
											if(index==0){
												Toast.makeText(getApplicationContext(), "처리안됨", Toast.LENGTH_SHORT).show();
												return;
											}
											changeChild(index, index-1);
											changeChildView(index, index-1);
										} catch (Exception e) {
											e.printStackTrace();
										}

									}else if(which==3){
										try {
											if(index==dragLinearLayout.getChildCount()-1){
												Toast.makeText(getApplicationContext(), "처리안됨", Toast.LENGTH_SHORT).show();
												return;
											}
											changeChild(index, index+1);
											changeChildView(index, index+1);
										} catch (Exception e) {
											e.printStackTrace();
										}
									}
								}
							}).show();
						}
					});
				}

			} catch (Exception e) {
			}
			return convertView;
		}

		@Override
		public boolean isEnabled(int position) {
			return super.isEnabled(mPosition[position]);
		}

		@Override
		public void onItemDrag(DragNDropListView parent, View view, int position, long id) {
		}
		// shift the position map so the dragged entry lands at endPosition
		public void onItemDrop(DragNDropListView parent, View view, int startPosition, int endPosition, long id) {
			int position = mPosition[startPosition];
			if(startPosition<endPosition){
				for(int i=startPosition;i<endPosition;++i){ mPosition[i] = mPosition[i+1]; }
			}else if(endPosition<startPosition){
				for(int i=startPosition;i>endPosition;--i){ mPosition[i] = mPosition[i-1]; }
			}
			mPosition[endPosition] = position;
		}

		@Override
		public int getDragHandler() { return mHandler; }
	}

	/**
	 * Swaps two viewList entries; it does nothing when either index is at or past the list size or
	 * when from is negative.
	 */
	public void changeChild(int from,int target){
		if(viewList.size()>target&&viewList.size()>from){
			if(from<0){
				return;
			}
			FormWriteVO tar=viewList.get(target);
			FormWriteVO fro=viewList.get(from);

			viewList.set(target, fro);
			viewList.set(from, tar);
		}
	}
	/**
	 * Swaps two child views by removing the higher index first, so the lower index stays valid,
	 * then re-adding at the lower index first; e.g. from 2 and target 1 remove 2 then 1, add the
	 * old child 2 at 1 and the old child 1 at 2.
	 */
	public void changeChildView(int from,int target){
		View tar=dragLinearLayout.getChildAt(target);
		View fro=dragLinearLayout.getChildAt(from);
		if(from>target){
			dragLinearLayout.removeViewAt(from);
			dragLinearLayout.removeViewAt(target);
			dragLinearLayout.addView(fro, target);
			dragLinearLayout.addView(tar, from);
		}else{
			dragLinearLayout.removeViewAt(target);
			dragLinearLayout.removeViewAt(from);
			dragLinearLayout.addView(tar, from);
			dragLinearLayout.addView(fro, target);
		}
	}
	/**
	 * Any unfinished earlier task is cancelled and the progress dialog closed before a new upload
	 * starts, so only one registration runs at a time.
	 */
	public void doReg() {

		try {
			if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
				task.cancel(true);
				task = null;
			}
			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The board sequence and the title become args[0] and args[1] of doInBackground; the
		// blocks are read from viewList directly.
		task = new DataAsyncTask();
		((ApplicationController)getApplicationContext()).executeAsyncTask(task, metaVO.getBoardManageSeq(),String.valueOf(title.getText()));
	}



	/**
	 * Uploads the post; doInBackground encodes the outcome as return code "0" for a server reply,
	 * "1" for a connection error, or "2" for any other exception, and onPostExecute acts on that
	 * code.
	 */
	class DataAsyncTask extends AsyncTask<String, String, ResultVO<ResultEntryVO>> {


		@Override
		protected void onCancelled() {

			if (mProgress.isShowing()) {
				mProgress.dismiss();
			}
		}

		@Override
		protected void onPostExecute(ResultVO<ResultEntryVO> result) {

			// Code "1" shows the generic connection error text from resources rather than the
			// exception message.
			if ("1".equals(result.getReturnCode())) {

				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}

				new AlertDialog.Builder(CommunityBoardFormActivity.this).setTitle("오류가 발생하였습니다.").setMessage(getResources().getString(R.string.msg_error_connect)).show();

			} else if ("2".equals(result.getReturnCode())) {

				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}

				new AlertDialog.Builder(CommunityBoardFormActivity.this).setTitle("오류가 발생하였습니다.").setMessage(result.getReturnMsg()).show();

			} else {
				try {
					// With code "0", an inner return code of "1000" means the server refused the
					// post; any other inner code closes the screen, and a missing reply object
					// throws and ends in the failure toast with the exception message.
					if ("1000".equals(result.getReturnObj().getReturnCode())) {

						Toast.makeText(getApplicationContext(), "등록에 실패하였습니다.", Toast.LENGTH_LONG).show();

					} else {
						finish();

					}

				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "등록에 실패하였습니다."+e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
				}
				if (mProgress.isShowing()) {
					mProgress.dismiss();
				}
			}

			super.onPostExecute(result);

		}

		@Override
		protected void onPreExecute() {

			// Cancelling the progress dialog, e.g. with the back key, cancels the running task,
			// and onCancelled then makes sure the dialog is closed.
			mProgress.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {                   
					if (task != null && !AsyncTask.Status.FINISHED.equals(task.getStatus())) {
						task.cancel(true);
						task = null;
					}
				}
			});

			mProgress.show();
			// Called after show(), so the translucent layout replaces the content the dialog sets
			// up when first shown.
			mProgress.setContentView(R.layout.translucent_background);
			super.onPreExecute();
		}

		@Override
		protected ResultVO<ResultEntryVO> doInBackground(String... args) {

			// A fresh result is always returned, so onPostExecute gets a code rather than an
			// exception.
			ResultVO<ResultEntryVO> result = new ResultVO<ResultEntryVO>();

			try {
				ResultEntryVO resultEntryVO = new AguBoard().getBoardWrite(getApplicationContext(),
						args[0],
						args[1],
						viewList
						);

				result.setReturnObj(resultEntryVO);
				result.setReturnCode("0");

			} catch (UrlConnectException e) {

				e.printStackTrace();
				result.setReturnCode("1");
				result.setReturnMsg(e.getMessage());

			} catch (Exception e) {

				// The message for code "2" is the exception text followed by each stack frame on
				// its own line, shown as is in the error dialog.
				StringBuffer sb = new StringBuffer();
				sb.append(e);
				StackTraceElement[] stackTrace;
				int count = (stackTrace = e.getStackTrace()).length;
				for (int i = 0; i < count; i++) {
					StackTraceElement element = stackTrace[i];
					sb.append(element.toString()).append('\n');
				}

				e.printStackTrace();

				result.setReturnCode("2");
				result.setReturnMsg(sb.toString());

			}

			return result;
		}

	}
}
