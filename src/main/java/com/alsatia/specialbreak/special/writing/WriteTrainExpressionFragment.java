/*
 * Hosts the expression or material list in a vertical RecyclerView. newInstance packs both lists
 * and the itemType into the arguments Bundle, and onCreate unpacks them. initViews then hands
 * them, with the Context saved in onAttach, to WriteTrainExpressionAdapter, which uses itemType to
 * pick the list shown. The lists go through putParcelableArrayList, so their element types must be
 * Parcelable.
 */
package com.alsatia.specialbreak.special.writing;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.writing.WriteTrainSubQuestExpressionInfoData;
import com.alsatia.specialbreak.moudle.writing.WriteTrainSubQuestMaterialInfoData;
import com.alsatia.specialbreak.special.BaseFragment2;

import java.util.ArrayList;

/**
 * 功能：表达/素材列表界面
 */

public class WriteTrainExpressionFragment extends BaseFragment2{
    private RecyclerView recyclerView;
    private Context context;
    private WriteTrainExpressionAdapter adapter;
    private ArrayList<WriteTrainSubQuestExpressionInfoData> expressionInfos;
    private ArrayList<WriteTrainSubQuestMaterialInfoData> materialInfos;
    /**
     * Bundle keys shared by newInstance and onCreate; a value survives the round trip only if both
     * sides use the same key.
     */
    private static String expressionInfoKey = "expressionInfoDatas";
    private static String materialInfoKey = "materialInfoDatas";
    private static String itemTypeKey = "itemType";
    private int itemType;

    public static WriteTrainExpressionFragment newInstance(ArrayList<WriteTrainSubQuestExpressionInfoData> expressionInfos,ArrayList<WriteTrainSubQuestMaterialInfoData> materialInfos,int itemType)
    {
        WriteTrainExpressionFragment writeTrainExpressionFragment = new WriteTrainExpressionFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList(expressionInfoKey,expressionInfos);
        bundle.putParcelableArrayList(materialInfoKey,materialInfos);
        bundle.putInt(itemTypeKey,itemType);
        writeTrainExpressionFragment.setArguments(bundle);
        return writeTrainExpressionFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both lists stay null and itemType keeps its default 0, so the adapter
        // would read the null expression list.
        if (getArguments() != null)
        {
            //Bundle-接收数据
            expressionInfos = getArguments().getParcelableArrayList(expressionInfoKey);
            materialInfos = getArguments().getParcelableArrayList(materialInfoKey);
            itemType = getArguments().getInt(itemTypeKey);
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.write_two_step_item_layout;
    }

    @Override
    protected void initViews(View containerView) {
        recyclerView = containerView.findViewById(AppResources.IdRes.two_step_recy);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Builds the adapter from the context set in onAttach and the lists and itemType read in
        // onCreate; neither list is checked for null here.
        adapter = new WriteTrainExpressionAdapter(context,expressionInfos,materialInfos,itemType);
        recyclerView.setAdapter(adapter);
    }
}
