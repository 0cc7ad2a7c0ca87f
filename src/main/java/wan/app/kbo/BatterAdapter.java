package wan.app.kbo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

import wan.app.market.model.LineUpBean;
import wan.app.market.utils.Constants;

/**
 * The batter twin of PitcherAdapter: one batter_inflater row per batter of the lineup.
 */
class BatterAdapter extends ArrayAdapter<LineUpBean> {
	/**
	 * The row's columns, in the order getView fills them: order, position, name, at bats, runs,
	 * hits, RBI, home runs, walks, strikeouts, today's average.
	 */
	private static final int[] COLUMN_IDS = {R.id.batOrder, R.id.posName, R.id.name, R.id.ab, R.id.run,
			R.id.hit, R.id.rbi, R.id.hr, R.id.bb, R.id.so, R.id.todayHra};

	private Context mContext;
	private List<LineUpBean> mDataList;

	public List<LineUpBean> getmDataList() {
		return mDataList;
	}

	public BatterAdapter(Context context, int textViewResourceId, List<LineUpBean> objects) {
		super(context, textViewResourceId, objects);
		this.mContext = context;
		this.mDataList = objects;
	}

	/**
	 * Refills the same list object the superclass holds. A null argument leaves it empty.
	 */
	public void setmDataList(List<LineUpBean> mDataList) {
		this.mDataList.clear();
		if (mDataList != null) {
			this.mDataList.addAll(mDataList);
		}
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		View localView = convertview;
		try {
			// The row's column views are kept in its tag, so a recycled row skips the lookups.
			TextView[] columns;
			if (localView == null) {
				localView = LayoutInflater.from(mContext).inflate(R.layout.batter_inflater, null, false);
				columns = new TextView[COLUMN_IDS.length];
				for (int i = 0; i < COLUMN_IDS.length; i++) {
					columns[i] = (TextView) localView.findViewById(COLUMN_IDS[i]);
				}
				localView.setTag(columns);
			} else {
				columns = (TextView[]) localView.getTag();
			}

			for (TextView column : columns) {
				column.setTextColor(Constants.BASE_FONT_COLOR_HEADER);
			}
			// A position past the list end or a null bean leaves a recycled row showing its
			// previous values.
			if (mDataList.size() > position) {
				LineUpBean bean = mDataList.get(position);
				if (bean != null) {
					String[] values = {bean.getBatOrder(), bean.getPosName(), bean.getName(), bean.getAb(),
							bean.getRun(), bean.getHit(), bean.getRbi(), bean.getHr(), bean.getBb(), bean.getSo(),
							convertStringToFloatFormat(bean.getTodayHra())};
					for (int i = 0; i < columns.length; i++) {
						columns[i].setText(values[i]);
					}
				}
			}
			return localView;
		} catch (Exception e) {
			e.printStackTrace();
			return localView;
		}
	}

	/**
	 * An average with three decimals, as the batter dialog shows it: "0.25" becomes "0.250".
	 * Unparsable input is returned unchanged.
	 */
	private String convertStringToFloatFormat(String num) {
		try {
			return String.format("%.3f", Float.parseFloat(num));
		} catch (Exception e) {
			return num;
		}
	}
}
