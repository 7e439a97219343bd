/*
 * Shows one knowledge point of a phonetic module: its syllable with a play button, a pronunciation
 * introduction card, and tabbed example lists. initViews reads the module type, title and item
 * name from the intent and binds the views. initData shows the loading state and asks the
 * presenter to load; onKnowledgesLoaded or onError answers. Each loaded part is bound on its own
 * and hidden when absent. Playing the syllable first pauses every example fragment's audio;
 * playback is paused in onStop and the player released in onDestroy.
 */
package com.alsatia.phonetic.view;

import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.transition.DrawableCrossFadeFactory;
import com.alsatia.phonetic.model.response.KnowPointPronunExamples;
import com.alsatia.phonetic.model.response.KnowPointPronunIntro;
import com.alsatia.phonetic.model.response.KnowledgesPointBase;
import com.alsatia.phonetic.model.response.KnowledgesPoints;
import com.alsatia.phonetic.model.response.PronunExamplesTag;
import com.alsatia.phonetic.view.base.BaseActivity;
import com.alsatia.phonetic.view.views.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

import unnamed.AudioPlayer2;
import unnamed.FragmentsPagerAdapter;
import unnamed.KnowledgePointsPresenter;
import unnamed.PlaybackListener;
import unnamed.PronunciationIntroDialog;
import unnamed.ResourceIds;
import unnamed.TitledPagerAdapter;

/**
 * 音标模块下的，知识点详情界面
 */
