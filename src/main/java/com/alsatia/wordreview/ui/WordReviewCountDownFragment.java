/*
 * Plays the count_down animation once. Glide loads the drawable, and when it arrives as a GIF the
 * fragment sets it on the image view with a single loop and starts it. The host must implement
 * OnDetailFragmentListener, and the type given to newInstance is kept in the arguments.
 */
package com.alsatia.wordreview.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.alsatia.wordreview.ui.base.BaseFragment;

import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import unnamed.R;

public class WordReviewCountDownFragment extends BaseFragment {
  private static final String ARG_PARAM1 = "ARG_PARAM1";
  private OnDetailFragmentListener mListener;
  private ImageView mGvLocalPhoto;

  public static WordReviewCountDownFragment newInstance(int type) {
    WordReviewCountDownFragment fragment = new WordReviewCountDownFragment();
    Bundle args = new Bundle();
    args.putInt(ARG_PARAM1, type);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    if (context instanceof OnDetailFragmentListener) {
      mListener = (OnDetailFragmentListener) context;
    } else {
      throw new RuntimeException(context.toString() + " must implement OnConstruFragmentListener");
    }
  }

  @Override
  public int getLayoutRes() {
    return R.layout.fragment_word_review_countdown;
  }

  @Override
  protected void initUI(View rootView) {
    mGvLocalPhoto = rootView.findViewById(R.id.gv_photo);
    Glide.with(getActivity())
        .load(R.drawable.count_down)
        .into(new SimpleTarget<Drawable>() {
          @Override
          public void onResourceReady(Drawable process, Transition<? super Drawable> glideAnimation) {
            // A result that is not a GifDrawable is ignored, so the image view keeps whatever the
            // layout gave it.
            if (process instanceof GifDrawable) {
              GifDrawable drawable = ((GifDrawable) process);
              // A loop count of 1 plays the animation a single time; start is called after the
              // drawable is set on the view so playback begins there.
              drawable.setLoopCount(1);
              mGvLocalPhoto.setImageDrawable(process);
              drawable.start();
            }
          }
        });
  }
}
