/*
 * Shows a ranked list of players in a ListFragment, one row per PlayerRankBean. The beans travel
 * as a serialized LinkedList in the arguments bundle: newInstance stores them, onCreate reads them
 * back and onCreateView hands them to PlayerRankListAdapter. onCreateView and getView both set the
 * global Constants.APP_THEME_COLOR from MainTabActivity.settingVO before reading theme colours.
 * The adapter holds the same list object as the fragment, so setmDataList changes what the
 * ListView and the row click handlers see. A tap on a row opens SiteWebViewActivity for that
 * player's id.
 */
package wan.app.market.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.ListFragment;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import wan.app.kbo.MainTabActivity;
import wan.app.kbo.R;
import wan.app.kbo.SiteWebViewActivity;
import wan.app.market.model.IUrlUseBean;
import wan.app.market.model.PlayerRankBean;

public class PlayerRankFragment extends ListFragment {

    private PlayerRankListAdapter dataListAdapter;
    /**
     * Same object as the adapter's mDataList and ArrayAdapter's backing list, so the click handler
     * in getView indexes the rows the adapter shows.
     */
    private List<PlayerRankBean> list;
    private ListView listView;
    private int page;

    /**
     * The list is put in the bundle with putSerializable and comes back in onCreate under the
     * "list" key; "tag" is stored next to it.
     */
    public static PlayerRankFragment newInstance(String tag, LinkedList<PlayerRankBean> list) {
        final PlayerRankFragment f = new PlayerRankFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("tag", tag);
        bundle.putSerializable("list", list);
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the bundle built by newInstance, because getArguments returns null for a fragment
        // created without arguments; the cast is unchecked, so a wrong type fails only when an
        // element is used.
        list = (List<PlayerRankBean>) getArguments().getSerializable("list");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setUserVisibleHint(true);
        // Covers a bundle with no "list" entry, so the adapter always gets a non-null list to back
        // it.
        if (list == null) {
            list = new ArrayList<>();
        }
        View view = inflater.inflate(R.layout.rank_list3, container, false);
        dataListAdapter = new PlayerRankListAdapter(getActivity(), R.layout.rank_inflater, list);
        // ListFragment needs the ListView in a custom layout to carry android.R.id.list.
        listView = (ListView) view.findViewById(android.R.id.list);
        // Constants.ThemeColor getters read APP_THEME_COLOR, so the global is set before the
        // divider colour is taken; with no settingVO the black theme is used.
        if (MainTabActivity.settingVO != null && MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE) {
            Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
        } else {
            Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
        }
        ColorDrawable d = new ColorDrawable(Constants.ThemeColor.getListDivierColor());
        listView.setDivider(d);
        // One-pixel divider in the theme's divider colour.
        listView.setDividerHeight(1);
        listView.setAdapter(dataListAdapter);
        dataListAdapter.notifyDataSetChanged();
        return view;
    }

    /**
     * Caches a row's child views in the row's tag, so recycled rows skip the findViewById calls.
     */
    static class PlayerViewHolder {
        ImageView iv1;
        TextView tv1;
        TextView tv2;
        TextView tv3;
        TextView tv4;
        LinearLayout ll1;
    }

    /**
     * Binds PlayerRankBean rows to player_rank_inflater, which getView inflates in place of the
     * layout id given to the constructor.
     */
    class PlayerRankListAdapter extends ArrayAdapter<PlayerRankBean> {
        private List<PlayerRankBean> mDataList;
        LayoutInflater inflater;
        private Context mContext;

