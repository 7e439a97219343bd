/*
 * Title bar with a back button, a title and an optional step button that opens a drop-down list of
 * steps. Layout attributes decide whether the bottom line and the step button are shown.
 * attachStepList inflates the list into a container supplied by the caller and creates the
 * adapter. setStepData may be called before or after attachStepList, because each method hands
 * stored data to the other's result. Clicking the step button rebinds the rows and shows or hides
 * the list with animations. Clicking a finished step reports it to the step listener and closes
 * the list.
 */
package com.alsatia.specialbreak.view;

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

import com.alsatia.specialbreak.AppResources.AnimRes;
import com.alsatia.specialbreak.AppResources.ColorRes;
import com.alsatia.specialbreak.AppResources.DrawableRes;
import com.alsatia.specialbreak.AppResources.IdRes;
import com.alsatia.specialbreak.AppResources.LayoutRes;
import com.alsatia.specialbreak.AppResources.StyleRes;

import java.util.ArrayList;
import java.util.List;

public class StepTitleBar extends RelativeLayout {

	private TextView titleView;
	private View stepButton;
	private View backButton;

	private View stepListView;
	private RecyclerView stepRecyclerView;
	private View stepsLayout;

	private ArrayList<StepItem> stepData;

	private StepAdapter stepAdapter;
	private OnStepItemClickListener stepItemClickListener;
	/**
	 * A no-op default, so the back button can be clicked before any listener is set.
	 */
	private OnTitleBarClickListener titleBarClickListener = new OnTitleBarClickListener() {
		@Override
		public void onBackClick() {
		}
	};

	public interface OnStepItemClickListener {
		void onStepItemClick(View parent, int position);
	}

	public interface OnTitleBarClickListener {
		void onBackClick();
	}

	public StepTitleBar(Context context) {
		super(context);
		init(context, null);
	}

