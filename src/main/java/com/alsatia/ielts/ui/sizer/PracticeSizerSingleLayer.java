/*
 * A one-column picker panel whose rows come from the SizerItemDataSource passed to
 * setSizerCallback and are drawn by a SizerItemAdapter in an inner RecyclerView.
 * PracticeSizerDoubleLayer uses it as its second column and swaps data sources as topics change.
 * Tapping the view_null view tells the exit listener and hides the panel with a slide-out
 * animation. A styled attribute decides whether that view is shown at all.
 */
package com.alsatia.ielts.ui.sizer;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.alsatia.ielts.R;

import java.util.ArrayList;

/**
 * @describe:题库筛选（单层）--内部RecyclerView,有数据源SizerItemDataSource决定展示内容
 */
public class PracticeSizerSingleLayer extends LinearLayout {
    private SingleLayerExitListener exitListener;
    private RecyclerView recyclerView;
    private View nullView;
    private SizerItemAdapter adapter;

    public RecyclerView getmRvOneLayer() {
        return recyclerView;
    }


    public PracticeSizerSingleLayer(Context context) {
        super(context);
        initView(context, null);
    }

    public PracticeSizerSingleLayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public PracticeSizerSingleLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    public void initView(Context context, @Nullable AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.practice_sizer_single_layer, this);
        // Index 0 is the first attribute of the SizerSingleLayer styleable. When the view is built
        // in code, attrs is null and the default true applies, so the view_null view is visible.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SizerSingleLayer);
        boolean isShowNull = typedArray.getBoolean(0, true);
        nullView = findViewById(R.id.view_null);
        nullView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (exitListener != null) {
                    exitListener.onExit();
                }
                setShownAnimated(false);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.rv_one_layer);
        if (isShowNull) {
            nullView.setVisibility(VISIBLE);
        } else {
            nullView.setVisibility(GONE);
        }

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // Starts with an empty raw list so that getItemCount works before any data source is set.
        adapter = new SizerItemAdapter(getContext(), new ArrayList());
        recyclerView.setAdapter(adapter);
    }

    public void setExitListener(SingleLayerExitListener listener) {
        this.exitListener = listener;
    }

    /**
     * 设置数据源
     *
     * @param dataSource
     */
    public void setSizerCallback(SizerItemAdapter.SizerItemDataSource dataSource) {
        // setDataSource already hands the source's list to the adapter; the setItems call that
        // follows gives it the list from a second getItems call.
        adapter.setDataSource(dataSource);
        adapter.setItems(dataSource.getItems());

        //高度设定.超过6个就6个
        ViewGroup.LayoutParams layoutParams = recyclerView.getLayoutParams();
        // Caps the visible height at six rows. With 9 items the list becomes six times the
        // sizer_item_height_45 dimension in pixels, with the float truncated to int, and it
        // scrolls; with 6 or fewer items it wraps its content.
        if (dataSource.getItems().size() > 6) {
            layoutParams.height=(int)(getContext().getResources().getDimension(R.dimen.sizer_item_height_45)*6);
        } else {
            layoutParams.height= ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        recyclerView.setLayoutParams(layoutParams);

        adapter.notifyDataSetChanged();
    }

    public void setShownAnimated(boolean shown) {
        // Showing sets VISIBLE at once so the slide-in is seen. Hiding waits for onAnimationEnd
        // before setting GONE, so the slide-out can play.
        if (shown) {
            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.sizer_top_down_in);
            recyclerView.startAnimation(animation);
            setVisibility(VISIBLE);
        } else {
            final Animation animation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.sizer_down_top_out);
            recyclerView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(GONE);
                }
            });
        }
    }


    public interface SingleLayerExitListener {
        void onExit();
    }


}
