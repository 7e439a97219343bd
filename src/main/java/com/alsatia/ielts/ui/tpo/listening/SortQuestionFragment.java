/*
 * Shows an ordering question whose choices the user arranges by vertical drag. initView builds the
 * numbered question header and, when an answer is saved, reorders the choices to match it and
 * marks each position right or wrong against the system answer. Before the adapter is filled, the
 * page may open the answer layout. On submit, setResultListener stores the adapter's current order
 * as the user answer. When showChoiceLayout runs with ready unset, it marks the page complete,
 * which enables next, and shows a one-time drag guide overlaid through WindowManager.
 */
package com.alsatia.ielts.ui.tpo.listening;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alsatia.ielts.R;
import com.alsatia.ielts.model.ChoiceData;
import com.alsatia.ielts.ui.tpo.TabSelectionCallback;
import com.alsatia.ielts.ui.tpo.reading.PassageHighlighter;

import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceHelper;
import unnamed.StringUtils;

/**
 * 排序题型
 */
public class SortQuestionFragment extends ListeningBaseFragment {
    /**
     * Set only by showChoiceLayout; the page counts as complete once the choices are shown,
     * whether or not they were reordered.
     */
    private boolean sortDone;

    private TextView questText, instructionsText;

    private SortOptionAdapter sortAdapter;
    private SortOptionAdapter.SortOptionViewHolder selectedHolder;

    private WindowManager windowManager;

    // 是否完成答题
    @Override
    public boolean isAnswerComplete() {
        return sortDone;
    }

    @Override
    public void markReady() {
        super.markReady();
    }

    @Override
    public void setResultListener(TabSelectionCallback resultListener) {
        // The answer is taken from the current order before the listener is handed on, so the
        // submission sees it.
        listeningQuestion.setUserAnswer(sortAdapter.getOrderedAnswer());
        super.setResultListener(resultListener);
    }

    @Override
    public void setAnswerVisible(boolean visible) {

    }

    @Override
    public int getLayoutRes2() {
        return R.layout.fragment_listening_sort;
    }

