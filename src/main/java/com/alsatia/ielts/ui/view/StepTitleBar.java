/*
 * Title bar with a back button and a step toggle that opens a step list overlay inside a
 * caller-supplied RelativeLayout. showStepList must run before the step view is tapped, because
 * the tap handler uses the adapter and overlay views it creates. setStepData may come before or
 * after, since the data is stored and pushed to whichever adapter exists. The overlay slides by
 * animating only the RecyclerView, and a tap on a finished step notifies OnStepItemClickListener
 * and closes the overlay.
 */
package com.alsatia.ielts.ui.view;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alsatia.ielts.R;

import java.util.ArrayList;
import java.util.List;

public class StepTitleBar extends RelativeLayout {

  private TextView titleText;
  private View stepView;
  private View backView;
  private ArrayList<StepItem> stepData;
  private View stepsLayout;
  private RecyclerView stepRecycler;
  private View stepListView;
  /**
   * No-op default, so back taps do nothing before a listener is set.
   */
  private StepClickListener clickListener = new StepClickListener() {
    @Override public void onBackClick() {

    }
  };
  private StepAdapter adapter;
  private OnStepItemClickListener itemClickListener;

  public StepTitleBar(Context context) {
    super(context);
    initViews(context, null);
  }

  public StepTitleBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    initViews(context, attrs);
  }

  public StepTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initViews(context, attrs);
  }

  private void initViews(Context context, AttributeSet attrs) {
    inflate(getContext(), R.layout.step_title_bar, this);

    // Attribute 0 shows the step toggle (default false) and attribute 1 shows the bottom line
    // (default true).
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SetpTitleBar);
    boolean isShowBottomLine = typedArray.getBoolean(1, true);
    boolean isShowStep = typedArray.getBoolean(0, false);

    titleText = (TextView) findViewById(R.id.title);
    stepView = findViewById(R.id.step);
    backView = findViewById(R.id.back);
