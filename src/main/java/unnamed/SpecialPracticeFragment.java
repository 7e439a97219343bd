/*
 * Shows practice categories as cards in a vertical list. Each card shows a tag, title, tips, a
 * "new" badge and a background chosen by question type. Tapping a card records an analytics event
 * and then, depending on the type string, opens a route through Navigator with the title in a
 * bundle or starts PhoneticMainActivity. The fragment and its inner adapter share one list object:
 * setQuestions refills it in place, and onLazyLoad tells the adapter to redraw.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.ielts.AnalyticsEvents;
import com.alsatia.ielts.BaseFragment2;
import com.alsatia.ielts.R;
import com.alsatia.ielts.model.HomeData;
import com.alsatia.phonetic.view.PhoneticMainActivity;
import com.alsatia.specialbreak.Navigator;

import java.util.ArrayList;
import java.util.List;

public class SpecialPracticeFragment extends BaseFragment2 {

    /**
     * Eight card backgrounds indexed by question type in onBindViewHolder. Index 0 also serves as
     * the fallback for types not listed there.
     */
    public int[] cardBackgrounds;
    private RecyclerView recyclerView;
    private QuestionAdapter adapter;
    private List<HomeData.Questions> questionList;

    public SpecialPracticeFragment() {
        questionList = new ArrayList<>();
        cardBackgrounds = new int[]{
                R.drawable.home_zxtp_card_bg_1,
                R.drawable.home_zxtp_card_bg_2,
                R.drawable.home_zxtp_card_bg_3,
                R.drawable.home_zxtp_card_bg_4,
                R.drawable.home_zxtp_card_bg_5,
                R.drawable.home_zxtp_card_bg_6,
                R.drawable.home_zxtp_card_bg_7,
                R.drawable.home_zxtp_card_bg_8,
        };
    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_special_practice;
    }

    @Override
    protected void initView(View inflate) {
        //题单listview
        recyclerView = inflate.findViewById(R.id.recycler_view);
        // The adapter receives questionList itself, not a copy, so this fragment's setQuestions
        // changes what the adapter reads.
        adapter = new QuestionAdapter(questionList);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnQuestionClickListener() {
            @Override
            public void onItemClick(int position, HomeData.Questions questions) {
                // The analytics event is tracked on every tap, including types that open nothing.
                trackEvent(AnalyticsEvents.ieltsApp24);
                Bundle bundle = new Bundle();
                // Every route gets the same bundle carrying the title. The S_SpeakingBook branch
                // ignores it and starts an activity directly, which requires getActivity to be
                // non-null.
                bundle.putString("title", questions.getQuestionTypeTitle());
                // A string switch compares with equals, so getQuestionType must be non-null. Two
                // pairs share a destination: L_WordDict and L_WordTrans open "/listening/list",
                // and S_SpeakingCard and S_GoldSpeaking open "/ielts_speak/list".
                switch (questions.getQuestionType()) {
                    case "L_WordDict":
                        Navigator.navigate("/listening/list", bundle);
                        break;
                    case "L_Glossaries":
                        Navigator.navigate("/listening/wordList", bundle);
                        break;
                    case "L_WordTrans":
                        Navigator.navigate("/listening/list", bundle);
                        break;
                    case "R_SenAnalysis":
                        Navigator.navigate("/read/senList", bundle);
                        break;
                    case "R_Grammar":
                        Navigator.navigate("/read/graList", bundle);
                        break;
                    case "W_SampleTraining":
                        Navigator.navigate("/write/phrase", bundle);
                        break;
                    case "W_WritingCard":
                        Navigator.navigate("/write/cardList", bundle);
                        break;
                    case "S_SpeakingCard":
                        Navigator.navigate("/ielts_speak/list", bundle);
                        break;
                    case "S_SpeakingBook":
                        Intent intent = new Intent(getActivity(), PhoneticMainActivity.class);
                        getActivity().startActivity(intent);
                        break;
                    case "S_GoldSpeaking":
                        Navigator.navigate("/ielts_speak/list", bundle);
                        break;
                    // These three types, and any type not listed, do nothing after the analytics
                    // event.
                    case "S_ExamAnalysis":
                        break;
                    case "W_ExamAnalysis":
                        break;
                    case "W_SenSchema":
                        break;
                }
            }
        });
    }

    /**
     * Refills the shared list in place instead of replacing it, which keeps the adapter's
     * reference valid. It does not redraw; rows change when onLazyLoad notifies the adapter. A
     * null argument makes addAll throw.
     */
    public void setQuestions(List<HomeData.Questions> questions) {
        questionList.clear();
        questionList.addAll(questions);
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
        // adapter stays null until initView has run, so a lazy load before then skips the refresh.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public class QuestionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        private List<HomeData.Questions> questions;
        private OnQuestionClickListener listener;

        QuestionAdapter(List<HomeData.Questions> list) {
            this.questions = list;
        }

        /**
         * Replaces the list reference. After this call, the fragment's setQuestions fills a list
         * that this adapter no longer reads.
         */
        public void setQuestions(List<HomeData.Questions> questions) {
            this.questions = questions;
            notifyDataSetChanged();
        }

        /**
         * 创建ViewHolder
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_special_practice_view, parent, false);
            view.setOnClickListener(this);
            QuestionViewHolder holder = new QuestionViewHolder(view);
            return holder;
        }

        /**
         * 绑定viewholder
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (questions.size() > 0) {
                QuestionViewHolder questionViewHolder = (QuestionViewHolder) holder;
                HomeData.Questions questionItem = questions.get(position);
                questionViewHolder.tvName.setText(questionItem.getQuestionTag());
                questionViewHolder.tvTitle.setText(questionItem.getQuestionTypeTitle());
                questionViewHolder.tvSubtitle.setText(questionItem.getQuestionTips());
                // Any isNew value other than 0 shows the badge.
                if (questionItem.getIsNew() == 0) {
                    questionViewHolder.ivNew.setVisibility(View.GONE);
                } else {
                    questionViewHolder.ivNew.setVisibility(View.VISIBLE);
                }
                // getQuestionType must be non-null here. "R_Grammar" takes index 5, while
                // "L_WordDict" falls through to the last branch and shares index 0 with
                // "L_Glossaries".
                if (questionItem.getQuestionType().equals("L_Glossaries")) {
                    questionViewHolder.llNameLeft.setBackgroundResource(cardBackgrounds[0]);
                } else if (questionItem.getQuestionType().equals("L_WordTrans")) {
                    questionViewHolder.llNameLeft.setBackgroundResource(cardBackgrounds[1]);
                } else if (questionItem.getQuestionType().equals("S_SpeakingBook")) {
                    questionViewHolder.llNameLeft.setBackgroundResource(cardBackgrounds[2]);
                } else if (questionItem.getQuestionType().equals("S_SpeakingCard")) {
                    questionViewHolder.llNameLeft.setBackgroundResource(cardBackgrounds[3]);
                } else if (questionItem.getQuestionType().equals("R_SenAnalysis")) {
                    questionViewHolder.llNameLeft.setBackgroundResource(cardBackgrounds[4]);
                } else if (questionItem.getQuestionType().equals("R_Grammar")) {
                    questionViewHolder.llNameLeft.setBackgroundResource(cardBackgrounds[5]);
                } else if (questionItem.getQuestionType().equals("W_SampleTraining")) {
                    questionViewHolder.llNameLeft.setBackgroundResource(cardBackgrounds[6]);
                } else if (questionItem.getQuestionType().equals("W_WritingCard")) {
                    questionViewHolder.llNameLeft.setBackgroundResource(cardBackgrounds[7]);
                } else {
                    questionViewHolder.llNameLeft.setBackgroundResource(cardBackgrounds[0]);
                }
                questionViewHolder.itemView.setTag(position);
            }
        }

        /**
         * 得到数据源数量
         */
        @Override
        public int getItemCount() {
            // This count expects a non-null list. The fragment's list is created in its
            // constructor, so it starts empty rather than null.
            return questions.size();
        }

        /**
         * item点击事件
         */
        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The position is the tag stored on this view during its latest binding.
                int position = (int) v.getTag();
                listener.onItemClick(position, questions.get(position));
            }
        }

        public void setOnItemClickListener(OnQuestionClickListener listener) {
            this.listener = listener;
        }

        private class QuestionViewHolder extends RecyclerView.ViewHolder {
            TextView tvTitle;
            TextView tvSubtitle;
            TextView tvName;
            /**
             * Held as a plain View because only its background is set.
             */
            View llNameLeft;
            ImageView ivNew;

            QuestionViewHolder(View view) {
                super(view);
                tvTitle = view.findViewById(R.id.tv_title);
                tvSubtitle = view.findViewById(R.id.tv_subtitle);
                tvName = view.findViewById(R.id.tv_name);
                llNameLeft = view.findViewById(R.id.ll_name_left);
                ivNew = view.findViewById(R.id.iv_new);
            }
        }
    }

    /**
     * Declared on the fragment and implemented in initView, where the tapped question's type
     * selects the destination.
     */
    public interface OnQuestionClickListener {
        void onItemClick(int position, HomeData.Questions questions);
    }
}
