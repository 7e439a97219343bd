/*
 * Hosts the question list for WriteQuestActivity. The activity pushes questions in through
 * setItems, and taps relayed by WriteQuestItemAdapter become a title and a text handed to the host
 * through SampleGuideListener. The host is taken from the context the fragment attaches to, so
 * whatever hosts it must implement that interface.
 */
package com.alsatia.specialbreak.special.writing.ielt;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.AppResources.IdRes;
import com.alsatia.specialbreak.AppResources.LayoutRes;
import com.alsatia.specialbreak.KeyedCallback;
import com.alsatia.specialbreak.moudle.writing.ielt.WriteQuestItemMoulde;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.view.special.ListDividerDecoration;

import java.util.ArrayList;

import unnamed.DensityUtil;

public class WriteQuestListFragment extends BaseFragment2 implements KeyedCallback{

    private Context context;
    /**
     * The adapter shares this list, so clearing and refilling it and then notifying is enough to
     * update the rows.
     */
    private ArrayList<WriteQuestItemMoulde> items;
    private SampleGuideListener listener;
    private RecyclerView questList;
    private WriteQuestItemAdapter adapter;

    public interface SampleGuideListener{
        void onSampleOrGuide(String title, String content);
    }

    @Override
    public void onKeyedValue(String key, Object value) {
        showSampleOrGuide(key, (String)value);
    }

    private static final String ARG_ITEM_MODULE_KEY = "write_item_moudle";

    public static WriteQuestListFragment newInstance(){
        WriteQuestListFragment instance = new WriteQuestListFragment();
        Bundle args = new Bundle();

        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement SampleGuideListener makes this cast throw
        // ClassCastException.
        listener = (SampleGuideListener) context;
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.write_quest_list_frag_layout;
    }

    @Override
    protected void initViews(View rootView) {
        items = new ArrayList<>();
        questList = rootView.findViewById(IdRes.write_quest_list);
        questList.setLayoutManager(new LinearLayoutManager(context));
        // Adds a divider 5 dp thick in the given colour between rows.
        questList.addItemDecoration(new ListDividerDecoration(context, LinearLayout.VERTICAL, DensityUtil.dip2px(context, 5f), ContextCompat.getColor(context, AppResources.ColorRes.color_E1E6EA)));
    }

    /**
     * Copies the given questions into the shared list. The adapter is built on the first call and
     * only notified on later calls.
     */
    public void setItems(ArrayList<WriteQuestItemMoulde> list){
        items.clear();
        for (WriteQuestItemMoulde item : list){
            items.add(item);
        }
        if (adapter == null){
            adapter = new WriteQuestItemAdapter(context, items);
            adapter.setItemListener(this);
            questList.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Maps "sysEn" to the sample title and "sysGuide" to the guide title; any other key is
     * ignored.
     */
    public void showSampleOrGuide(String key, String value){
        if (key.equals("sysEn")){
            listener.onSampleOrGuide(getString(AppResources.StringRes.write_sample), value);
        }
        if (key.equals("sysGuide")){
            listener.onSampleOrGuide(getString(AppResources.StringRes.write_guide), value);
        }
    }

}