if(isShowBottomLine){
  findViewById(R.id.view_bottom_line).setVisibility(VISIBLE);
}else{
  findViewById(R.id.view_bottom_line).setVisibility(GONE);

}
    if(isShowStep){
      stepView.setVisibility(VISIBLE);
    }else{
      stepView.setVisibility(GONE);
    }
    backView.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        clickListener.onBackClick();
      }
    });
    stepView.setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        // Rebinds the rows first, so changes made to the shared StepItem objects since the last
        // opening are shown.
        adapter.notifyDataSetChanged();
        toggleSteps();
      }
    });
  }

  public void setOnTitleBarClickListener(StepClickListener listener) {
    // Stored as given, replacing the no-op default read by the back handler.
    clickListener = listener;
  }

  public void setTitle(String title) {
    titleText.setText(title);
  }

  public void setStepVisible(boolean isShow) {
    if (isShow) {
      stepView.setVisibility(VISIBLE);
    } else {
      stepView.setVisibility(View.GONE);
    }
  }

  public void setStepData(ArrayList<StepItem> data) {
    // The list is kept by reference. Before showStepList runs there is no adapter, and
    // showStepList applies the data instead.
    this.stepData = data;
    if (adapter != null) {
      adapter.setSteps(data);
    }
  }

  public void setStepItemClickListener(OnStepItemClickListener listener) {
    this.itemClickListener = listener;
  }

  public void showStepList(RelativeLayout layout) {
    // The overlay is inflated and added only on the first call, to the layout passed then. Later
    // calls reuse it without adding it again.
    if (stepListView == null) {
      stepListView = View.inflate(layout.getContext(), R.layout.step_list_layout, null);
      layout.addView(stepListView, RelativeLayout.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT);
    }
    // Each call looks the views up again and installs a new adapter with an empty list, then loads
    // stepData, replacing any previous adapter.
    stepRecycler = (RecyclerView) stepListView.findViewById(R.id.rv_steps);
    stepsLayout = stepListView.findViewById(R.id.ll_steps);
    // Tapping steps_null closes the overlay.
    stepListView.findViewById(R.id.steps_null).setOnClickListener(new OnClickListener() {
      @Override public void onClick(View v) {
        hideSteps();
      }
    });

    LinearLayoutManager manager = new LinearLayoutManager(layout.getContext());
    stepRecycler.setLayoutManager(manager);
    stepRecycler.setHasFixedSize(true);
    adapter = new StepAdapter(getContext(), new ArrayList<StepItem>());
    stepRecycler.setAdapter(adapter);
    if (stepData != null) {
      adapter.setSteps(stepData);
    }
  }

  /**
   * The visibility test checks both stepListView and stepsLayout, since hiding sets stepListView to
   * GONE at the end of the animation.
   */
  private void toggleSteps() {
    if (stepListView.getVisibility() == View.GONE || stepsLayout.getVisibility() == View.GONE) {
      // Opening makes both containers visible and slides the list in with sizer_top_down_in.
      stepListView.setVisibility(View.VISIBLE);
      stepsLayout.setVisibility(View.VISIBLE);
      stepRecycler.startAnimation(
          AnimationUtils.loadAnimation(getContext(), R.anim.sizer_top_down_in));
    } else {
      hideSteps();
    }
  }

  /**
   * Only the RecyclerView is animated, and the whole overlay is set GONE when the animation ends.
   * The listener is attached right after startAnimation but before any frame runs, so
   * onAnimationEnd still fires.
   */
  private void hideSteps() {
    Animation outAnim =
        AnimationUtils.loadAnimation(getContext(), R.anim.sizer_down_top_out);
    stepRecycler.startAnimation(outAnim);

    outAnim.setAnimationListener(new Animation.AnimationListener() {
      @Override public void onAnimationStart(Animation animation) {

      }

      @Override public void onAnimationEnd(Animation animation) {
        if (stepListView != null) {
          stepListView.setVisibility(GONE);
        }
      }

      @Override public void onAnimationRepeat(Animation animation) {

      }
    });
  }

  /**
   * Non-static, so each adapter belongs to a StepTitleBar and uses that bar's itemClickListener
   * and hideSteps.
   */
  public class StepAdapter extends RecyclerView.Adapter implements View.OnClickListener {
    private List<StepItem> steps;
    private Resources resources;

    public StepAdapter(Context context, List<StepItem> data) {
      resources = context.getResources();
      steps = data;
    }

    public void setSteps(List<StepItem> data) {
      // Replaces the whole list and rebinds every row.
      steps = data;
      notifyDataSetChanged();
    }

    @Override public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View v = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.item_step_title_bar, parent, false);
      // Every row shares this adapter as its click listener, and the row's tag carries its
      // position.
      v.setOnClickListener(this);
      return new StepViewHolder(v);
    }

    @Override public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      StepViewHolder stepVH = (StepViewHolder) holder;
      StepItem item = steps.get(position);

      // Finished rows get dark text on finish_item_selector; other rows get grey text on a flat
      // f6f6f6 background.
      if (item.isFinished()) {
        stepVH.getNameText().setText(item.name);
        stepVH.getNameText().setTextColor(resources.getColor(R.color.black_color_484E5E));
        stepVH.getNameText().setBackground(resources.getDrawable(R.drawable.finish_item_selector));
      } else {
        stepVH.getNameText().setText(item.name);
        stepVH.getNameText().setTextColor(resources.getColor(R.color.gray_color_c));
        stepVH.getNameText().setBackgroundColor(resources.getColor(R.color.f6f6f6));
      }

      // Applied after the finished styling, so a selected row always shows the FFB241 colour and
      // select_item_selector, finished or not.
      if (item.selected) {
        stepVH.getNameText().setTextColor(resources.getColor(R.color.color_FFB241));
        stepVH.getNameText().setBackground(resources.getDrawable(R.drawable.select_item_selector));
      }

      // Rewritten on each bind, so a recycled row reports its current position.
      stepVH.itemView.setTag(position);
    }

    @Override public int getItemCount() {
      return steps.size();
    }

    /**
     * Taps are ignored when there is no listener or the step is unfinished. A finished step fires
     * onItemClick with its position, then closes the overlay.
     */
    @Override public void onClick(View v) {
      if (itemClickListener != null) {
        int position = (int) v.getTag();
        StepItem item = steps.get(position);
        if (item.isFinished()) {
          itemClickListener.onItemClick(v, position);
          hideSteps();

        }
      }
    }

    public class StepViewHolder extends RecyclerView.ViewHolder {
      private TextView nameText;

      public StepViewHolder(View view) {
        super(view);
        nameText = (TextView) view.findViewById(R.id.tv_name);
      }

      public TextView getNameText() {
        return nameText;
      }
    }
  }

  /**
   * Plain holder for one step. The adapter reads name and selected directly and finished through
   * isFinished.
   */
  public static class StepItem {
    private String name;
    private boolean selected;
    private boolean finished;

    /**
     * Leaves name null and both flags false.
     */
    public StepItem() {

    }

    public StepItem(String sectionName, boolean isSelected, boolean isFinished) {

      name = sectionName;
      selected = isSelected;
      finished = isFinished;
    }


    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }

    public boolean isSelected() {
      return selected;
    }

    public void setSelected(boolean selected) {
      this.selected = selected;
    }

    public boolean isFinished() {
      return finished;
    }

    public void setFinished(boolean finished) {
      this.finished = finished;
    }
  }

  public interface StepClickListener {
    void onBackClick();
  }

  /**
   * Receives the clicked row and its adapter position; only finished steps reach it.
   */
  public interface OnStepItemClickListener {
    void onItemClick(View view, int position);
  }
}
