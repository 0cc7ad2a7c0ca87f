/*
 * Shows news items in a RecyclerView below a TabLayout of feeds, both filled from a
 * NewsServiceImpl. createViewItems wires the tab, scroll and click listeners, then builds the
 * service as an anonymous subclass. Its resultPostExecute replaces the list items and rebuilds
 * every tab after the first from the result object. Selecting a tab points the service at the
 * tab's tag and reloads; initial, refresh and tab loads all request "&start=1". Tapping an item
 * opens it in WebViewReadActivity when its link type is "V", otherwise in an external viewer.
 */
package wan.app.kbo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.ArrayList;
import java.util.List;

import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.NewsBean;
import wan.app.market.model.ResultVO;
import wan.app.market.ui.NewsRecyclerViewAdapter;
import wan.app.market.url.service.impl.NewsServiceImpl;
import wan.app.market.utils.ASherlockFragment;

public class NaverApiArticleFragment extends ASherlockFragment {

	private boolean isFirst;
	/**
	 * True while resultPostExecute removes and re-adds tabs, so selection changes caused by that
	 * rebuild return early instead of starting new loads.
	 */
	private boolean rebuildingTabs;
	private LinearLayoutManager mLinearLayoutManager;
	private RecyclerView recyclerView;
	private NewsServiceImpl baseService;
	/**
	 * Given to the adapter at construction; the click listener looks items up in it by position.
	 */
	private List<NewsBean> vodList = new ArrayList<>();
	TextView et1;
	TabLayout tabLayout;
	
	NewsRecyclerViewAdapter recyclerViewAdapter;
	
		private int visibleThreshold = 10; 
		int firstVisibleItem, visibleItemCount, totalItemCount, lastVisibleItem;
			
	public NaverApiArticleFragment() {}
	
	public NaverApiArticleFragment(ProgressDialog progressDialog) {
		super(progressDialog);
	}

	@Override
	public View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.news_rss_list, null);
		tabLayout = view.findViewById(R.id.tablayout1);
		recyclerView = view.findViewById(R.id.rv);
		return view;
	} 

	@Override
	public void createViewItems(View view, Bundle savedInstanceState) {
		tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				
			}
			
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				if (rebuildingTabs) {
					return;
				}
				try {
					// The tag is the feed link set when the tab was added; a null tag becomes the
					// string "null", fails the "/" check and so falls back to the default feed.
					String url = String.valueOf(tab.getTag());
					int pos = tab.getPosition();
					// tabs without a relative link fall back to the default feed
					if (pos < 0 || url == null || !url.startsWith("/")) {
						url = "5247556161777035426d5555617842354257555161784635456d565761777435446d554f61785a355247555561775235416d5558613074354432555761773d3d";
					}
					
					// The url must be set before getVodList so that exec fetches the newly chosen
					// feed.
					baseService.setUrl(url);
					
					getVodList("");
					
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
			}
			
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				
			}
		});
		
		mLinearLayoutManager = new LinearLayoutManager(getActivity());
		mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		
		recyclerView.setNestedScrollingEnabled(true);
		
		recyclerView.setLayoutManager(mLinearLayoutManager);
		
		recyclerViewAdapter = new NewsRecyclerViewAdapter(getActivity(), vodList);
		recyclerView.setAdapter(recyclerViewAdapter);
		
		recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				
				LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
				
				// Records the visible range of the list on every scroll.
				visibleItemCount = recyclerView.getChildCount(); 
				totalItemCount = linearLayoutManager.getItemCount(); 
				firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition(); 
				lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition(); 
				
			}
		});
		
		recyclerViewAdapter.setItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			
				try {
					List<NewsBean> vodListTmp = vodList;

					// Ignores clicks whose position lies beyond the current list.
					if (vodListTmp == null || vodListTmp.size() <= position) {
						return;
					}

					NewsBean obj = vodListTmp.get(position);
					if (obj == null) {
						return;
					}

					// Link type "V", in any case, opens the link in the in-app WebView through the
					// "link" extra; anything else goes to ACTION_VIEW. Both are started from the
					// host activity with request code 65535.
					if ("V".equalsIgnoreCase(obj.getLinkType())) {
						Intent i = new Intent(getActivity(), WebViewReadActivity.class);
						i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						i.putExtra("link", obj.getLink());
						getActivity().startActivityForResult(i, 65535);
					} else {
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(obj.getLink()));
						intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						getActivity().startActivityForResult(intent, 65535);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		(baseService = new NewsServiceImpl(getActivity(), getProgressDialog()) {

			@Override
			protected void resultPostExecute( ResultVO<List<IUrlUseBean>> r ) throws Exception {
				
				try {
					// Scrolls to the top, swaps in the new list and clears the more-loading state.
					// A failure here is recorded, but the tab rebuild below still runs.
					recyclerView.smoothScrollToPosition(0);
					recyclerViewAdapter.replaceItems(r.getReturnList());
                    recyclerViewAdapter.setMoreLoading(false);
				} catch (Exception e) {
					e.printStackTrace();
					FirebaseCrashlytics.getInstance().recordException(e);
				}
				try {
					List<IUrlUseBean> returnObj = r.getReturnObj();
					// Tabs are rebuilt only when the result object is non-empty; otherwise the
					// existing tabs stay.
					if (returnObj != null && returnObj.size() > 0) {
						
						// Removes tabs from the end down to index 1, so indices do not shift
						// during removal and the first tab always stays. The chosen tab is selected
						// again afterwards without a new load.
						int selected = tabLayout.getSelectedTabPosition();
						rebuildingTabs = true;
						for (int i = tabLayout.getTabCount() - 1 ; i >= 1 ; i--) {
							tabLayout.removeTabAt(i);
						}
						
						// Each returned object is cast to NewsBean, with the journalist as tab
						// text and the link as the tag read by onTabSelected; a wrong type throws
						// and lands in the catch.
						int size = returnObj.size();
						for (int i = 0; i < size; i++) {
							NewsBean item = (NewsBean) returnObj.get(i);
							
							tabLayout.addTab(tabLayout.newTab()
								.setText(String.valueOf(item.getJournalist()))
								.setTag(item.getLink()));
						}
						// Position 0 is never reselected, since that tab was never removed; a
						// position past the new tab count is skipped.
						if (selected > 0 && selected < tabLayout.getTabCount()) {
							tabLayout.getTabAt(selected).select();
						}
						rebuildingTabs = false;
					}
				} catch (Exception e) {
					// Clearing the flag on failure keeps later tab taps loading.
					rebuildingTabs = false;
					e.printStackTrace();
				}
			}

			
		}).setDomain("https://" + MainTabActivity.CODE + ":10443");
		// Default feed used before any tab is chosen, against the domain built from
		// MainTabActivity.CODE on port 10443.
		baseService.setUrl("5247556161777035426d5555617842354257555161784635456d565761777435446d554f61785a355247555561775235416d5558613074354432555761773d3d");
		isFirst = true;
		// The first load goes through initLoadData, posted to the UI thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				initLoadData();
			}
		});
		
	}

	@Override
	public void initLoadData() {
		getVodList("");
	}
	
	@Override
	public void refreshLoadData() {
		getVodList("");
	}
	
	/**
	 * A null or empty startCount becomes "&start=1"; any other value goes to exec unchanged. Every
	 * caller in this class passes "".
	 */
	public void getVodList(String startCount) {
		
		String url = startCount;
		if (url == null || url.length() < 1) {
			url = "&start=1";
		} 
		
		baseService.exec(url);
	}
	
}