	public StepTitleBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public StepTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context, attrs);
	}

	private void init(Context context, AttributeSet attrs) {
		inflate(getContext(), LayoutRes.step_title_bar, this);
		// attrs is null when the one-argument constructor is used, so the defaults apply: bottom
		// line shown, step button hidden.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleRes.SetpTitleBar);
		boolean bottomLine = typedArray.getBoolean(StyleRes.SetpTitleBar_bar_setp_bottom_line, true);
		boolean stepBtn = typedArray.getBoolean(StyleRes.SetpTitleBar_bar_setp_btn, false);
		titleView = (TextView) findViewById(IdRes.title);
		stepButton = findViewById(IdRes.step);
		backButton = findViewById(IdRes.back);
		if (bottomLine) {
			findViewById(IdRes.view_bottom_line).setVisibility(VISIBLE);
		} else {
			findViewById(IdRes.view_bottom_line).setVisibility(GONE);
		}
		if (stepBtn) {
			stepButton.setVisibility(VISIBLE);
		} else {
			stepButton.setVisibility(GONE);
		}
		backButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				titleBarClickListener.onBackClick();
			}
		});
		// stepAdapter is only created in attachStepList, so that method must run before the step
		// button is clicked.
		stepButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Rebinding before the list opens shows any in-place changes to the selected or
				// finished flags of the StepItem objects.
				stepAdapter.notifyDataSetChanged();
				toggleStepList();
			}
		});
	}

	public void setOnTitleBarClickListener(OnTitleBarClickListener listener) {
		this.titleBarClickListener = listener;
	}

	public void setTitle(String title) {
		titleView.setText(title);
	}

	public void setStepButtonVisible(boolean visible) {
		if (visible) {
			stepButton.setVisibility(VISIBLE);
		} else {
			stepButton.setVisibility(GONE);
		}
	}

	/**
	 * The list is kept by reference, not copied. If the adapter does not exist yet, attachStepList
	 * passes the list to it later.
	 */
	public void setStepData(ArrayList<StepItem> stepData) {
		this.stepData = stepData;
		if (stepAdapter != null) {
			stepAdapter.setItems(stepData);
		}
	}

	public void setStepItemClickListener(OnStepItemClickListener listener) {
		this.stepItemClickListener = listener;
	}

	/**
	 * The list view is inflated and added only on the first call. Later calls reuse it in the
	 * container where it was first added, look up its children again and replace the adapter with
	 * a new one.
	 */
	public void attachStepList(RelativeLayout listContainer) {
		if (stepListView == null) {
			// A null root means the inflated view has no layout params of its own; the
			// MATCH_PARENT sizes come from the addView call below.
			stepListView = inflate(listContainer.getContext(), LayoutRes.step_list_layout, null);
			listContainer.addView(stepListView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		}
		stepRecyclerView = (RecyclerView) stepListView.findViewById(IdRes.rv_steps);
		stepsLayout = stepListView.findViewById(IdRes.ll_steps);
		// Clicks on the steps_null view close the list through the same animated hide path.
		stepListView.findViewById(IdRes.steps_null).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				hideStepList();
			}
		});
		LinearLayoutManager layoutManager = new LinearLayoutManager(listContainer.getContext());
		stepRecyclerView.setLayoutManager(layoutManager);
		stepRecyclerView.setHasFixedSize(true);
		// The adapter starts with an empty list and takes stepData only if it was already set.
		stepAdapter = new StepAdapter(getContext(), new ArrayList<StepItem>());
		stepRecyclerView.setAdapter(stepAdapter);
		if (stepData != null) {
			stepAdapter.setItems(stepData);
		}

	}

	/**
	 * Showing and hiding are keyed on stepsLayout's visibility, which the hide animation sets to
	 * GONE when it ends.
	 */
	private void toggleStepList() {
		if (stepsLayout.getVisibility() == GONE) {
			stepsLayout.setVisibility(VISIBLE);
			// The layout becomes visible at once, and only the recycler view is animated in.
			stepRecyclerView.startAnimation(AnimationUtils.loadAnimation(getContext(), AnimRes.sizer_top_down_in));
		} else {
			hideStepList();
		}
	}

	/**
	 * The layout stays VISIBLE until the out-animation ends. A toggle during the animation
	 * therefore sees VISIBLE and starts another hide.
	 */
	private void hideStepList() {
		Animation animation = AnimationUtils.loadAnimation(getContext(), AnimRes.sizer_down_top_out);
		stepRecyclerView.startAnimation(animation);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				if (stepsLayout != null) {
					stepsLayout.setVisibility(GONE);
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});
	}

	/**
	 * Row model: finished sets the row's base style and whether the row responds to clicks, and
	 * selected overrides the text color and background.
	 */
	public static class StepItem {

		private boolean selected;
		private boolean finished;
		private String title;

		public StepItem() {
		}

		public StepItem(String title, boolean selected, boolean finished) {
			this.title = title;
			this.selected = selected;
			this.finished = finished;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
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

	/**
	 * An inner, non-static class, so it can reach stepItemClickListener and hideStepList on the
	 * enclosing bar. The adapter is also the single click listener for every row.
	 */
	public class StepAdapter extends RecyclerView.Adapter implements View.OnClickListener {

		public class StepViewHolder extends RecyclerView.ViewHolder {

			private TextView titleView;

			public StepViewHolder(View itemView) {
				super(itemView);
				titleView = (TextView) itemView.findViewById(IdRes.tv_name);
			}

			public TextView getTitleView() {
				return titleView;
			}
		}

		private List<StepItem> items;
		private Resources resources;

		public StepAdapter(Context context, List<StepItem> items) {
			resources = context.getResources();
			this.items = items;
		}

		public void setItems(List<StepItem> items) {
			this.items = items;
			notifyDataSetChanged();
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.item_step_title_bar, parent, false);
			// One shared listener serves all rows. onClick tells rows apart by the position tag
			// set in onBindViewHolder.
			itemView.setOnClickListener(this);
			return new StepViewHolder(itemView);
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			StepViewHolder viewHolder = (StepViewHolder) holder;
			StepItem stepItem = items.get(position);
			// Both branches set the text, the color and the background, because row views are
			// recycled and would otherwise keep a previous item's style. For example, a selected
			// but unfinished item first gets gray_color_c on color_f6f6f6, then the selected block
			// replaces these with color_FFB241 and select_item_selector.
			if (stepItem.isFinished()) {
				viewHolder.getTitleView().setText(stepItem.title);
				viewHolder.getTitleView().setTextColor(resources.getColor(ColorRes.color_484E5E));
				viewHolder.getTitleView().setBackground(resources.getDrawable(DrawableRes.finish_item_selector));

			} else {
				viewHolder.getTitleView().setText(stepItem.title);
				viewHolder.getTitleView().setTextColor(resources.getColor(ColorRes.gray_color_c));
				viewHolder.getTitleView().setBackgroundColor(resources.getColor(ColorRes.color_f6f6f6));
			}
			if (stepItem.selected) {
				viewHolder.getTitleView().setTextColor(resources.getColor(ColorRes.color_FFB241));
				viewHolder.getTitleView().setBackground(resources.getDrawable(DrawableRes.select_item_selector));
			}
			// The tag is set again on every bind, so a recycled row always reports the position it
			// currently shows.
			viewHolder.itemView.setTag(position);
		}

		@Override
		public int getItemCount() {
			return items.size();
		}

		@Override
		public void onClick(View v) {
			// With no listener set, clicks do nothing, and the list stays open. Unfinished rows
			// are ignored as well.
			if (stepItemClickListener != null) {
				// The tag holds the boxed Integer set in onBindViewHolder; the cast unboxes it.
				int position = (int) v.getTag();
				StepItem stepItem = items.get(position);
				if (stepItem.isFinished()) {
					stepItemClickListener.onStepItemClick(v, position);
					hideStepList();
				}
				
			}
		}
	}

}