public class PhoneticDetailActivity extends BaseActivity implements View.OnClickListener, KnowledgesView,
        EmptyLayout.OnNetworkRetryListener {

    // 模块类型 音标类型
    private static final String EXTRA_MODULE_TYPE = "param1";
    private static final String EXTRA_TITLE = "param2";
    private static final String EXTRA_ITEM_NAME = "param3";
    private String moduleType;
    private String title;
    private String itemName;

    private KnowledgePointsPresenter presenter;

    // 标题
    private TextView titleView;
    private ImageButton backButton;

    private RelativeLayout containerLayout;

    // 音节布局
    private RelativeLayout syllableLayout;
    private TextView syllableText;
    private ImageView syllableIcon;

    // 发音介绍
    private CardView introCard;
    private TextView introTitle;
    private RelativeLayout introImageLayout;
    private TextView introText;
    private ImageView introImage;
    /**
     * Created on the first tap of the intro image and reused afterwards.
     */
    private PronunciationIntroDialog introDialog;

    // 发音实例
    private TextView exampleTitle;
    private LinearLayout tabContainer;
    private TabLayout tabLayout;
    private ViewPager viewPager;


    // 单词列表Fragment
    private WordListFragment wordFragment;
    // 词组列表Fragment
    private ExampleListFragment phraseFragment;
    // 句子列表Fragment
    private ExampleListFragment sentenceFragment;
    // 对话列表Fragment
    private DialogueFragment dialogueFragment;

    /**
     * Parts of the last loaded result. onClick and showIntroDialog read knowledgePointBase and
     * pronunciationIntro, so those taps need a completed load to act on.
     */
    private KnowledgesPoints knowledgePoints;
    private KnowledgesPointBase knowledgePointBase;
    private KnowPointPronunIntro pronunciationIntro;
    private KnowPointPronunExamples pronunciationExamples;
    private List<PronunExamplesTag> examplesTags;

    /**
     * Created lazily by the first playAudio call and released in onDestroy.
     */
    private AudioPlayer2 audioPlayer;

    /**
     * Filled in parallel by setupExamples: with several tags, titles[i] is the tab label for
     * fragments[i].
     */
    private List<String> titles;
    private List<Fragment> fragments;
    private TitledPagerAdapter titledPagerAdapter;
    private FragmentsPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return ResourceIds.layout.activity_phonetic_detail;
    }

    @Override
    public void initViews() {
        // Each field stays null when the intent is missing. moduleType and itemName go to the
        // presenter as they are.
        if (getIntent() != null) {
            moduleType = getIntent().getStringExtra(EXTRA_MODULE_TYPE);
            title = getIntent().getStringExtra(EXTRA_TITLE);
            itemName = getIntent().getStringExtra(EXTRA_ITEM_NAME);
        }
        presenter = new KnowledgePointsPresenter(this);
        titleView = (TextView) findViewById(ResourceIds.id.phonetic_title_iframe_title_tv);
        titleView.setText(title);
        backButton = (ImageButton) findViewById(ResourceIds.id.phonetic_title_iframe_back_btn);
        backButton.setOnClickListener(this);
        containerLayout = (RelativeLayout) findViewById(ResourceIds.id.activity_phonetic_detail_contain_rl);

        syllableLayout = (RelativeLayout) findViewById(ResourceIds.id.activity_phonetic_detail_syllable_rl);
        syllableText = (TextView) findViewById(ResourceIds.id.activity_phonetic_detail_syllable_tv);
        syllableIcon = (ImageView) findViewById(ResourceIds.id.activity_phonetic_detail_syllable_iv);
        syllableLayout.setOnClickListener(this);

        introCard = (CardView) findViewById(ResourceIds.id.activity_phonetic_detail_pronunciation_introduction_ll);
        introTitle = (TextView) findViewById(ResourceIds.id.view_pronunction_introduction_title);
        introImageLayout = (RelativeLayout) findViewById(ResourceIds.id.view_pronunction_introduction_img_rl);
        introImageLayout.setOnClickListener(this);
        introText = (TextView) findViewById(ResourceIds.id.view_pronunction_introduction_tv);
        introImage = (ImageView) findViewById(ResourceIds.id.view_pronunction_introduction_img);

        exampleTitle = (TextView) findViewById(ResourceIds.id.view_pronunction_example_title);
        tabContainer = (LinearLayout) findViewById(ResourceIds.id.view_pronunction_example_tablayout_ll);
        tabLayout = (TabLayout) findViewById(ResourceIds.id.view_pronunction_example_tablayout);
        viewPager = (ViewPager) findViewById(ResourceIds.id.view_pronunction_example_viewpager);

        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // The listener registered here routes a retry from the empty layout to onNetworkRetry,
        // which reruns initData.
        addEmptyLayout(containerLayout);
        setEmptyLayoutListener2(this);
    }

    @Override
    public void initData() {
        // onKnowledgesLoaded clears the loading state; on failure onError switches to the network
        // error state instead.
        showLoading();
        presenter.loadKnowledgePoints(moduleType, itemName);
    }

    @Override
    public void onNetworkRetry() {
        initData();
    }

    private void setupExamples(List<PronunExamplesTag> tags) {
        // An empty tag list adds nothing and leaves the pager without an adapter.
        if (tags.size() > 0) {
            // A single tag gets no tab strip; its fragment goes into a plain adapter. A name that
            // matches none of the four known tag names leaves the list empty, so the pager has no
            // pages.
            if (tags.size() == 1) {
                tabContainer.setVisibility(View.GONE);
                PronunExamplesTag tag = tags.get(0);
                // Tag names are compared exactly. The first known name selects WordListFragment,
                // the second and third share ExampleListFragment, and the fourth selects
                // DialogueFragment.
                if (tag.getTagName().equals("\u5355\u8bcd")) {
                    wordFragment = WordListFragment.newInstance(tag);
                    fragments.add(wordFragment);
                }
                if (tag.getTagName().equals("\u8bcd\u7ec4")) {
                    phraseFragment = ExampleListFragment.newInstance(tag);
                    fragments.add(phraseFragment);
                }
                if (tag.getTagName().equals("\u53e5\u5b50")) {
                    sentenceFragment = ExampleListFragment.newInstance(tag);
                    fragments.add(sentenceFragment);
                }
                if (tag.getTagName().equals("\u5bf9\u8bdd")) {
                    dialogueFragment = DialogueFragment.newInstance(tag);
                    fragments.add(dialogueFragment);
                }
                pagerAdapter = new FragmentsPagerAdapter(getSupportFragmentManager(), fragments);
                viewPager.setAdapter(pagerAdapter);
            } else {
                // With several tags, one page and one tab title are added per recognised tag, in
                // server order. Unrecognised tags are skipped, so titles and fragments always stay
                // the same length.
                for (PronunExamplesTag tag : tags) {
                    if (tag.getTagName().equals("\u5355\u8bcd")) {
                        titles.add("\u5355\u8bcd");
                        wordFragment = WordListFragment.newInstance(tag);
                        fragments.add(wordFragment);
                    } else if (tag.getTagName().equals("\u8bcd\u7ec4")) {
                        titles.add("\u8bcd\u7ec4");
                        phraseFragment = ExampleListFragment.newInstance(tag);
                        fragments.add(phraseFragment);
                    } else if (tag.getTagName().equals("\u53e5\u5b50")) {
                        titles.add("\u53e5\u5b50");
                        sentenceFragment = ExampleListFragment.newInstance(tag);
                        fragments.add(sentenceFragment);
                    } else if (tag.getTagName().equals("\u5bf9\u8bdd")) {
                        titles.add("\u5bf9\u8bdd");
                        dialogueFragment = DialogueFragment.newInstance(tag);
                        fragments.add(dialogueFragment);
                    }
                }
                titledPagerAdapter = new TitledPagerAdapter(getSupportFragmentManager(), titles, fragments);
                viewPager.setAdapter(titledPagerAdapter);
                // A limit of 3 keeps up to three pages alive on either side of the current one.
                // With each of the four known tag names appearing once, every fragment stays
                // created while switching tabs.
                viewPager.setOffscreenPageLimit(3);
                tabLayout.setupWithViewPager(viewPager);
                // Shown here because the single-tag branch and the null case in bindExamples hide
                // it.
                tabContainer.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pauses every example fragment that was created. Fragments for tags absent from the response
     * stay null and are skipped.
     */
    public void stopFragments() {
        if (wordFragment != null) {
            wordFragment.pauseAudio();
        }
        if (phraseFragment != null) {
            phraseFragment.pauseAudio();
        }
        if (sentenceFragment != null) {
            sentenceFragment.pauseAudio();
        }
        if (dialogueFragment != null) {
            dialogueFragment.pauseAudio();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResourceIds.id.phonetic_title_iframe_back_btn) {
            onBackPressed();
        } else if (v.getId() == ResourceIds.id.view_pronunction_introduction_img_rl) {
            showIntroDialog();
        } else if (v.getId() == ResourceIds.id.activity_phonetic_detail_syllable_rl) {
            // Example audio is paused first so it does not overlap the syllable audio. This tap
            // needs a loaded knowledgePointBase.
            stopFragments();
            playAudio(knowledgePointBase.getKnowledgePointPronunciation());
        }
    }

    /**
     * The dialog is reused, and show runs before setDescription and loadImage, so each tap
     * refreshes it with the current intro's text and image.
     */
    public void showIntroDialog() {
        if (introDialog == null) {
            introDialog = new PronunciationIntroDialog(this);
        }
        introDialog.show();
        introDialog.setDescription(pronunciationIntro.getExplanation());
        introDialog.loadImage(pronunciationIntro.getImgUrl());
    }

    @Override
    public void onKnowledgesLoaded(KnowledgesPoints knowledgePoints) {
        hideLoading();
        this.knowledgePoints = knowledgePoints;
        this.knowledgePointBase = knowledgePoints.getKnowledgePointBase();
        this.pronunciationIntro = knowledgePoints.getPronunciationIntroduction();
        this.pronunciationExamples = knowledgePoints.getPronunciationExamples();
        // Each part is bound separately; bindKnowledgePoint, bindIntro and bindExamples skip or
        // hide a null part.
        bindKnowledgePoint(knowledgePoints.getKnowledgePointBase());
        bindIntro(knowledgePoints.getPronunciationIntroduction());
        bindExamples(knowledgePoints.getPronunciationExamples());
    }

    @Override
    public void onError(String msg) {
        showNetworkError();
    }

    public void bindKnowledgePoint(KnowledgesPointBase base) {
        if (base != null) {
            String name = base.getKnowledgePoint();
            // Names containing '&' are split into coloured segments, unless they also contain the
            // U+2192 character, which keeps the plain text. For "ab&cd&ef", first = 2 and second =
            // 5, so "ab" spans 0 to 2, "cd" spans 3 to 5 and "ef" spans 6 to 8, each in its own
            // colour. The '&' marks stay in the text uncoloured. With one '&', as in "ab&cd", only
            // the first two colours are used.
            if (name.contains("&")) {
                if (name.contains("\u2192")) {
                    syllableText.setText(base.getKnowledgePoint());
                } else {
                    int first = name.indexOf("&");
                    int second = name.indexOf("&", first + 1);
                    SpannableString string = new SpannableString(name);
                    if (second != -1) {
                        string.setSpan(new ForegroundColorSpan(Color.parseColor("#FDA900")), 0, first, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        string.setSpan(new ForegroundColorSpan(Color.parseColor("#6FA8FF")), first + 1, second, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        string.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5883")), second + 1, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    } else {
                        string.setSpan(new ForegroundColorSpan(Color.parseColor("#FDA900")), 0, first, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        string.setSpan(new ForegroundColorSpan(Color.parseColor("#6FA8FF")), first + 1, name.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    }
                    syllableText.setText(string);
                }
            } else {
                syllableText.setText(base.getKnowledgePoint());
            }
            // The speaker icon shows only when there is a pronunciation URL, since playAudio plays
            // nothing for an empty one.
            if (TextUtils.isEmpty(base.getKnowledgePointPronunciation())) {
                syllableIcon.setVisibility(View.GONE);
            } else {
                syllableIcon.setVisibility(View.VISIBLE);
            }
        }
    }

    public void bindIntro(KnowPointPronunIntro intro) {
        if (intro != null) {
            introCard.setVisibility(View.VISIBLE);
            introTitle.setText(intro.getIntroductionTitle());
            introText.setText(intro.getExplanation());
            // The image block shows only when there is a URL. Glide then loads the image with a
            // 300 ms cross-fade.
            if (!TextUtils.isEmpty(intro.getImgUrl())) {
                introImageLayout.setVisibility(View.VISIBLE);
                DrawableCrossFadeFactory options = new DrawableCrossFadeFactory.Builder(300)
                        .setCrossFadeEnabled(true)
                        .build();
                new RequestOptions().placeholder(ResourceIds.drawable.phonetic_xxzx_loading);
                Glide.with(this)
                        .load(intro.getImgUrl())
                        .transition(DrawableTransitionOptions.with(options))
                        .into(introImage);
            } else {
                introImageLayout.setVisibility(View.GONE);
            }
        } else {
            introCard.setVisibility(View.GONE);
        }
    }

    public void bindExamples(KnowPointPronunExamples examples) {
        // A null examples part hides the title, tab strip and pager together, and leaves the
        // fragment lists untouched.
        if (examples == null) {
            exampleTitle.setVisibility(View.GONE);
            tabContainer.setVisibility(View.GONE);
            viewPager.setVisibility(View.GONE);
            return;
        }
        exampleTitle.setVisibility(View.VISIBLE);
        viewPager.setVisibility(View.VISIBLE);
        exampleTitle.setText(examples.getExampleTitle());
        examplesTags = examples.getTags();
        setupExamples(examplesTags);
    }

    /**
     * The player is created even for an empty URL, but playback and the icon animation start only
     * for a non-empty one.
     */
    private void playAudio(String url) {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer2(this, playerListener, true);
        }
        if (!TextUtils.isEmpty(url)) {
            audioPlayer.playUrl(url, true);
            startAnimation();
        }
    }


    /**
     * Only completion is handled: it resets the speaker icon animation to its first frame. All
     * other events are ignored.
     */
    PlaybackListener playerListener = new PlaybackListener() {
        @Override
        public void onStart() {

        }

        @Override
        public void onDuration(int duration) {

        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onPause() {

        }

        @Override
        public void onCompletion() {
            stopAnimation();
        }

        @Override
        public void onError(int error, String message) {

        }
    };

    /**
     * Pauses only when the player is actually playing, but always resets the animation.
     */
    public void stopPlayback() {
        if (audioPlayer != null && audioPlayer.isPlaying()) {
            audioPlayer.pausePlayback();
        }
        stopAnimation();
    }

    /**
     * Also safe to reach when no player was ever created; in that case it only resets the
     * animation.
     */
    private void releasePlayer() {
        if (audioPlayer != null) {
            audioPlayer.release();
        }
        stopAnimation();
    }

    public void startAnimation() {
        // The icon's background must be an AnimationDrawable, or this cast throws.
        AnimationDrawable animationDrawable = (AnimationDrawable) syllableIcon.getBackground();
        animationDrawable.start();
    }

    public void stopAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) syllableIcon.getBackground();
        animationDrawable.selectDrawable(0);// 回到第一帧
        animationDrawable.stop();//停止动作
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing on stop keeps audio from playing while the screen is hidden. The player itself
        // is kept for reuse.
        stopPlayback();
    }

    @Override
    public void onDestroy() {
        // The player is released before super.onDestroy runs.
        releasePlayer();
        super.onDestroy();
    }
}