    @Override
    protected void initView(View rootView) {
        questText = (TextView) rootView.findViewById(R.id.quest);
        instructionsText = (TextView) rootView.findViewById(R.id.instructions);
        // Builds a prefix such as "(3/10) "; the span below greys exactly that prefix.
        String title = "(" + questionIndex + "/" + questionCount + ") ";
        SpannableString spannableQuest = PassageHighlighter.parseHighlights(
                title + listeningQuestion.getQuestText(),
                listeningQuestion.getSysListeningQuestID()).getText();
        spannableQuest.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_797979)),
                0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        questText.setText(spannableQuest);
        if (!StringUtils.isEmpty(listeningQuestion.getInstructions())) {
            instructionsText.setText(PassageHighlighter.parseHighlights(listeningQuestion.getInstructions(),
                    listeningQuestion.getSysListeningQuestID()).getText());
        } else {
            instructionsText.setVisibility(View.GONE);
        }

        // 选项
        String userAnswer = listeningQuestion.getUserAnswer();
        String sysAnswer = listeningQuestion.getSysAnswer();
        // Example: userAnswer "BAC" with sysAnswer "ABC" orders the choices B, A, C and marks
        // position 0 wrong (B vs A), 1 wrong (A vs B) and 2 right (C vs C). A choice matches a
        // character when its tag is that single letter.
        char[] sysAnswers = sysAnswer.toCharArray();
        if (!StringUtils.isEmpty(userAnswer)) {// 已解答
            List<ChoiceData> choiceDatas = new ArrayList<>();
            int i = 0;
            for (char c : userAnswer.toCharArray()) {
                for (ChoiceData choiceData : listeningQuestion.getQuestChoices()) {
                    if (String.valueOf(c).contains(choiceData.getChoiceTag())) {
                        // Positions beyond the system answer's length leave rightOption unchanged.
                        if (sysAnswers.length > i) {
                            choiceData.setRightOption(sysAnswers[i] == c);
                        }
                        choiceDatas.add(choiceData);
                    }
                }
                i++;
            }
            // Choices whose tags are absent from the user answer drop out of the list.
            listeningQuestion.setQuestChoices(choiceDatas);
            showChoiceLayout();
        } else if (ready) {// 新加载
            showChoiceLayout();
        }

        RecyclerView listView = (RecyclerView) rootView.findViewById(R.id.listview);
        listView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        listView.setNestedScrollingEnabled(false);
        sortAdapter = new SortOptionAdapter(getActivity());
        // The adapter receives the same ready flag as well as the choices, which are in saved
        // order when an answer exists.
        sortAdapter.setData(listeningQuestion.getQuestChoices(), ready);
        listView.setAdapter(sortAdapter);
        sortAdapter.notifyDataSetChanged();
        itemTouchHelper.attachToRecyclerView(listView);
    }

    @Override
    protected void showChoiceLayout() {
        super.showChoiceLayout();
        if (!ready) {
            sortDone = true;
            stateListener.onAnswerStateChanged(true);
            showSortGuide();
        }
    }

    private ItemTouchHelper itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            // Only vertical drags are allowed; swipe flags are zero, so user swipes never reach
            // onSwiped.
            final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            final int swipeFlags = 0;
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
            super.onSelectedChanged(viewHolder, actionState);
            if (viewHolder != null) {
                // The dragged holder is kept because the call at drop passes null, and the stored
                // holder is what gets its normal background back.
                selectedHolder = (SortOptionAdapter.SortOptionViewHolder) viewHolder;
                selectedHolder.setMoving(true);
                selectedHolder.itemView.setBackgroundResource(R.drawable.sort_select_item_bg);
            } else if (selectedHolder != null) {
                selectedHolder.setMoving(false);
                selectedHolder.itemView.setBackgroundResource(R.drawable.option_item_btn_selector);
            }
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            boolean swap = false;
            if (sortAdapter != null) {
                // The adapter reorders its data at once, and the item-moved notice follows in
                // onMoved, so the order is current whenever setResultListener reads it.
                sortAdapter.moveItem(viewHolder.getAdapterPosition(), target.getAdapterPosition());
                swap = true;
            }
            return swap;
        }

        @Override
        public void onMoved(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, int fromPos, RecyclerView.ViewHolder target, int toPos, int x, int y) {
            super.onMoved(recyclerView, viewHolder, fromPos, target, toPos, x, y);
            if (sortAdapter != null) {
                sortAdapter.notifyItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            }
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            if (sortAdapter != null) {
                sortAdapter.removeItem(viewHolder.getAdapterPosition());
            }
        }
    });

    public void showSortGuide() {
        // The flag is cleared before the guide shows, so the guide appears once for as long as the
        // preference is kept.
        if (PreferenceHelper.getBoolean(getContext(), "show_listening_sort_guide", true)) {
            PreferenceHelper.putBoolean2(getContext(), "show_listening_sort_guide", false);

            // 获取WindowManager
            windowManager = (WindowManager) audioActivity.getSystemService(Context.WINDOW_SERVICE);
            // 创建LayoutParams,设置位置，层级，宽和高
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            params.windowAnimations = 0;
            params.windowAnimations = R.style.fullscreen_imageview_anim;
            params.format = PixelFormat.RGBA_8888;
            // 加载布局
            final View view = View.inflate(audioActivity, R.layout.listening_question_sort_guide, null);
            // 讲View添加到WindowManager里面
            view.setFocusableInTouchMode(true);
            ImageView sortGuideFrame = (ImageView) view.findViewById(R.id.sort_guide_frame);
            AnimationDrawable animationDrawable = (AnimationDrawable) getResources().getDrawable(R.drawable.sort_guide_frame_anim);
            sortGuideFrame.setBackground(animationDrawable);
            animationDrawable.start();
            // The overlay sits in its own window, outside the fragment's views; only the back key
            // or a tap removes it.
            windowManager.addView(view, params);
            // 设置view布局焦点监听,监听返回键
            view.setOnKeyListener(new View.OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        windowManager.removeView(view);
                        return true;
                    }
                    return false;
                }
            });
            // 增加点击屏幕移除提示
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    windowManager.removeView(view);
                }
            });
        }
    }
}
