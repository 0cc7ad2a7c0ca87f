package wan.app.kbo;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import wan.app.market.model.BoardVO;
import wan.app.market.model.CommunityMainBean;
import wan.app.market.model.ResultEntryVO;
import wan.app.market.model.ResultVO;
import wan.app.market.ui.CardRecyclerViewAdapter;
import wan.app.market.url.service.impl.BoardMetaServiceImpl;
import wan.app.market.url.service.impl.NickChangeServiceImpl;
import wan.app.market.utils.AbstractAsyncTaskUtil;
import wan.app.market.utils.AguBoard;
import wan.app.market.utils.AguExtCertPathValidatorException;
import wan.app.market.utils.UrlConnectException;

/**
 * The community home, started by CommunityMainFragment (request 7788): the app's boards, the
 * newest posts of the list boards as cards, and the nickname change. Closing it takes the main
 * tabs back to the first one.
 */
public class CommunityBoardMainActivity extends BaseSherlockActionBar {

	/**
	 * Every board of the last load by boardManageSeq; CardRecyclerViewAdapter gives each post its
	 * board from here.
	 */
	public static Map<String, CommunityMainBean> metaMap = new HashMap<String, CommunityMainBean>();

	private List<CommunityMainBean> boardList = new ArrayList<CommunityMainBean>();
	private List<String> boardNames = new ArrayList<String>();
	private List<BoardVO> articleList = new ArrayList<BoardVO>();
	private ArrayAdapter<String> boardAdapter;
	private CardRecyclerViewAdapter<BoardVO> articleAdapter;
	private BoardMetaServiceImpl metaService;
	private NickChangeServiceImpl nickChangeService;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_main);

		boardAdapter = new ArrayAdapter<String>(this, R.layout.community_inflater, R.id.community_name_tv, boardNames);
		GridView gridView = (GridView) findViewById(R.id.gv_boardmeta);
		gridView.setAdapter(boardAdapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CommunityMainBean metaVO = boardList.get(position);
				// As in CommunityMainFragment, only board kind "001" has a post list.
				if ("001".equals(metaVO.getBoardKind())) {
					Intent intent = new Intent(CommunityBoardMainActivity.this, CommunityBoardListActivity.class);
					intent.putExtra("metaVO", metaVO);
					startActivity(intent);
				} else {
					Toast.makeText(CommunityBoardMainActivity.this, "개발 중인 게시판입니다.", Toast.LENGTH_SHORT).show();
				}
			}
		});

		articleAdapter = new CardRecyclerViewAdapter<BoardVO>(this, articleList);
		articleAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					// The adapter has given the post its board, which the article screen needs.
					BoardVO vo = articleList.get(position);
					Intent intent = new Intent(CommunityBoardMainActivity.this, CommunityWebViewActivity.class);
					intent.putExtra("title", vo.getTitle());
					intent.putExtra("vo", vo);
					startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rv);
		recyclerView.setLayoutManager(new LinearLayoutManager(this));
		recyclerView.setAdapter(articleAdapter);

		findViewById(R.id.my_setting_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				View settingView = getLayoutInflater().inflate(R.layout.community_setting, null);
				final AlertDialog ad = new AlertDialog.Builder(CommunityBoardMainActivity.this).setView(settingView).show();
				final EditText nick_name_et = (EditText) settingView.findViewById(R.id.nick_name_et);
				settingView.findViewById(R.id.nick_name_change_btn).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// 한글, 영문, 숫자만 남김; the length is checked after that, as in
						// CommunityMainFragment.
						final String changeName = nick_name_et.getText().toString()
								.replaceAll("[^\uac00-\ud7af\u1100-\u11FF\u3130-\u318Fa-zA-Z0-9]+", "");
						if (changeName.trim().length() < 1) {
							Toast.makeText(CommunityBoardMainActivity.this, "닉네임을 1자리 이상 입력해주세요.", Toast.LENGTH_SHORT).show();
							return;
						} else if (changeName.trim().length() > 10) {
							Toast.makeText(CommunityBoardMainActivity.this, "닉네임은 10자리까지만 입력해주세요.", Toast.LENGTH_SHORT).show();
							return;
						}
						confirmDialog(CommunityBoardMainActivity.this, "닉네임 변경", changeName + "로 변경하시겠습니까?", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								nickChangeService.exec(changeName);
								ad.dismiss();
							}
						});
					}
				});
			}
		});

		metaService = new BoardMetaServiceImpl(this, mProgress) {
			@Override
			protected void resultPostExecute(ResultVO<String> aResultVO) throws Exception {
				if (aResultVO.getReturnObj() == null || aResultVO.getReturnObj().trim().length() < 1) {
					Toast.makeText(CommunityBoardMainActivity.this, getResources().getString(R.string.msg_error), Toast.LENGTH_LONG).show();
					return;
				}

				// The same result.body.list CommunityMainFragment reads.
				JSONArray jsonArray = new JSONObject(aResultVO.getReturnObj()).getJSONObject("result").getJSONObject("body").getJSONArray("list");
				boardList.clear();
				boardNames.clear();
				metaMap.clear();
				List<String> listBoards = new ArrayList<String>();
				for (int i = 0; i < jsonArray.length(); i++) {
					JSONObject jsonObject = jsonArray.getJSONObject(i);
					CommunityMainBean boardMetaVO = new CommunityMainBean();
					boardMetaVO.setBoardManageSeq(jsonObject.getString("boardManageSeq"));
					boardMetaVO.setBoardName(jsonObject.isNull("boardName") ? "" : jsonObject.getString("boardName"));
					boardMetaVO.setBoardKind(jsonObject.getString("boardKind"));
					boardMetaVO.setCreateDate(jsonObject.getString("createDate"));
					// What the article screen and the cards read of a board.
					boardMetaVO.setReadonly(jsonObject.optBoolean("isReadonly"));
					boardMetaVO.setRecommend(jsonObject.optBoolean("isRecommend"));
					boardMetaVO.setIconUrl(jsonObject.optString("iconUrl", null));

					boardList.add(boardMetaVO);
					boardNames.add(boardMetaVO.getBoardName());
					metaMap.put(boardMetaVO.getBoardManageSeq(), boardMetaVO);
					if ("001".equals(boardMetaVO.getBoardKind())) {
						listBoards.add(boardMetaVO.getBoardManageSeq());
					}
				}
				boardAdapter.notifyDataSetChanged();

				getArticleList(listBoards.toArray(new String[0]));
			}
		};

		nickChangeService = new NickChangeServiceImpl(this, mProgress) {
			@Override
			protected void resultPostExecute(ResultVO<ResultEntryVO> aResultVO) throws Exception {
				// "0000" means success; for any other code the server's message is shown as is.
				if ("0000".equals(aResultVO.getReturnObj().getReturnCode())) {
					Toast.makeText(CommunityBoardMainActivity.this, "변경에 성공하였습니다.", Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(CommunityBoardMainActivity.this, aResultVO.getReturnObj().getReturnMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		};
	}

	@Override
	public void onResume() {
		// Each time, so coming back after writing or deleting a post shows the current cards.
		metaService.exec("");
		super.onResume();
	}

	/**
	 * Page 1 of each given board, all posts newest first (createDate "yyyy-MM-dd HH:mm:ss" sorts
	 * as text). Runs without the progress dialog, which the board load closes when it ends.
	 */
	private void getArticleList(String... boardManageSeqs) {
		new AbstractAsyncTaskUtil<String, String, ResultVO<List<BoardVO>>>(this, null) {
			@Override
			public ResultVO<List<BoardVO>> execInBackground(String... params) throws Exception {
				ResultVO<List<BoardVO>> result = new ResultVO<List<BoardVO>>();
				try {
					List<BoardVO> list = new ArrayList<BoardVO>();
					AguBoard board = new AguBoard();
					for (String boardManageSeq : params) {
						// A board without posts may come back without a list.
						List<BoardVO> posts = board.getBoardList(boardManageSeq, "1").getBody().getList();
						if (posts != null) {
							for (BoardVO post : posts) {
								// The board sends a path on its host, as the list reads it; the cards load the whole URL.
								if (post.getFileName() != null && post.getFileName().trim().length() > 0) {
									post.setFileName("https://" + AguBoard.HOST + post.getFileName());
								}
							}
							list.addAll(posts);
						}
					}
					Collections.sort(list, new Comparator<BoardVO>() {
						@Override
						public int compare(BoardVO o1, BoardVO o2) {
							return String.valueOf(o2.getCreateDate()).compareTo(String.valueOf(o1.getCreateDate()));
						}
					});
					result.setReturnList(list);
					result.setReturnCode("0");
				} catch (AguExtCertPathValidatorException e) {
					result.setReturnCode("3");
					result.setReturnMsg(e.getMessage());
				} catch (UrlConnectException e) {
					result.setReturnCode("1");
					result.setReturnMsg(e.getMessage());
				} catch (Exception e) {
					result.setReturnCode("2");
					result.setReturnMsg(e.getLocalizedMessage());
				}
				return result;
			}

			@Override
			public void execPostExecute(ResultVO<List<BoardVO>> result) throws Exception {
				if (!metaService.setErrorCheck(result.getReturnCode(), result.getReturnMsg())) {
					articleAdapter.replaceItems(result.getReturnList());
				}
			}
		}.runAsyncTask(boardManageSeqs);
	}
}
