/*
 * Shows baseball rankings with three tabs: team standings in a RecyclerView, and batter and
 * pitcher leaderboards in a ViewPager with one page per ranking category. Selecting a tab, the
 * first load and a refresh each call the rank service with "team" for tab 0 and "player"
 * otherwise. The overridden resultPostExecute decides from the result's element type and the
 * current tab which adapter to fill and which views to show. onCreateViewImpl creates the views
 * and the service, and createViewItems must run after it because it uses recyclerView and builds
 * the pager adapters that resultPostExecute needs before it starts the first load.
 */
package wan.app.kbo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.MainVO;
import wan.app.market.model.PlayerRankBean;
import wan.app.market.model.RankBean;
import wan.app.market.model.ResultVO;
import wan.app.market.ui.RankRecyclerViewAdapter;
import wan.app.market.ui.SlidingTabLayout;
import wan.app.market.url.service.impl.NaverRankServiceImpl;
import wan.app.market.utils.ASherlockFragment;
import wan.app.market.utils.Constants;
import wan.app.market.utils.PlayerRankFragment;

public class SimpleRankFragment extends ASherlockFragment {
	
	private RecyclerView recyclerView;
	private TabLayout tabLayout;
	private LinearLayoutManager mLinearLayoutManager;
	private ViewPager vpPager;
	private MyPagerAdapter adapterViewPager;
	private MyPagerAdapter adapterViewPager2;
	RankRecyclerViewAdapter recyclerViewAdapter;
	private NaverRankServiceImpl rankService;
	private LinearLayout rankTeamLinear;
	
	private List<RankBean> rankList = new ArrayList<RankBean>();
	private List<PlayerRankBean> playerRankBatterList = new ArrayList<PlayerRankBean>();
	private List<PlayerRankBean> playerRankPitcherList = new ArrayList<PlayerRankBean>();
	private MainVO mainVO = new MainVO();
	private int visibleThreshold = 10;
	int firstVisibleItem, visibleItemCount, totalItemCount, lastVisibleItem;

	SlidingTabLayout slidingTabLayout = null;

