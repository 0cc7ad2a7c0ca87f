/*
 * Lets the user reorder the stored team list by drag and drop. The list is loaded from
 * MainTabActivity into teamList, which also backs the adapter; a drop swaps two teams, and every
 * onPause writes teamList back and shows a success or error toast. onResume reloads the list from
 * storage unless isFirst is set, in which case it only clears the flag.
 */
package wan.app.kbo;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

import wan.app.market.model.TeamVO;
import wan.app.market.utils.DragNDropListView;
import wan.app.market.utils.DragNDropSimpleAdapter;

public class SortTeamActivity extends AppCompatActivity {
	/**
	 * The same list object is given to the adapter and edited in place by drops and by setList.
	 */
	List<TeamVO> teamList = new ArrayList<TeamVO>();
	DragNDropSimpleAdapter adapter;
	DragNDropListView list;
	
	boolean isFirst;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTheme(R.style.Theme_AppCompat);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_list);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		// Filled before the adapter is built, so the list starts with the stored order.
		setList();
		adapter = new DragNDropSimpleAdapter(
				this,
				teamList, 
				R.layout.test2222,
				new String[] {},
				new int[] {},
				R.id.layout); 
		list = (DragNDropListView)findViewById(android.R.id.list);
		list.setDragNDropAdapter(adapter);
		list.setOnItemDragNDropListener(new DragNDropListView.OnItemDragNDropListener() {
			@Override
			public void onItemDrag(DragNDropListView parent, View view, int position, long id) {
				
			}
			@Override
			public void onItemDrop(DragNDropListView parent, View view, int startPosition, int endPosition, long id) {
				// Swaps the two teams instead of moving one, removing the higher index first so
				// the lower one stays valid. With [A,B,C,D,E], start 4 and end 1, the list becomes
				// [A,C,D], then [A,E,C,D], and ends as [A,E,C,D,B]. Equal positions change
				// nothing, but the adapter is still notified.
				TeamVO startTeam = teamList.get(startPosition);
				TeamVO endTeam = teamList.get(endPosition);
				if(startPosition > endPosition) {
					teamList.remove(startPosition);
					teamList.remove(endPosition);
					teamList.add(endPosition, startTeam);
					teamList.add(startPosition, endTeam);
				} else if(startPosition < endPosition) {
					teamList.remove(endPosition);
					teamList.remove(startPosition);
					teamList.add(startPosition, endTeam);
					teamList.add(endPosition, startTeam);
				}
				adapter.notifyDataSetChanged();
			}
		});
		
		FirebaseAnalytics tracker = ((ApplicationController)getApplication()).getTracker(
				ApplicationController.TrackerName.APP_TRACKER);
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
		params.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
		tracker.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, params);
	}
	
	@Override
	public void onStart() {
		super.onStart();
		FirebaseAnalytics tracker = ((ApplicationController)getApplication()).getTracker(
				ApplicationController.TrackerName.APP_TRACKER);
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, this.getClass().getSimpleName());
		tracker.logEvent("start", params);
	}
	@Override
	public void onStop() {
		super.onStop();
		FirebaseAnalytics tracker = ((ApplicationController)getApplication()).getTracker(
				ApplicationController.TrackerName.APP_TRACKER);
		Bundle params = new Bundle();
		params.putString(FirebaseAnalytics.Param.ITEM_NAME, this.getClass().getSimpleName());
		tracker.logEvent("stop", params);
	}
	@Override
	protected void onResume() {
		if(isFirst) {
			isFirst = false;
		} else {
			setList();
		}
		super.onResume();
	}
	@Override
	protected void onPause() {
		try {
			// Saves on every pause, so leaving or finishing the screen stores the current order.
			MainTabActivity.setTeamList(this, teamList);
			Toast oToast = Toast.makeText(this, getResources().getString(R.string.msg_success_save), Toast.LENGTH_SHORT);
			oToast.show();
		} catch (Exception e) {
			Toast oToast = Toast.makeText(this, getResources().getString(R.string.msg_error), Toast.LENGTH_SHORT);
			oToast.show();
			e.printStackTrace();
		}
		super.onPause();
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}
	@Override
	protected void onDestroy() {
		try {
			// Clears the list and adapter before teardown; any failure is printed and destruction
			// continues.
			teamList.clear();
			adapter.clear();
			adapter.notifyDataSetChanged();
			list.destroyDrawingCache();
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	public void setList() {
		try {
			// Cleared first, so a failed load leaves the list empty rather than half-filled.
			teamList.clear();
			List<TeamVO> temp = MainTabActivity.getTeamList(this);
			for(TeamVO team : temp.toArray(new TeamVO[]{})) {
				teamList.add(team);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
