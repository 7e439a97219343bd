/*
 * Shows practice papers as RecyclerView cards, each holding a ListView of its passages. Each card
 * gets a title, a passage count, a divider and a passage list whose height is fixed to fit every
 * row. A passage tap goes from PassageListAdapter's listener to this adapter. The adapter adds the
 * paper's name and the chosen QuestItems and reports them through PassageSelectListener. setPapers
 * and addPapers only swap or extend the list, so callers must call notifyDataSetChanged
 * afterwards.
 */
package com.alsatia.ielts.ui.tpo;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.practice.Papers;
import com.alsatia.ielts.model.practice.QuestItems;

import java.util.ArrayList;

public class PaperListAdapter extends RecyclerView.Adapter {

    private PassageSelectListener passageSelectListener;
    private LayoutInflater inflater;
    private ArrayList<Papers> papers;
    /**
     * Passed unchanged to each card's PassageListAdapter, which uses it to choose the difficulty
     * and progress display.
     */
    private int listType;

    public PaperListAdapter(Context mContext, ArrayList<Papers> data, int listType) {
        inflater = LayoutInflater.from(mContext);
        papers = data;
        this.listType = listType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaperViewHolder(inflater.inflate(R.layout.item_practice_list, null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Each holder keeps one PassageListAdapter for its whole life. Binding replaces that
        // adapter's items with this paper's passages.
        final PaperViewHolder paperViewHolder = (PaperViewHolder) holder;
        //试卷标题
        paperViewHolder.getTitleView().setText(papers.get(position).getSysPaperName());
        //文章大小
        paperViewHolder.getSizeView().setText("共\b" + papers.get(position).getSysReadingPassages().size() + "\b篇");
        //设置数据...
        paperViewHolder.passageAdapter.setItems(papers.get(position).getSysReadingPassages());
        // Setting the adapter again makes the ListView re-read the items, because setItems itself
        // triggers no change notification.
        paperViewHolder.passageList.setAdapter(paperViewHolder.passageAdapter);
        //点击了进入哪个活动
        paperViewHolder.passageAdapter.setOnItemClickListener(new PassageListAdapter.PassageClickListener() {
            @Override
            public void onPassageClick(String passageName, int selectedIndex) {
                // The callback is read at tap time, so a listener set after binding still receives
                // taps. Position is the one captured at bind time.
                if(passageSelectListener!=null){
                    passageSelectListener.onPassageSelected(papers.get(position).getSysPaperName() + " " + passageName, papers.get(position).getSysReadingPassages().get(selectedIndex));
                }
            }
        });
        //分割块
        paperViewHolder.setDividerVisible(position == 0);
        //重制实际高度
        int totalHeight = 0;
        // Every passage row is built and measured up front, so the ListView can be sized to show
        // all rows without scrolling inside the card.
        for (int i = 0; i < paperViewHolder.passageAdapter.getCount(); i++) {
            View listItem = paperViewHolder.passageAdapter.getView(i, null, paperViewHolder.passageList);
            // measure(0, 0) passes UNSPECIFIED for both dimensions, so each row reports its
            // natural height.
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        // Height is the sum of the rows plus one divider between each pair. For example, three
        // 100px rows with a 2px divider give 300 + 2 × 2 = 304.
        ViewGroup.LayoutParams params = paperViewHolder.passageList.getLayoutParams();
        //+divider 的总高度
        params.height = totalHeight + (paperViewHolder.passageList.getDividerHeight() * (paperViewHolder.passageList.getCount() - 1));
        paperViewHolder.passageList.setLayoutParams(params);
    }

    @Override
    public int getItemCount() {
        // Counts whatever list was last given to setPapers or the constructor.
        return papers.size();
    }

    public void setPapers(ArrayList<Papers> papers) {
        this.papers = papers;
    }

    /**
     * Appends into the list already held, which is the same object the caller passed in, so the
     * caller's list grows too.
     */
    public void addPapers(ArrayList<Papers> papers){
        this.papers.addAll(papers);
    }

    public void setPassageSelectListener(PassageSelectListener listener) {
        this.passageSelectListener = listener;
    }

    /**
     * 回调
     */
    public interface PassageSelectListener {
        void onPassageSelected(String title, QuestItems items);
    }

    /**
     * Kept as an inner class so the constructor can read the adapter's listType when it creates
     * the nested PassageListAdapter.
     */
    public class PaperViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView sizeView;
        private View divider;

        private ListView passageList;
        private PassageListAdapter passageAdapter;

        public PaperViewHolder(View itemView) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_tpo_name);
            divider = itemView.findViewById(R.id.suspension_item);
            sizeView = (TextView) itemView.findViewById(R.id.tv_passages_size);
            //文章表
            passageList = (ListView) itemView.findViewById(R.id.lv_passages);
            //适配器
            passageAdapter = new PassageListAdapter(itemView.getContext(),
                    new ArrayList<QuestItems>(), listType);
        }

        public TextView getTitleView() {
            return titleView;
        }

        public TextView getSizeView() {
            return sizeView;
        }

        /**
         * 设置divider显示，为true时隐藏divider
         */
        public void setDividerVisible(boolean visible){
            // Passing true hides the divider. onBindViewHolder passes position == 0, so only the
            // first card has no divider.
            if(visible){
                divider.setVisibility(View.GONE);
            }else{
                divider.setVisibility(View.VISIBLE);
            }
        }
    }


}
