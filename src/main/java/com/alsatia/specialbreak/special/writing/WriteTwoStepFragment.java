/*
 * Shows each paragraph of a writing task as guidance plus an answer through WriteTwoStepAdapter.
 * newInstance stores the paragraph list and itemType in the arguments, onCreate reads them back,
 * and initViews turns each paragraph into a WriteTwoStepRecyItemData in stepItems.
 * applyUserAnswers can later replace the rows with answers supplied by the caller. Because the
 * adapter holds stepItems itself, the list is cleared and refilled in place and the adapter is
 * notified, rather than the list being replaced.
 */
package com.alsatia.specialbreak.special.writing;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.writing.WriteTrainSubQuestParaInfoData;
import com.alsatia.specialbreak.moudle.writing.WriteTwoStepRecyItemData;
import com.alsatia.specialbreak.special.BaseFragment2;

import java.util.ArrayList;

/**
 * 功能：写作段落指导与作答列表
 */

public class WriteTwoStepFragment extends BaseFragment2{
    public static final String paraInfoDatasKey = "writeTrainSubQuestParaInfoData";
    public static final String itemTypeKey = "itemType";
    private RecyclerView recyclerView;
    private Context context;
    private WriteTwoStepAdapter adapter;
    /**
     * Row data shared with the adapter; it is only cleared and refilled, never reassigned, so the
     * adapter keeps seeing the current rows.
     */
    private ArrayList<WriteTwoStepRecyItemData> stepItems = new ArrayList<>();
    /**
     * Answers from applyUserAnswers; initViews indexes it by paragraph position when
     * answersEditable is false, so it must hold at least as many entries as paraInfos.
     */
    private ArrayList<String> userAnswers;

    //为 true 时使用题目数据中的用户作答
    private boolean answersEditable = true;

    //空构造方法
    public WriteTwoStepFragment(){

    }

    //构建 WriteTwoStepFragment
    public static WriteTwoStepFragment newInstance(ArrayList<WriteTrainSubQuestParaInfoData> mDatas,int itemType)
    {
        WriteTwoStepFragment writeTwoStepFragment = new WriteTwoStepFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(paraInfoDatasKey,mDatas);
        bundle.putInt(itemTypeKey,itemType);
        writeTwoStepFragment.setArguments(bundle);
        return writeTwoStepFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
        {
            //Bundle-接收数据
            paraInfos = getArguments().getParcelableArrayList(paraInfoDatasKey);
            itemType = getArguments().getInt(itemTypeKey);
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.write_two_step_item_layout;
    }

    //数据源
    private ArrayList<WriteTrainSubQuestParaInfoData> paraInfos;
    private int itemType;

    @Override
    protected void initViews(View containerView) {
        recyclerView = containerView.findViewById(AppResources.IdRes.two_step_recy);
        // Cleared first so that a repeated initViews call does not append a second copy of the
        // rows.
        stepItems.clear();
        //初始化数据
        for (int i = 0;i < paraInfos.size();i++) {
            WriteTwoStepRecyItemData twoStepRecyItemData = new WriteTwoStepRecyItemData();

            // itemType 0 pairs each paragraph's guide with an answer; any other value pairs the
            // guide with the paragraph content.
            if (itemType == 0)
            {
                //使用题目数据中的用户作答
                if (answersEditable == true)
                {
                    twoStepRecyItemData.setmTranslation(paraInfos.get(i).getParaGuide());
                    twoStepRecyItemData.setmAnswer(paraInfos.get(i).getUserAnswer());
                }

                //使用传入的用户作答
                if (answersEditable == false && paraInfos != null)
                {
                    twoStepRecyItemData.setmTranslation(paraInfos.get(i).getParaGuide());
                    twoStepRecyItemData.setmAnswer(userAnswers.get(i));
                }
            }
            //使用段落内容
            else
            {
                twoStepRecyItemData.setmTranslation(paraInfos.get(i).getParaGuide());
                twoStepRecyItemData.setmAnswer(paraInfos.get(i).getParaContent());
            }

            stepItems.add(twoStepRecyItemData);
        }
        adapter = new WriteTwoStepAdapter(stepItems,context);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    //将用户作答回显
    public void applyUserAnswers(ArrayList<String> answers)
    {
        // Makes later initViews calls take the supplied answers instead of the answers stored in
        // the paragraph data.
        answersEditable = false;
        this.userAnswers = answers;
        stepItems.clear();

        // Row i pairs the translation of paraInfos entry i with answers entry i, so paraInfos must
        // be at least as long as answers. If paraInfos is null, no rows are added and the list is
        // left empty.
        for (int i = 0;i < answers.size();i ++)
        {
            if (paraInfos != null)
            {
                WriteTwoStepRecyItemData twoStepRecyItemData = new WriteTwoStepRecyItemData();
                twoStepRecyItemData.setmTranslation(paraInfos.get(i).getParaTranslation());
                twoStepRecyItemData.setmAnswer(answers.get(i));
                stepItems.add(twoStepRecyItemData);
            }
        }

        //通知RecyclerView 数据项内容已更改
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