        public PlayerRankListAdapter(Context context, int textViewResourceId, List<PlayerRankBean> list) {
            super(context, textViewResourceId, list);
            mContext = context;
            mDataList = list;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * Refills the shared list in place: with type 1 it keeps only beans whose player type
         * equals "타자" (batter), ignoring case; any other type keeps every other bean. Each element
         * is cast to PlayerRankBean, so a different IUrlUseBean type throws ClassCastException.
         * The adapter is not notified here, so callers must call notifyDataSetChanged for the
         * ListView to redraw.
         */
        public void setmDataList(List<IUrlUseBean> list, int type) {//type = 1 타자
            mDataList.clear();
            for (int i = 0; i < list.size(); i++) {
                PlayerRankBean pRb = (PlayerRankBean) list.get(i);
                if (type == 1) {
                    if ("타자".equalsIgnoreCase(pRb.getPlayerType())) {
                        mDataList.add(pRb);
                    }
                } else {
                    if (!"타자".equalsIgnoreCase(pRb.getPlayerType())) {
                        mDataList.add(pRb);
                    }
                }
            }
        }

        /**
         * Reuses the convertView and its tagged holder when one is given, otherwise inflates a row
         * and tags it. It then applies theme colours, looks up the bean by position, attaches a
         * click handler and fills the texts. Rank "1" rows get bold text and a red rank.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            PlayerViewHolder holder = null;
            PlayerRankBean playerBean = null;
            try {
                if (convertView != null) {
                    holder = (PlayerViewHolder) convertView.getTag();
                } else {
                    holder = new PlayerViewHolder();
                    view = inflater.inflate(R.layout.player_rank_inflater, parent, false);
                    holder.tv1 = (TextView) view.findViewById(R.id.rank);
                    holder.tv2 = (TextView) view.findViewById(R.id.player);
                    holder.tv3 = (TextView) view.findViewById(R.id.text3);
                    holder.tv4 = (TextView) view.findViewById(R.id.rank_number);
                    holder.ll1 = (LinearLayout) view.findViewById(R.id.player_rank_inflate_linear);
                    holder.iv1 = (ImageView) view.findViewById(R.id.iv1);
                    view.setTag(holder);
                }

                // Sets the theme again for each row so the colours follow settingVO if it changed
                // after onCreateView.
                if (MainTabActivity.settingVO != null && MainTabActivity.settingVO.getThemeColor() == Constants.ThemeColor.WHITE) {
                    Constants.APP_THEME_COLOR = Constants.ThemeColor.WHITE;
                } else {
                    Constants.APP_THEME_COLOR = Constants.ThemeColor.BLACK;
                }
                view.setBackgroundResource(Constants.ThemeColor.getListItemBoxId());
                holder.tv1.setTextColor(Constants.ThemeColor.getListItemFont());
                holder.tv2.setTextColor(Constants.ThemeColor.getListItemFont());
                holder.tv3.setTextColor(Constants.ThemeColor.getListItemFont());
                holder.tv4.setTextColor(Constants.ThemeColor.getListItemFont());

                // Reset on every bind so a recycled row never keeps a visible ll1.
                holder.ll1.setVisibility(View.GONE);
                // Positions past the end leave playerBean null: no click handler is set, the
                // second block throws on getIdx and its empty catch returns the view as inflated
                // or recycled.
                if(mDataList.size() > position){
                    playerBean = mDataList.get(position);
                }
                if(playerBean != null) {

                    // A new listener on every bind captures this row's position, so a recycled
                    // view always opens the player it now shows.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Rejects a missing list, an out-of-range position or an empty
                                // player id with a generic error toast instead of starting the
                                // activity.
                                if (list == null || list.size() < 1 || list.size() <= position || list.get(position).getPlayerId() == null || list.get(position).getPlayerId().length() < 1) {
                                    Toast.makeText(getContext(), "오류가 발생하였습니다.", Toast.LENGTH_LONG).show();
                                    return;
                                }
                                Intent i = new Intent(getActivity(), SiteWebViewActivity.class);
                                // NEW_TASK lets the activity start from this context; CLEAR_TOP
                                // removes activities above an existing SiteWebViewActivity in the
                                // stack.
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("inflowType", "stat");
                                i.putExtra("playerId", list.get(position).getPlayerId());
                                startActivity(i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                if (playerBean.getIdx() < 1) {
                    holder.ll1.setVisibility(View.GONE);
                }
                // Compared as a string, so every bean whose rank is "1" is emphasised; the else
                // branch clears the bold flag that a recycled row may still carry.
                if("1".equals(playerBean.getRank())) {
                    holder.tv1.setPaintFlags(holder.tv1.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                    holder.tv1.setTextColor(Color.RED);

                    holder.tv2.setPaintFlags(holder.tv2.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                    holder.tv3.setPaintFlags(holder.tv2.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                    holder.tv4.setPaintFlags(holder.tv4.getPaintFlags() | Paint.FAKE_BOLD_TEXT_FLAG);
                } else {
                    holder.tv1.setPaintFlags(holder.tv1.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
                    holder.tv2.setPaintFlags(holder.tv2.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
                    holder.tv3.setPaintFlags(holder.tv3.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
                    holder.tv4.setPaintFlags(holder.tv4.getPaintFlags() & ~Paint.FAKE_BOLD_TEXT_FLAG);
                }
                holder.tv1.setText(playerBean.getRank());
                holder.tv1.setContentDescription(playerBean.getRank()+ "위");

                // Strips spaces from the name and cleans the team text, e.g. "(KIA) " becomes
                // "KIA", then "기아".
                holder.tv2.setText(playerBean.getPlayerName().replace(" ", ""));
                holder.tv3.setText(playerBean.getPlayerTeam().replace("(","").replace(")","").trim().replace("KIA", "기아"));
                holder.tv4.setText(playerBean.getRankNumber());
                // Screen readers hear the rank name followed by the number instead of the bare
                // number.
                holder.tv4.setContentDescription(playerBean.getRankName()+""+playerBean.getRankNumber());

                if(playerBean.getImgUrl() != null && playerBean.getImgUrl().length() > 0 ) {
                }

            } catch (Exception e) {
            }
            return view;
        }

        /**
         * Maps a rank-type code such as "hr" or "list_obp" to its Korean label, ignoring case;
         * unknown codes give an empty string.
         */
        public String getNameOfRankType(String type) {
            if ("wra".equalsIgnoreCase(type)) {
                return "승률";
            } else if ("hold".equalsIgnoreCase(type)) {
                return "홀드";
            } else if ("save".equalsIgnoreCase(type)) {
                return "세이브";
            } else if ("k".equalsIgnoreCase(type)) {
                return "탈삼진";
            } else if ("avg".equalsIgnoreCase(type)) {
                return "방어율";
            } else if ("win".equalsIgnoreCase(type)) {
                return "다승";
            } else if ("hit".equalsIgnoreCase(type)) {
                return "최다안타";
            } else if ("sb".equalsIgnoreCase(type)) {
                return "도루";
            } else if ("run".equalsIgnoreCase(type)) {
                return "득점";
            } else if ("rbi".equalsIgnoreCase(type)) {
                return "타점";
            } else if ("hr".equalsIgnoreCase(type)) {
                return "홈런";
            } else if ("era".equalsIgnoreCase(type)) {
                return "타율";
            } else if ("list_slg".equalsIgnoreCase(type)) {
                return "장타율";
            } else if ("list_obp".equalsIgnoreCase(type)) {
                return "출루율";
            }
            return "";
        }

        /**
         * Maps a rank-type code to a pitcher or batter label, ignoring case; codes not listed,
         * such as "list_slg", are returned unchanged.
         */
        private String getPlayerType(String rankType) {
            if ("wra".equalsIgnoreCase(rankType)) {
                return "투수";
            } else if ("hold".equalsIgnoreCase(rankType)) {
                return "투수";
            } else if ("save".equalsIgnoreCase(rankType)) {
                return "투수";
            } else if ("k".equalsIgnoreCase(rankType)) {
                return "투수";
            } else if ("avg".equalsIgnoreCase(rankType)) {
                return "투수";
            } else if ("win".equalsIgnoreCase(rankType)) {
                return "투수";
            } else if ("hit".equalsIgnoreCase(rankType)) {
                return "타자";
            } else if ("sb".equalsIgnoreCase(rankType)) {
                return "타자";
            } else if ("run".equalsIgnoreCase(rankType)) {
                return "타자";
            } else if ("rbi".equalsIgnoreCase(rankType)) {
                return "타자";
            } else if ("hr".equalsIgnoreCase(rankType)) {
                return "타자";
            } else if ("era".equalsIgnoreCase(rankType)) {
                return "타자";
            }
            return rankType;
        }
    }
}
