/*
 * Shows one topic card's question items as a divided vertical list and opens the question list
 * screen for a tapped item. newInstance stores the items in the arguments bundle as a parcelable
 * list, and initViews reads them back, so the list can be rebuilt from the fragment's arguments.
 * The fragment acts as its own row-click callback. The adapter reports a row index, and
 * onKeyedValue looks up that item's topic and group IDs and passes them, with the key, to
 * SpeakCardQuestionListActivity.start.
 */
package com.alsatia.specialbreak.special.speaking.ielt;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.KeyedCallback;
import com.alsatia.specialbreak.moudle.SingleLinRecyItemMoudle;
import com.alsatia.specialbreak.moudle.speaking.ielt.TopicCardPartTwoAdapterMoudle;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.view.special.ListDividerDecoration;

import java.util.ArrayList;

import unnamed.DensityUtil;

public class SpeakPartTwoItemFragment extends BaseFragment2 implements KeyedCallback<Integer> {

    /**
     * The bundle key that both newInstance and initViews use for the item list.
     */
    private static final String ARG_ITEMS = "item_moudle";
    private RecyclerView recyclerView;
    private Context context;
    private ArrayList<SingleLinRecyItemMoudle> items;

    /** 数据是否已经准备好 */
    private boolean ready = false;


    /**
     * 创建一个实例
     *
     * @param items 需要显示的数据
     * @return 新的实例
     */
    public static SpeakPartTwoItemFragment newInstance(ArrayList<? extends SingleLinRecyItemMoudle>  items) {
        Bundle args = new Bundle();
        args.putParcelableArrayList(ARG_ITEMS,items);
        SpeakPartTwoItemFragment fragment = new SpeakPartTwoItemFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.speak_part_2_item_frg_layout;
    }

    @Override
    protected void initViews(View rootView) {
        // Read here, once the views exist. If the bundle lacks the key, items is null, no adapter
        // is set and the list stays empty.
        items = getArguments().getParcelableArrayList(ARG_ITEMS);
        recyclerView = rootView.findViewById(AppResources.IdRes.only_recy);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(manager);
        // Adds a divider 0.5 dp thick, converted to pixels, in the color_E1E6EA color resource.
        ListDividerDecoration divLine = new ListDividerDecoration(context , 1 ,
                DensityUtil.dpToPx(context, 0.5f) , ContextCompat.getColor(context , AppResources.ColorRes.color_E1E6EA));
        recyclerView.addItemDecoration(divLine);

        if (items != null){
            TextItemAdapter adapter = new TextItemAdapter(context , items,true);
            adapter.setItemClickListener(this);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void onKeyedValue(String key, Integer integer) {
        // integer is the tapped row's index into items. Each item must be a
        // TopicCardPartTwoAdapterMoudle, as SpeakCardPartTwoFragment builds them, or this cast
        // throws.
        String topId = ((TopicCardPartTwoAdapterMoudle) items.get(integer)).getTopId();
        String sysTopicGroupID = ((TopicCardPartTwoAdapterMoudle) items.get(integer)).getSysTopicGroupID();
        SpeakCardQuestionListActivity.start(context ,key, topId , sysTopicGroupID);
    }
}