	/**
	 * Picks the request from the current tab: tab 0 asks for team rankings, and any other tab asks
	 * for player rankings.
	 */
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (getCurrentTabPosition() == 0) {
				rankService.exec("team"); // 팀순위
				return;
			}
			rankService.exec("player"); // 선수순위
		}
	};
	
	/**
	 * Android recreates fragments through a public no-argument constructor, and a fragment built
	 * that way hands no progress dialog to the superclass.
	 */
	public SimpleRankFragment() { }
	
	public SimpleRankFragment(ProgressDialog progressDialog) {
		super(progressDialog);
	}
	
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
	@Override
	public View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// With a null parent, the root's layout params are not resolved against the container.
		View view = inflater.inflate(R.layout.rank_list2, null);
		recyclerView = (RecyclerView) view.findViewById(R.id.rv);
		tabLayout = (TabLayout) view.findViewById(R.id.tablayout1);

		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				try {
					int tabIndex = tab.getPosition();
					// Clamps a negative position so that the team request is the fallback.
					tabIndex = tabIndex < 0 ? 0 : tabIndex;
					if (tabIndex == 0) {
						rankService.exec("team"); // 팀순위
					} else if (tabIndex == 1) {
						// Tabs 1 and 2 send the same "player" request; resultPostExecute later
						// splits batters and pitchers by the tab index.
						rankService.exec("player"); // 선수타자 리스트
					} else if (tabIndex == 2) {
						rankService.exec("player"); // 선수투수 리스트
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		rankTeamLinear = (LinearLayout) view.findViewById(R.id.rank_team_linear);

		(rankService = new NaverRankServiceImpl(getActivity(), getProgressDialog()) {
			// Runs with the service's result and switches between the team table and the player
			// pager.
			@Override
			protected void resultPostExecute(ResultVO<List<IUrlUseBean>> result) throws Exception {

				// Read at result time, not at request time, so a tab change made while a request
				// is running decides where a player result goes.
				int tabIndex = getCurrentTabPosition(); // tab index
				// 팀순위인지 여부
				boolean isTeamRank = tabIndex == 0;
				// When the list is non-empty, the first element's type overrides the tab: a
				// RankBean forces the team view and a PlayerRankBean forces the player view. An
				// empty or null list keeps the tab rule, so for example tab 1 with a list that
				// starts with a RankBean still shows the team table.
				if (result.getReturnList() != null && result.getReturnList().size() > 0) {
					if (result.getReturnList().get(0) instanceof RankBean) {
						isTeamRank = true;
					}
				}
				// 결과가 선수 순위이면 팀순위가 아님
				if (isTeamRank) {
					if (result.getReturnList() != null && result.getReturnList().size() > 0 && result.getReturnList().get(0) instanceof PlayerRankBean) {
						isTeamRank = false;
					}
				}
				
				if (isTeamRank) { // 팀 순위 결과 갱신
					mainVO.setDisplayView(MainVO.DisplayView.RANK1);
					// Team results replace the recycler items and turn the more-loading flag off,
					// which lets the scroll listener's check run again.
					recyclerViewAdapter.replaceItems(result.getReturnList());
					recyclerViewAdapter.setMoreLoading(false);
				} else { // 선수 순위 결과 갱신
					// The same player list goes to both adapters; each one keeps only its own
					// player type, so purpose 1 takes batters and purpose 2 takes all other
					// entries. The cast through a raw List is unchecked.
					adapterViewPager.setmDataList((List<PlayerRankBean>) (List) result.getReturnList(), 1);
					adapterViewPager2.setmDataList((List<PlayerRankBean>) (List) result.getReturnList(), 2);
				}
				
				// 팀순위테이블 표시
				if (isTeamRank) {  // 팀순위 표시
					rankTeamLinear.setVisibility(View.VISIBLE);
					recyclerView.setVisibility(View.VISIBLE);
					vpPager.setVisibility(View.GONE);
					slidingTabLayout.setVisibility(View.GONE);
				} else { // 선수 순위 표시
					// Tab 1 shows the batter pager, and every other tab shows the pitcher pager,
					// including tab 0 when the result holds players.
					if (tabIndex == 1) { // 타자 순위 표시
						rankTeamLinear.setVisibility(View.GONE);
						recyclerView.setVisibility(View.GONE);
						vpPager.setVisibility(View.VISIBLE);
						slidingTabLayout.setVisibility(View.VISIBLE);
						vpPager.setAdapter(adapterViewPager);
						slidingTabLayout.setDistributeEvenly(true);

						slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
							@Override
							public int getIndicatorColor(int position) {
								// Sets the global theme to WHITE only when the saved setting says
								// WHITE; a null setting or any other value gives BLACK, and then
								// the header color is requested.
								if (MainTabActivity.settingVO != null && MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE) {
									Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
								} else {
									Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
								}
								return Constants.ThemeColor.getTabHeaderColor();
							}
						});

						slidingTabLayout.setViewPager(vpPager);

						// Because getItemPosition returns POSITION_NONE, this rebuilds every page
						// from the newly grouped data.
						adapterViewPager.notifyDataSetChanged();
					} else {
						rankTeamLinear.setVisibility(View.GONE);
						recyclerView.setVisibility(View.GONE);
						vpPager.setVisibility(View.VISIBLE);
						slidingTabLayout.setVisibility(View.VISIBLE);
						vpPager.setAdapter(adapterViewPager2);
						slidingTabLayout.setDistributeEvenly(true);

						slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
							@Override
							public int getIndicatorColor(int position) {
								if (MainTabActivity.settingVO != null && MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE) {
									Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
								} else {
									Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
								}
								return Constants.ThemeColor.getTabHeaderColor();
							}
						});

						slidingTabLayout.setViewPager(vpPager);

						adapterViewPager2.notifyDataSetChanged();
					}
				}
			}
		}).setDomain(Constants.MY_STORAGE_DOMAIN);
		rankService.setUrl("/exampleuser/40162355291.html");
		
		return view;
	}
	
	@Override
	public void createViewItems(View view, Bundle savedInstanceState) {
		
		mLinearLayoutManager = new LinearLayoutManager(getActivity());
		mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		recyclerView.setNestedScrollingEnabled(true);
		

		recyclerView.setLayoutManager(mLinearLayoutManager);
		// mainVO is shared with the adapter; resultPostExecute sets its display mode to RANK1
		// before it replaces the items.
		recyclerViewAdapter = new RankRecyclerViewAdapter(getActivity(), mainVO);
		recyclerViewAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					Intent intent = new Intent(getActivity(), TeamWebViewActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					// The tapped position indexes the team rank list held in mainVO. Any failure,
					// such as a position outside that list, is caught and ignored, so the tap does
					// nothing.
					intent.putExtra("teamCode", ((RankBean) mainVO.getTeamRankList().get(position)).getTeamCode());
					fragmentStartActivity(intent);
				} catch(Exception e) {
				}
			}
		});

		recyclerView.setAdapter(recyclerViewAdapter);
        
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);

				LinearLayoutManager mLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

				visibleItemCount = recyclerView.getChildCount();
				totalItemCount = mLayoutManager.getItemCount();
				firstVisibleItem = mLayoutManager.findFirstVisibleItemPosition();
				lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
				if (!recyclerViewAdapter.isMoreLoading()) {
					if ((totalItemCount - visibleItemCount)
							<= (firstVisibleItem + visibleThreshold)) {
						// 페이지네이션은 지원하지 않는다.
					}
				}
			}
		});

		vpPager = (ViewPager) view.findViewById(R.id.vpPager);
		vpPager.setClipToPadding(false);
		vpPager.setPageMargin(12);
		vpPager.setOffscreenPageLimit(1);
		slidingTabLayout = (SlidingTabLayout) view.findViewById(R.id.sliding_tabs);
		// Each adapter wraps one of this fragment's lists, and setmDataList clears and refills
		// that same list in place.
		adapterViewPager = new MyPagerAdapter(getActivity().getSupportFragmentManager(), playerRankBatterList);
		adapterViewPager2 = new MyPagerAdapter(getActivity().getSupportFragmentManager(), playerRankPitcherList);
		if (MainTabActivity.settingVO != null && MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE) {
			Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
		} else {
			Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
		}
		// The first load runs only after the pager adapters exist, because resultPostExecute
		// writes to them.
		initLoadData();
	}
	
	@Override
	public void initLoadData() {
		getRankList();
	}
	
	@Override
	public void refreshLoadData() {
		getRankList();
	}

    @Override  
    public void onResume() {  
    	super.onResume();
    }

	/**
	 * Turns a flat player ranking list into pager pages, with one page per rank type, each holding
	 * that type's entries in the order they arrive.
	 */
	public class MyPagerAdapter extends FragmentStatePagerAdapter {
		private List<PlayerRankBean> mDataList;
		private Map<String, LinkedList<PlayerRankBean>> rankTypeMap = new HashMap<String, LinkedList<PlayerRankBean>>();
		public MyPagerAdapter(FragmentManager fragmentManager, List<PlayerRankBean> dataList) {
			// Pages are hosted by this fragment's child fragment manager, so their fragments live
			// inside this fragment.
			super(SimpleRankFragment.this.getChildFragmentManager());
			mDataList = dataList;
		}

		/**
		 * An entry with idx below 1 opens a new group for its rank type and becomes that group's
		 * page header; later entries of the same type are added to that group. For example,
		 * (HR,0), (HR,1), (HR,2), (AVG,0) give two pages: HR with three entries and AVG with one.
		 * A second header for the same rank type replaces that type's group and adds another page.
		 */
		public void setmDataList(List<PlayerRankBean> mDataList, int viewPurpose) {
			this.mDataList.clear();
			this.rankTypeMap.clear();

			for (int i = 0; i < mDataList.size(); i++) {
				PlayerRankBean obj = mDataList.get(i);
				if (viewPurpose == 1) { // 타자
					// The comparison ignores case and matches only the exact batter label that the
					// code marks as 타자; every other player type counts as a pitcher when
					// viewPurpose is not 1.
					if ("타자".equalsIgnoreCase(obj.getPlayerType())) { // 타자
						if (obj.getIdx() < 1) {
							this.mDataList.add(obj);
							LinkedList<PlayerRankBean> ll = new LinkedList<PlayerRankBean>();
							ll.add(obj);
							this.rankTypeMap.put(obj.getRankType(), ll);
						} else {
							LinkedList<PlayerRankBean> ll = this.rankTypeMap.get(obj.getRankType());
							ll.add(obj);
							this.rankTypeMap.put(obj.getRankType(), ll);
						}
					}
				} else {
					if (!"타자".equalsIgnoreCase(obj.getPlayerType())) { // 투수
						if (obj.getIdx() < 1) {
							this.mDataList.add(obj);
							LinkedList<PlayerRankBean> ll = new LinkedList<PlayerRankBean>();
							ll.add(obj);
							this.rankTypeMap.put(obj.getRankType(), ll);
						} else {
							LinkedList<PlayerRankBean> ll = this.rankTypeMap.get(obj.getRankType());
							ll.add(obj);
							this.rankTypeMap.put(obj.getRankType(), ll);
						}
					}
				}

			}
		}

		// Returns total number of pages
		@Override
		public int getCount() {
			return mDataList.size() < 1 ? 0 : mDataList.size();
		}

		// Returns the fragment to display for that page
		@Override
		public Fragment getItem(int position) {
			String rankType;
			// Out-of-range positions are clamped to the first or last header, and a page whose
			// rank type has no group yields null.
			if (position < 0) rankType = mDataList.get(0).getRankType();
			else if (position >= mDataList.size()) rankType = mDataList.get(mDataList.size() - 1).getRankType();
			else rankType = mDataList.get(position).getRankType();
			if (rankTypeMap.get(rankType) == null) return null;

			// The page fragment receives the rank type and that type's grouped list.
			return PlayerRankFragment.newInstance(rankType, rankTypeMap.get(rankType));
		}

		// Returns the page title for the top indicator
		@Override
		public CharSequence getPageTitle(int position) {
			if (mDataList.size() > 0) return mDataList.get(position).getRankName();
			else return "None";
		}

		/* notifyDataSetChanged() 호출 후, 다시 getItem 호출되도록 POSITION_NONE을 반환함. */
		@Override
		public int getItemPosition(Object object) {
			return POSITION_NONE;
		}
	}
	
	/**
	 * Both the initial load and a refresh request data for the currently selected tab.
	 */
	public void getRankList() {
		int tabIndex = getCurrentTabPosition();
		if (tabIndex == 0) {
			rankService.exec("team"); // 팀순위
		} else {
			rankService.exec("player"); // 선수순위 
		}
	}

	private int getCurrentTabPosition() {
		// TabLayout reports -1 when no tab is selected, which is mapped to 0, so the team tab is
		// the default.
		int tabIndex = tabLayout.getSelectedTabPosition();
		tabIndex = tabIndex < 0 ? 0 : tabIndex;
		return tabIndex;
	}
}
