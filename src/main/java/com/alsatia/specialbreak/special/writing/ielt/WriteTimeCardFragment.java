/*
 * Turns one parcelled list item into a four-column grid of topic headers and month cards, and
 * opens the question screen for a tapped card. initViews reads the item from the arguments and
 * adds the divider. It then calls buildTimeCards, which fills the shared card list, sets the
 * adapter and registers this fragment as its item listener. Last it installs a grid manager whose
 * span lookup reads that same list. Taps come back through onKeyedValue, which passes the card's
 * type, theme ID and date to WriteQuestActivity.start.
 */
package com.alsatia.specialbreak.special.writing.ielt;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alsatia.specialbreak.KeyedCallback;
import com.alsatia.specialbreak.R;
import com.alsatia.specialbreak.moudle.writing.ielt.WriteCardListItemMoudle;
import com.alsatia.specialbreak.moudle.writing.ielt.WriteCardListItemTopContentMoudle;
import com.alsatia.specialbreak.moudle.writing.ielt.WriteTimeCardAdapterMoudle;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.view.ListDividerDecoration;

import java.util.ArrayList;

public class WriteTimeCardFragment extends BaseFragment2 implements KeyedCallback<WriteTimeCardAdapterMoudle> {

    private static final String ITEM_TIME_ARG = "itemTimeMoudle";
    private RecyclerView recyclerView;

    private WriteCardListItemMoudle listItem;
    /**
     * Flat list shared by the adapter and the span lookup, so an index in it is also an adapter
     * position.
     */
    private ArrayList<WriteTimeCardAdapterMoudle> timeCards;

    public static WriteTimeCardFragment newInstance(WriteCardListItemMoudle content) {
        WriteTimeCardFragment fragment = new WriteTimeCardFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(ITEM_TIME_ARG, content);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Set in onAttach and used for the divider, layout manager and adapter, and as the Activity
     * that starts the question screen, so it is only usable after attach.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.write_card_time_frag_layout;
    }

    @Override
    protected void initViews(View view) {
        listItem = getArguments().getParcelable(ITEM_TIME_ARG);
        timeCards = new ArrayList<>();

        recyclerView = view.findViewById(R.id.write_card_time);
        recyclerView.addItemDecoration(new ListDividerDecoration(context, 1));
        buildTimeCards();
        // Example: a topic year with six months gives one header spanning all four columns, then
        // six cells filling one row of four and a row of two; the next header starts its own row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 4);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return timeCards.get(position).isHeader() ? 4 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    private void buildTimeCards() {
        // With no item passed, no cards are built and no adapter is set, so the grid stays empty.
        if (listItem == null) return;
        // Each topic content adds its header first and then one card per month in order, so every
        // header sits directly before its months.
        for (int i = 0; i < listItem.getTopicContents().size(); i++) {
            WriteCardListItemTopContentMoudle itemContentMoudle = listItem.getTopicContents().get(i);
            WriteTimeCardAdapterMoudle headerCardMoudle = new WriteTimeCardAdapterMoudle();
            headerCardMoudle.setHeader(true);
            headerCardMoudle.setTopicType(listItem.getTopicType());
            headerCardMoudle.setTopicYear(itemContentMoudle.getTopicYear());
            headerCardMoudle.setTopicTheme(itemContentMoudle.getTopicTheme());
            headerCardMoudle.setTopicThemeID(itemContentMoudle.getTopicThemeID());
            timeCards.add(headerCardMoudle);
            for (int j = 0; j < itemContentMoudle.getTopicMonths().size(); j++) {
                WriteTimeCardAdapterMoudle timeCardAdapterMoudle = new WriteTimeCardAdapterMoudle();
                timeCardAdapterMoudle.setHeader(false);
                timeCardAdapterMoudle.setTopicType(listItem.getTopicType());
                timeCardAdapterMoudle.setMonthText(itemContentMoudle.getTopicMonths().get(j).getMonthText());
                timeCardAdapterMoudle.setTopicDate(itemContentMoudle.getTopicMonths().get(j).getTopicDate());
                timeCards.add(timeCardAdapterMoudle);
            }
        }
        WriteTimeAdapter timeAdapter = new WriteTimeAdapter(context, timeCards);
        recyclerView.setAdapter(timeAdapter);
        // Taps on adapter items reach onKeyedValue through this registration.
        timeAdapter.setItemListener(this);
    }

    @Override
    public void onKeyedValue(String key, WriteTimeCardAdapterMoudle value) {
        // The key is ignored; the context must be an Activity for the cast, and the trailing 0 is
        // passed through unchanged.
        WriteQuestActivity.start((Activity) context, value.getTopicType(), value.getTopicThemeID(), value.getTopicDate(), 0);
    }
}
