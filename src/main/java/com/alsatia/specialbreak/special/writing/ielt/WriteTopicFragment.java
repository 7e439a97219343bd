/*
 * Shows the themes of one topic card as a flowing set of tags and opens WriteQuestActivity for the
 * theme that is tapped. The card arrives as a Parcelable argument. loadThemes turns each of its
 * topic contents into a non-header WriteTimeCardAdapterMoudle carrying the card's topic type and
 * the content's theme and theme ID. Taps come back to this fragment through KeyedCallback.
 */
package com.alsatia.specialbreak.special.writing.ielt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alsatia.specialbreak.AppResources.IdRes;
import com.alsatia.specialbreak.AppResources.LayoutRes;
import com.alsatia.specialbreak.KeyedCallback;
import com.alsatia.specialbreak.moudle.writing.ielt.WriteCardListItemMoudle;
import com.alsatia.specialbreak.moudle.writing.ielt.WriteCardListItemTopContentMoudle;
import com.alsatia.specialbreak.moudle.writing.ielt.WriteTimeCardAdapterMoudle;
import com.alsatia.specialbreak.moudle.writing.ielt.WriteTopThemeAdapter;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.view.screening.FlowLayoutManager;

import java.util.ArrayList;

public class WriteTopicFragment extends BaseFragment2 implements KeyedCallback<WriteTimeCardAdapterMoudle> {

    private RecyclerView recyclerView;
    private WriteCardListItemMoudle cardItem;
    private static final String ARG_ITEM_TOP_MODULES = "itemTopMoudles";
    private ArrayList<WriteTimeCardAdapterMoudle> themes;
    /**
     * Saved in onAttach and used both to build the adapter and to start the activity.
     */
    private Context context;

    public static WriteTopicFragment newInstance(WriteCardListItemMoudle cardItem){
        WriteTopicFragment instance = new WriteTopicFragment();
        Bundle args = new Bundle();

        args.putParcelable(ARG_ITEM_TOP_MODULES, cardItem);
        instance.setArguments(args);

        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return LayoutRes.write_card_topic_frag_layout;
    }

    @Override
    protected void initViews(View rootView) {
        // The card may be absent, and loadThemes then builds no list.
        cardItem = getArguments().getParcelable(ARG_ITEM_TOP_MODULES);
        themes = new ArrayList<>();
        recyclerView = rootView.findViewById(IdRes.write_topic_recy);
        recyclerView.setLayoutManager(new FlowLayoutManager());
        loadThemes();
    }

    private void loadThemes(){
        if(cardItem != null){
            for(int i = 0; i < cardItem.getTopicContents().size(); i++){
                // Each topic content is cast to the content model so its theme and theme ID can be
                // read.
                WriteCardListItemTopContentMoudle contentMoudle = (WriteCardListItemTopContentMoudle) cardItem.getTopicContents().get(i);
                WriteTimeCardAdapterMoudle item = new WriteTimeCardAdapterMoudle();
                item.setHeader(false);
                item.setTopicType(cardItem.getTopicType());
                item.setTopicTheme(contentMoudle.getTopicTheme());
                item.setTopicThemeID(contentMoudle.getTopicThemeID());
                themes.add(item);
            }
            WriteTopThemeAdapter adapter = new WriteTopThemeAdapter(context, themes);
            recyclerView.setAdapter(adapter);
            // The callback is set on the adapter after it is attached to the RecyclerView.
            adapter.setItemCallBack(this);
        }
    }

    @Override
    public void onKeyedValue(String key, WriteTimeCardAdapterMoudle value) {
        // Passing 1 as lastPage makes WriteQuestActivity judge previous and next topics by theme
        // ID. The cast needs the attached context to be an Activity.
        WriteQuestActivity.start((Activity) context, value.getTopicType(), value.getTopicThemeID(), value.getTopicDate(), 1);
    }
}
