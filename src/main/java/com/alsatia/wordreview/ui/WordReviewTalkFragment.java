/*
 * Shows one user's word-test result and lets them share it. newInstance packs the parcelable model
 * into the arguments, onCreate unpacks it into mWordTestMeasureWords, and initUI then binds the
 * avatar, the vocabulary count and the list of result strings from that same model. Clicks either
 * close the host activity or share the model's share image to WeChat through the Umeng
 * ShareAction, with the appName intent extra as the text. The host activity must implement
 * OnDetailFragmentListener.
 */
package com.alsatia.wordreview.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.alsatia.wordreview.model.WordTestTalkModel;
import com.alsatia.wordreview.ui.adapter.WordTestTalkAdapter;
import com.alsatia.wordreview.ui.base.BaseFragment;
import com.alsatia.wordreview.ui.manager.TopLinearLayoutManager;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import unnamed.AppResources;
import unnamed.ToastUtils;

public class WordReviewTalkFragment extends BaseFragment implements View.OnClickListener {

    private static final String ARG_PARAM1 = "ARG_PARAM1";
    private static final String ARG_PARAM2 = "ARG_PARAM2";
    private static final String TALK_MODEL = "WordTestTalkModel";

    private OnDetailFragmentListener mListener;

    public WordTestTalkModel mWordTestMeasureWords;

    private RecyclerView mRecyclerView;
    private TopLinearLayoutManager mTalkLayoutManager;


    private TextView mWordData;
    private TextView mButton;

    private WordTestTalkAdapter mTestTalkAdapter;

    private ImageView mImage;
    private LinearLayout mWXFriends;
    private LinearLayout mWXPYQ;
    private String appName;

    public WordReviewTalkFragment() {

    }

    /**
     * The model is stored under ARG_PARAM2 and the int under ARG_PARAM1; onCreate reads back only
     * the ARG_PARAM2 entry.
     */
    public static WordReviewTalkFragment newInstance(WordTestTalkModel userInfo, int param1) {
        WordReviewTalkFragment fragment = new WordReviewTalkFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putParcelable(ARG_PARAM2, userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a context that is not an OnDetailFragmentListener fails at once with a
        // RuntimeException rather than later on first use of mListener.
        if (context instanceof OnDetailFragmentListener) {
            mListener = (OnDetailFragmentListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnConstruFragmentListener");
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the model stays null, and initUI then throws on its first getAvatarUrl
        // call, so create the fragment through newInstance.
        if (getArguments() != null) {
            mWordTestMeasureWords = getArguments().getParcelable(ARG_PARAM2);
        }
    }

    @Override
    public int getLayoutRes() {
        return AppResources.layout.fragment_word_review_talk;
    }

    @Override
    protected void initUI(View view) {
        mWordData = (TextView) view.findViewById(AppResources.id.word_data_title_talk);
        mRecyclerView = (RecyclerView) view.findViewById(AppResources.id.word_test_talk_list);
        mButton = (TextView) view.findViewById(AppResources.id.word_test_talk_button);
        mImage = (ImageView) view.findViewById(AppResources.id.user_photo);
        mWXFriends = (LinearLayout) view.findViewById(AppResources.id.friends_round_layout);
        mWXPYQ = (LinearLayout) view.findViewById(AppResources.id.wechat_round_layout);

        mButton.setOnClickListener(this);
        mWXFriends.setOnClickListener(this);
        mWXPYQ.setOnClickListener(this);
        //设置布局管理器
        mTalkLayoutManager = new TopLinearLayoutManager(getContext());
        mTalkLayoutManager.setScrollEnabled(false);
        mRecyclerView.setLayoutManager(mTalkLayoutManager);

        // Reads the extra from the hosting activity's launch intent; if it is absent appName is
        // null and the shares go out with that as their text.
        appName = getActivity().getIntent().getStringExtra("appName");

        // Loads the avatar URL into the photo view, cropped to a circle.
        Glide.with(view.getContext())
                .load(mWordTestMeasureWords.getAvatarUrl())
                .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                .into(mImage);


        // String.valueOf makes setText receive text; an int passed straight to TextView.setText
        // would be looked up as a string resource id.
        mWordData.setText(String.valueOf(mWordTestMeasureWords.getUserVocabulary())); //收获词汇量
        // The result list goes to the adapter as is, one row per string; a null list gives an
        // empty list view.
        mTestTalkAdapter = new WordTestTalkAdapter(getContext(),mWordTestMeasureWords.getMeasureResult());
        mRecyclerView.setAdapter(mTestTalkAdapter);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The three clickable views were registered in initUI; any other id falls through and does
        // nothing here.
        if(view.getId() == AppResources.id.word_test_talk_button){
            // The done button closes the whole host activity, not just this fragment.
            getActivity().finish();
        } else if (view.getId() == AppResources.id.friends_round_layout) {
            //分享到朋友圈
            ToastUtils.showToast(getContext(),"分享到朋友圈");
            // The same share image URL is used for both the shared image and its thumbnail.
            UMImage umImageThumbSmall = new UMImage(getActivity(), mWordTestMeasureWords.getShareImgUrl());
            //设置小缩略图
            umImageThumbSmall.setThumb(new UMImage(getActivity(), mWordTestMeasureWords.getShareImgUrl()));
            // Posts to WEIXIN_CIRCLE with appName as text and the image as media.
            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).withText(appName).withMedia(umImageThumbSmall).share();
        } else if (view.getId() == AppResources.id.wechat_round_layout) {
            //微信好友
            ToastUtils.showToast(getContext(),"分享给好朋友");
            UMImage umImage = new UMImage(getActivity(), mWordTestMeasureWords.getShareImgUrl());
            //设置小缩略图
            umImage.setThumb(new UMImage(getActivity(), mWordTestMeasureWords.getShareImgUrl()));
            // Identical payload to the branch above, sent to SHARE_MEDIA.WEIXIN instead of
            // WEIXIN_CIRCLE.
            new ShareAction(getActivity()).setPlatform(SHARE_MEDIA.WEIXIN).withText(appName).withMedia(umImage).share();
        }
    }
}
