/*
 * Feeds a RecyclerView with a mixed list of board posts (BoardVO), game reviews (ReviewVO) and
 * game vote entries (GameVoteMemberVO), choosing a layout and holder for each item's class.
 * getItemViewType maps each item to one of three view-type constants, onCreateViewHolder inflates
 * the matching layout and wires click handlers that report to one shared
 * AdapterView.OnItemClickListener, and onBindViewHolder fills the holder from the item at that
 * position. The list given to the constructor is kept by reference, and replaceItems edits it in
 * place with per-position notifications, so the caller's list and the displayed rows stay in step.
 */
package wan.app.market.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import wan.app.kbo.CommunityBoardMainActivity;
import wan.app.kbo.R;
import wan.app.market.model.BoardVO;
import wan.app.market.model.GameVoteMemberVO;
import wan.app.market.model.ReviewVO;

public class CardRecyclerViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These values are returned by getItemViewType and read back in onCreateViewHolder; any other
     * class of item falls back to VIEW_TYPE_BOARD.
     */
    public static final int VIEW_TYPE_BOARD = 1;
    public static final int VIEW_TYPE_GAMEREVIEW = 2;
    public static final int VIEW_TYPE_GAMEVOTE = 3;
    Context context;
    List<T> articleList;
    /**
     * Only stored and returned for callers; nothing in this adapter reads it.
     */
    private boolean isMoreLoading = false;

    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * The list is not copied, so replaceItems mutates the caller's own list object.
     */
    public CardRecyclerViewAdapter(Context context, List<T> articleList) {
        this.context = context;
        this.articleList = articleList;
    }

    public boolean isMoreLoading(){
        return isMoreLoading;
    }

    public void setMoreLoading(boolean isMoreLoading){
        this.isMoreLoading = isMoreLoading;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Merges the new items into the existing list position by position instead of swapping the
     * whole list, so only the changed, removed or inserted rows are redrawn. With 5 current items
     * and 3 new ones, positions 0 to 2 are overwritten and positions 4 then 3 are removed; with 5
     * current and 7 new, positions 0 to 4 are overwritten and 5 and 6 are appended. If either list
     * is null nothing happens.
     */
    public void replaceItems(List<T> items){
        if( this.articleList != null && items != null ){
            int ai = 0,i=0;
            int alistsize = articleList.size();
            int ilistsize = items.size();
            // An empty replacement clears everything and refreshes the whole view in one call
            // rather than removing rows one by one.
            if( ilistsize < 1 ){
                this.articleList.clear();
                notifyDataSetChanged();
            }else {
                T curitem = null;
                while (ai < alistsize) {
                    if (ilistsize > ai) {
                        curitem = items.get(ai);
                        try {
                            // BoardVO items get their community bean from
                            // CommunityBoardMainActivity.metaMap, keyed by board manage sequence,
                            // before being stored; any exception in that lookup is swallowed so
                            // the item is still stored without it.
                            if (curitem instanceof BoardVO) {
                                BoardVO vo = (BoardVO) curitem;
                                if( CommunityBoardMainActivity.metaMap.containsKey(vo.getBoardManageSeq())) {
                                    vo.setCommunityMainBean(CommunityBoardMainActivity.metaMap.get(vo.getBoardManageSeq()));
                                }
                            }
                        }catch(Exception e){}

                        this.articleList.set(ai, curitem);
                        // The item is passed as the change payload, so a bound holder receives a
                        // partial-update notice for that row.
                        notifyItemChanged(ai, curitem);
                    }
                    ai++;
                }
                if (alistsize > ilistsize) {
                    i = alistsize;
                    // Removal runs from the last index down to the new size, so each remove leaves
                    // the indices still to be removed unchanged; going upward would shift the
                    // later rows.
                    while (--i >= ilistsize) {
                        this.articleList.remove(i);
                        notifyItemRemoved(i);
                    }
                } else {
                    ai = alistsize;
                    // The enrichment step repeats here for items beyond the old length, since the
                    // first loop only visited positions the old list already had.
                    while (ai < ilistsize) {
                        curitem = items.get(ai);
                        try {
                            if (curitem instanceof BoardVO) {
                                BoardVO vo = (BoardVO) curitem;
                                if( CommunityBoardMainActivity.metaMap.containsKey(vo.getBoardManageSeq())) {
                                    vo.setCommunityMainBean(CommunityBoardMainActivity.metaMap.get(vo.getBoardManageSeq()));
                                }
                            }
                        }catch(Exception e){}
                        this.articleList.add(curitem);
                        notifyItemInserted(ai);
                        ai++;
                    }
                }
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // A null list still yields the board type so the method itself does not fail.
        if( articleList == null ) return VIEW_TYPE_BOARD;
        Object item = articleList.get(position);
        if( item instanceof BoardVO ) return VIEW_TYPE_BOARD;
        else if ( item instanceof ReviewVO ) return VIEW_TYPE_GAMEREVIEW;
        else if ( item instanceof GameVoteMemberVO ) return VIEW_TYPE_GAMEVOTE;
        return VIEW_TYPE_BOARD;
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each branch inflates one layout, builds its holder and attaches click listeners; the
        // final else mirrors the board branch, so an unexpected view type still gets a board card.
        if( viewType == VIEW_TYPE_GAMEVOTE ) {
            View view = (View) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.game_vote_inflater, parent, false);
            GameVoteViewHolder vh = new GameVoteViewHolder(view);
            // The holder is captured as final so each click handler can ask for its position at
            // click time; getAdapterPosition reflects the row the holder is currently showing
            // after recycling, not the row it was created for.
            final RecyclerView.ViewHolder vh2 = (RecyclerView.ViewHolder) vh;
            view.findViewById(R.id.relative_layout1).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // Clicks go to the shared listener with a null parent view, the view that
                        // was tapped and the holder's current position and item id; with no
                        // listener set the tap is ignored, and any exception from the listener is
                        // only printed.
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(null, v, vh2.getAdapterPosition(), vh2.getItemId());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            return vh;
        }else if( viewType == VIEW_TYPE_GAMEREVIEW ) {
            View view = (View) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.game_review_inflater, parent, false);
            GameReviewViewHolder vh = new GameReviewViewHolder(view);

            final RecyclerView.ViewHolder vh2 = (RecyclerView.ViewHolder) vh;
            view.findViewById(R.id.relative_layout1).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(null, v, vh2.getAdapterPosition(), vh2.getItemId());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            return vh;
        }else if( viewType == VIEW_TYPE_BOARD ){

            View view = (View) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.community_card_view, parent, false);
            BoardViewHolder vh = new BoardViewHolder(view);

            final RecyclerView.ViewHolder vh2 = (RecyclerView.ViewHolder) vh;
            // Board cards forward taps from three areas (the link area, the title and the content)
            // to the same listener, which can tell them apart by the view it receives.
            view.findViewById(R.id.ll_link).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(null, v, vh2.getAdapterPosition(), vh2.getItemId());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            view.findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(null, v, vh2.getAdapterPosition(), vh2.getItemId());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            view.findViewById(R.id.tv_content).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if(itemClickListener != null)
                            itemClickListener.onItemClick(null ,v, vh2.getAdapterPosition(), vh2.getItemId());
                    } catch ( Exception ex ){
                        ex.printStackTrace();
                    }
                }
            });
            return vh;
        }else{
            View view = (View) LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.community_card_view, parent, false);
            BoardViewHolder vh = new BoardViewHolder(view);

            final RecyclerView.ViewHolder vh2 = (RecyclerView.ViewHolder) vh;
            view.findViewById(R.id.ll_link).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(null, v, vh2.getAdapterPosition(), vh2.getItemId());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            view.findViewById(R.id.tv_title).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if (itemClickListener != null)
                            itemClickListener.onItemClick(null, v, vh2.getAdapterPosition(), vh2.getItemId());
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });

            view.findViewById(R.id.tv_content).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        if(itemClickListener != null)
                            itemClickListener.onItemClick(null ,v, vh2.getAdapterPosition(), vh2.getItemId());
                    } catch ( Exception ex ){
                        ex.printStackTrace();
                    }
                }
            });
            return vh;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // Dispatch compares simple class names, which works because the three holder classes have
        // distinct names and no subclasses are created here.
        if( holder.getClass().getSimpleName().equals( BoardViewHolder.class.getSimpleName() ) ) {
            final BoardViewHolder vh = (BoardViewHolder) holder;

            // Each branch also checks the item's class, so a mismatched holder and item leaves the
            // row unchanged rather than throwing a cast error.
            Object item = articleList.get(position);
            if( item instanceof BoardVO ) {
                BoardVO vo = (BoardVO) item;

                try {
                    vh.tv_title.setText(vo.getTitle());
                    vh.tv_content.setText(vo.getContents());
                    // A board post with no community bean shows an empty writer name and no icon.
                    vh.tv_writer.setText(vo.getCommunityMainBean() != null ? String.valueOf(vo.getCommunityMainBean().getBoardName()) : "");
                    vh.tv_date.setText(String.valueOf(vo.getCreateDate()));
                    // The count is wrapped in parentheses and the exact text "(0)" is stripped, so
                    // a count of 0 shows the bare label while 12 shows the label followed by
                    // "(12)"; a count of 10 keeps "(10)" because it does not contain "(0)".
                    vh.recommend.setText(("추천(" + vo.getRecommendCnt() + ")").replace("(0)",""));
                    vh.comment.setText(("댓글(" + vo.getCommentCnt() + ")").replace("(0)", ""));

                    // The icon request is limited to 100 by 50 pixels, fit inside the view and
                    // cached on disk; visibility is set in both branches because a recycled holder
                    // may still show a previous row's icon.
                    String icurl = vo.getCommunityMainBean() != null ? vo.getCommunityMainBean().getIconUrl() : null;
                    if (icurl != null && icurl.trim().length() > 0) {
                        Glide
                                .with(context)
                                .asBitmap().load(icurl)
                                .apply(new RequestOptions().fitCenter().override(100, 50).diskCacheStrategy(DiskCacheStrategy.ALL))
                                .into(vh.iv_icon);
                        vh.iv_icon.setVisibility(View.VISIBLE);
                    } else {
                        vh.iv_icon.setVisibility(View.GONE);
                    }


                    // The attachment image loads with a 30% size thumbnail first and is hidden
                    // when there is no file name; its own try block keeps a failure here from
                    // undoing the texts already set.
                    try {
                        String upfile = vo.getFileName();
                        if (upfile != null && upfile.trim().length() > 0) {
                            Glide
                                    .with(context)
                                    .asBitmap().load(upfile)
                                    .thumbnail(0.3f)
                                    .into(vh.iv1);
                            vh.iv1.setVisibility(View.VISIBLE);
                        } else {
                            vh.iv1.setVisibility(View.GONE);
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        }else  if( holder.getClass().getSimpleName().equals( GameReviewViewHolder.class.getSimpleName() ) ) {
            final GameReviewViewHolder vh = (GameReviewViewHolder) holder;
            Object item = articleList.get(position);
            if( item instanceof ReviewVO ) {
                ReviewVO vo = (ReviewVO) item;

                // The highlight border is set or cleared on every bind so a recycled holder does
                // not keep another row's highlight.
                if( vo.isMine() ) {
                    vh.ll.setBackgroundResource(R.drawable.border_color1);
                }else{
                    vh.ll.setBackground(null);
                }
                vh.tv_comment.setText(vo.getContents() !=null?vo.getContents():"");
                // The score is halved to fit the rating bar, so a score of 7 shows 3.5 and a score
                // of 10 shows 5.
                vh.rating_bar1.setRating(vo.getScore().intValue()/2f);
                vh.tv_nick_name.setText(String.valueOf(vo.getCreateName()));
                vh.tv_date.setText(String.valueOf(vo.getCreateDate()));
            }
        }else  if( holder.getClass().getSimpleName().equals( GameVoteViewHolder.class.getSimpleName() ) ) {
            final GameVoteViewHolder vh = (GameVoteViewHolder) holder;
            Object item = articleList.get(position);
            if( item instanceof GameVoteMemberVO ) {
                GameVoteMemberVO vo = (GameVoteMemberVO) item;

                if( vo.isMine() ) {
                    vh.ll.setBackgroundResource(R.drawable.border_color1);
                }else{
                    vh.ll.setBackground(null);
                }
                vh.tv_comment.setText(vo.getContents() !=null?vo.getContents():"");
                vh.tv_nick_name.setText(String.valueOf(vo.getCreateName()));
                vh.tv_date.setText(String.valueOf(vo.getCreateDate()));
                // The chosen answer is compared with each question ignoring case: a match with
                // question 1 uses the first circle background, a match with question 2 the second,
                // and anything else the third.
                if( vo.getQuestion1() != null &&  vo.getQuestion1().equalsIgnoreCase(vo.getAnswer1())){

                    vh.tv_answer1.setBackgroundResource(R.drawable.circle_drawable_color1);
                    vh.tv_answer1.setText(vo.getAnswer1()==null?"내용없음":vo.getAnswer1());
                }else if( vo.getQuestion2() != null &&  vo.getQuestion2().equalsIgnoreCase(vo.getAnswer1())){
                    vh.tv_answer1.setBackgroundResource(R.drawable.circle_drawable_color2);
                    vh.tv_answer1.setText(vo.getAnswer1()==null?"":vo.getAnswer1());
                }else{
                    vh.tv_answer1.setBackgroundResource(R.drawable.circle_drawable_color3);
                    vh.tv_answer1.setText(vo.getAnswer1()==null?"":vo.getAnswer1());
                }

                // When the hit count is positive the answer text set above is replaced by the
                // formatted hit message, keeping the background picked above.
                if( vo.getHit1().intValue() > 0 )
                    vh.tv_answer1.setText(vo.getAnswer1() != null ?(String.format("%s 적중!",vo.getAnswer1()) ):"");
            }
        }
    }

    @Override
    public int getItemCount() {
        return articleList.size();
    }

    /**
     * Inner holder classes look up their views once at creation so binding does not repeat
     * findViewById for each row.
     */
    public class BoardViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_content;
        TextView tv_writer;
        TextView tv_date;
        TextView recommend;
        TextView comment;
        ImageView iv1;
        ImageView iv_icon;
        CardView cv;
        public BoardViewHolder(View cardView) {
            super(cardView);
            tv_title = (TextView) cardView.findViewById(R.id.tv_title);
            tv_date = (TextView) cardView.findViewById(R.id.tv_date);
            tv_content = (TextView) cardView.findViewById(R.id.tv_content);
            // The writer text is bound to the view whose id is tv_name.
            tv_writer = (TextView) cardView.findViewById(R.id.tv_name);
            recommend = (TextView) cardView.findViewById(R.id.recommend);
            comment = (TextView) cardView.findViewById(R.id.comment);
            iv1 = (ImageView) cardView.findViewById(R.id.iv1);
            iv_icon = (ImageView) cardView.findViewById(R.id.iv_icon);
            cv= (CardView) cardView.findViewById(R.id.cv);

        }
    }

    public class GameReviewViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        TextView tv_comment;
        TextView tv_nick_name;

        RatingBar rating_bar1;
        LinearLayout ll;
        public GameReviewViewHolder(View cardView) {
            super(cardView);
            rating_bar1 = (RatingBar) cardView.findViewById(R.id.rating_bar1);
            tv_comment = (TextView) cardView.findViewById(R.id.tv_comment);
            tv_nick_name = (TextView) cardView.findViewById(R.id.tv_nick_name);
            tv_date = (TextView) cardView.findViewById(R.id.tv_date);
            ll= (LinearLayout) cardView.findViewById(R.id.ll);

        }
    }

    public class GameVoteViewHolder extends RecyclerView.ViewHolder {
        TextView tv_date;
        TextView tv_comment;
        TextView tv_nick_name;
        TextView tv_answer1;
        LinearLayout ll;
        public GameVoteViewHolder(View cardView) {
            super(cardView);
            tv_answer1 = (TextView) cardView.findViewById(R.id.tv_answer1);
            tv_comment = (TextView) cardView.findViewById(R.id.tv_comment);
            tv_nick_name = (TextView) cardView.findViewById(R.id.tv_nick_name);
            tv_date = (TextView) cardView.findViewById(R.id.tv_date);
            ll= (LinearLayout) cardView.findViewById(R.id.ll);

        }
    }


}
