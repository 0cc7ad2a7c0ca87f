/*
 * Adapter that draws one row per game: team names, scores, a status text and an image of which
 * bases are occupied. The list given to the constructor is shared with ArrayAdapter, so
 * setmDataList copies new games into that same list, and notifyDataSetChanged is needed afterwards
 * to redraw.
 */
package wan.app.kbo;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import wan.app.market.model.ScoreBean;

class OtherGridAdapter extends ArrayAdapter<ScoreBean> 
{
	private Context mContext;
	private List<ScoreBean> mDataList;

	public List<ScoreBean> getmDataList() {
		return mDataList;
	}
	public OtherGridAdapter(Context context, int resource, List<ScoreBean> objects)
	{
		super(context, resource, objects);
		
		mContext = context;
		mDataList = objects;
		
	}
	
	
	/**
	 * Clears the shared list and copies the new games in order, so getCount and getItem from
	 * ArrayAdapter see them.
	 */
	public void setmDataList(List<ScoreBean> mDataList) {
		this.mDataList.clear();

		for (int i = 0; i < mDataList.size(); i++) {
			this.mDataList.add(mDataList.get(i));
			
		}
		
	}

	public View getView(int position, View view, ViewGroup parent) 
	{
        LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // A new row is inflated on every call; the recycled view passed in is not reused.
        View row = mInflater.inflate(R.layout.other_score_inflater, parent, false);
       
    	try {

        	// Guards against positions past the current count, which leaves an empty row.
        	if(getCount() > position) {
        		ScoreBean scoreBean = mDataList.get(position);
        	
				TextView text1 = (TextView)row.findViewById(R.id.away_team_name);
				TextView text2 = (TextView)row.findViewById(R.id.away_team_num);
				TextView text3 = (TextView)row.findViewById(R.id.home_team_name);
				TextView text5 = (TextView)row.findViewById(R.id.home_team_num);
				TextView text4 = (TextView)row.findViewById(R.id.other_inn);

				text1.setText(scoreBean.getAwayTeamName());
				text2.setText(scoreBean.getaScore()+"");
				text3.setText(scoreBean.getHomeTeamName());
				text5.setText(scoreBean.gethScore()+"");

				String startTime = scoreBean.getVsStr();
				
				// Status code 4, or code 3 with isOnair "off" in any case, shows "종료"; otherwise a
				// cancel flag of "y" shows "취소"; otherwise vsStr is shown. The +"" lets the code
				// compare as text whatever its type.
				if("4".equals(scoreBean.getStatusCode()+"") || ("3".equals(scoreBean.getStatusCode()+"") && "off".equalsIgnoreCase(scoreBean.getIsOnair()))) {
					startTime = "종료";
				} else {
					if("y".equalsIgnoreCase(scoreBean.getCancel())) {
						startTime = "취소";
					}
				}
				text4.setText(startTime);
				
				ImageView img = (ImageView)row.findViewById(R.id.other_img);
				
				Drawable drawable = getBaseImage(scoreBean.getBaseInfo());
				img.setBackgroundDrawable(drawable);
        	}
        	
        } catch (Exception e) {
        }

        return(row);
    }
	
	public Drawable getBaseImage(String[] baseInfo) {
		// A base counts as occupied when its string is non-empty; fewer than three entries, or a
		// null one, throws, and getView catches it and leaves the image unset.
		boolean base1 = (baseInfo[0].length() > 0) ? true : false;
		boolean base2 = (baseInfo[1].length() > 0) ? true : false;
		boolean base3 = (baseInfo[2].length() > 0) ? true : false;

		Drawable drawable = mContext.getResources().getDrawable(R.drawable.small_board_0);	// base1 = false, base2 = false, base3 = false
		// Full combinations are tested before single bases so each mix gets its own image, e.g.
		// {"x", "", "y"} gives small_board_13.
		if(base1 && base2 && base3) {
			drawable = mContext.getResources().getDrawable(R.drawable.small_board_123);
		} else if (base1 && base2) {
			drawable = mContext.getResources().getDrawable(R.drawable.small_board_12);
		} else if (base1 && base3) {
			drawable = mContext.getResources().getDrawable(R.drawable.small_board_13);
		} else if (base2 && base3) {
			drawable = mContext.getResources().getDrawable(R.drawable.small_board_23);
		} else if (base1) {
			drawable = mContext.getResources().getDrawable(R.drawable.small_board_1);
		} else if (base2) {
			drawable = mContext.getResources().getDrawable(R.drawable.small_board_2);
		} else if (base3) {
			drawable = mContext.getResources().getDrawable(R.drawable.small_board_3);
		}

		return drawable;
	}
    
}
