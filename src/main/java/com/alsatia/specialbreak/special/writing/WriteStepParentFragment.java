/*
 * Hosts the first three steps of a writing task as tabbed pages in a NavViewPager and builds the
 * page set from the step index. Step one gets one paragraph editor per paragraph, step two gets
 * two WriteTwoStepFragment pages, and step three gets two WriteTrainExpressionFragment pages. For
 * step one it saves the paragraph being left whenever the page changes and when the fragment is
 * paused. Each save posts to the server and copies the answer to local preferences under one key
 * per paragraph index. restoreEssayAnswers later reads those keys back into the step-two essay
 * page. StepListener carries page changes and save results to the host.
 */
package com.alsatia.specialbreak.special.writing;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.writing.WriteSaveItemData;
import com.alsatia.specialbreak.moudle.writing.WriteTrainQuestStepData;
import com.alsatia.specialbreak.moudle.writing.WriteTrainSubQuestData;
import com.alsatia.specialbreak.moudle.writing.WriteTrainSubQuestExpressionInfoData;
import com.alsatia.specialbreak.moudle.writing.WriteTrainSubQuestMaterialInfoData;
import com.alsatia.specialbreak.moudle.writing.WriteTrainSubQuestParaInfoData;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.special.SaveDataBuilder;
import com.alsatia.specialbreak.view.NavViewPager;
import com.alsatia.specialbreak.view.ToastUtils;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;
import unnamed.DensityUtil;
import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.PrefsHelper;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

public class WriteStepParentFragment extends BaseFragment2 implements ViewPager.OnPageChangeListener {
    public static final String ARG_STEP_DATA = "writeTrainQuestStepData";
    public static final String ARG_STEP_INDEX = "stepIdx";
    public static final String ARG_GROUP_ID = "groupID";
    public static final String ARG_CONTAINER_ID = "containerID";

    private NavViewPager viewPager;
    private TabLayout tabLayout;

    private TextView stepNameView;
    private TextView questionView;
    private Context context;

    private StepListener listener;
    /**
     * pages and tabTitles are parallel lists: pager position i shows pages[i] under tabTitles[i].
     */
    private ArrayList<BaseFragment2> pages = new ArrayList<>();
    private ArrayList<String> tabTitles = new ArrayList<>();

    private FragmentPagerAdapter pagerAdapter;
    private int stepIndex;
    /**
     * Holds the first step-two page, the target of restoreEssayAnswers; it stays null for the
     * other steps.
     */
    private WriteTwoStepFragment fragment2;

    private WriteTrainQuestStepData stepData;//当前step数据
    private WriteTrainSubQuestData subQuestData;
    private WriteTrainSubQuestParaInfoData paraInfoData;
    private WriteTrainSubQuestMaterialInfoData materialInfo;
    private WriteTrainSubQuestExpressionInfoData expressionInfo;
    private String groupId;
    private String containerId;

    /**
     * Index of the page shown before the latest selection, so that onPageSelected can save the
     * page being left.
     */
    private int currentPage = 0;


    /**
     * Stays -1 until restoreEssayAnswers is called. A value above 0 makes setupPages restore the
     * essay answers once fragment2 exists.
     */
    private int restoredPage = -1; //恢复答案时需要的页码，用于在 setupPages 时同步恢复 Essay 页

    public static WriteStepParentFragment newInstance(WriteTrainQuestStepData stepData, String containerId, String groupId, int stepIndex) {
        WriteStepParentFragment fragment = new WriteStepParentFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_STEP_DATA, stepData);
        args.putInt(ARG_STEP_INDEX, stepIndex);
        args.putString(ARG_GROUP_ID, groupId);
        args.putString(ARG_CONTAINER_ID, containerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host context must implement StepListener, or this cast throws ClassCastException.
        listener = (StepListener) context;
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            stepData = getArguments().getParcelable(ARG_STEP_DATA);
            stepIndex = getArguments().getInt(ARG_STEP_INDEX);
            groupId = getArguments().getString(ARG_GROUP_ID);
            containerId = getArguments().getString(ARG_CONTAINER_ID);
        }
    }

    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.write_step_parent_layout;
    }

    @Override
    protected void initViews(View view) {
        stepNameView = view.findViewById(AppResources.IdRes.write_step_name);
        questionView = view.findViewById(AppResources.IdRes.write_step_questen);

        tabLayout = view.findViewById(AppResources.IdRes.write_step_one_tablayout);
        // The tab strip is the TabLayout's first child. The dividers drawn between its tabs use
        // the write drawable with 10 dp of padding.
        LinearLayout tabStrip = (LinearLayout) tabLayout.getChildAt(0);
        tabStrip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        tabStrip.setDividerDrawable(ContextCompat.getDrawable(context, AppResources.DrawableRes.write_drawable));

        tabStrip.setDividerPadding(DensityUtil.dpToPx(context, 10));

        viewPager = view.findViewById(AppResources.IdRes.write_step_one_step_para_vp);
        setupPages();
    }


    public void setupPages() {
        // Every step reads only the first sub-question guide.
        subQuestData = stepData.getSubQuestGuides().get(0);
        String tittle = "";
        //初始化页面
        pages.clear();

        //根据不同的step状态,初始化页面数据
        switch (stepIndex) {
            // Step one gets one tab and one WriteParaFragment per paragraph. Each page receives
            // the step's status, so a completed step opens locked.
            case 0: //step1的页面
                tabLayout.removeAllTabs();
                tabTitles.clear();
                tittle = "Step 1.".concat(stepData.getStepName());
                for (WriteTrainSubQuestParaInfoData paraInfo : subQuestData.getParaInfo()) {
                    tabTitles.add(paraInfo.getParaName());
                    tabLayout.addTab(tabLayout.newTab().setText(paraInfo.getParaName()));

                    WriteParaFragment fragment = WriteParaFragment.newInstance(paraInfo, stepData.getCurrStatus());
                    pages.add(fragment);
                }
                break;
            case 1: //step2的页面
                tabTitles.clear();
                tabLayout.removeAllTabs();
                tittle = "Step 2.".concat(stepData.getStepName());

                tabTitles.add(context.getString(AppResources.StringRes.my_write));
                tabTitles.add(context.getString(AppResources.StringRes.high_score_essay));

                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));

                // Both step-two pages get the same paragraph list and differ only in the index
                // argument, 0 or 1. fragment2 is kept so that answers can be pushed into it later.
                fragment2 = WriteTwoStepFragment.newInstance(subQuestData.getParaInfo(), 0);
                WriteTwoStepFragment fragment3 = WriteTwoStepFragment.newInstance(subQuestData.getParaInfo(), 1);
                pages.add(fragment2);
                pages.add(fragment3);

                break;

            case 2: //step3的页面
                tabTitles.clear();
                tabLayout.removeAllTabs();
                tittle = "Step 3.".concat(stepData.getStepName());

                tabTitles.add(context.getString(AppResources.StringRes.key_expression));
                tabTitles.add(context.getString(AppResources.StringRes.material));

                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
                tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(1)));
                // Step three follows the same pattern: both pages receive the expression and
                // material info and differ only by index 0 or 1.
                WriteTrainExpressionFragment fragment4 = WriteTrainExpressionFragment.newInstance(subQuestData.getExpressionInfo(), subQuestData.getMaterialInfo(), 0);
                WriteTrainExpressionFragment fragment5 = WriteTrainExpressionFragment.newInstance(subQuestData.getExpressionInfo(), subQuestData.getMaterialInfo(), 1);
                pages.add(fragment4);
                pages.add(fragment5);

                break;
        }

        stepNameView.setText(tittle);

        questionView.setText(subQuestData.getQuestionTextEN());


        // A new adapter is built on each call, on the child fragment manager so the pages are
        // nested in this fragment. It reads the pages and tabTitles lists live.
        pagerAdapter = new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages.get(position);
            }

            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return tabTitles.get(position);
            }

        };

        viewPager.setAdapter(pagerAdapter);

        // 设置此项为true则允许滑动,否则不允许滑动
        viewPager.setSlidingEnable(true);

        // setupWithViewPager rebuilds the tabs from getPageTitle, so the tabs added above are
        // replaced by ones made from tabTitles. Passing false means later adapter data changes do
        // not refresh them.
        tabLayout.setupWithViewPager(viewPager, false);

        viewPager.addOnPageChangeListener(this);

        // A limit equal to the page count keeps every page alive while off screen. That lets
        // lockCompletedParas and the saves read editors on pages that are not in view.
        viewPager.setOffscreenPageLimit(pages.size());

        // 如果恢复答案时已有 Essay 页码，fragment2 创建后立即恢复
        if (stepIndex == 1 && restoredPage > 0) {
            // Covers the case where restoreEssayAnswers was called before fragment2 was created.
            restoreEssayAnswers(restoredPage);
        }
    }

    /**
     * 隐藏时或已完成时回到第一页并锁定段落
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Moving to page 0 fires onPageSelected when another page was showing, and that saves the
        // page being left unless pageSaveSuppressed is set.
        if (hidden || stepData.getCurrStatus() == 1) {
            viewPager.setCurrentItem(0);
            lockCompletedParas();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The listener is dropped on detach, and onError checks for this.
        listener = null;
    }

    /**
     * 如果step1题目已完成，设置段落不可编辑并显示未填写提示
     */
    public void lockCompletedParas() {
        // Applies only to step one, where every page is a WriteParaFragment and the casts below
        // hold. Completion is read from the first sub-question's status.
        if (stepIndex == 0 && stepData != null
                && stepData.getSubQuestGuides().get(0).getCurrStatus() == 1) {
            for (BaseFragment2 page : pages) {
                WriteParaFragment fragment = (WriteParaFragment) page;
                fragment.setInputEnabled(false);
                if (TextUtils.isEmpty(fragment.getUserAnswer())) {
                    fragment.showUnansweredHint();
                }
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    //step和tab位置
    @Override
    public void onPageSelected(int position) {
        // currentPage still names the page being left. An edited paragraph goes to the server as a
        // temporary save (type 1), which also writes the local copy; an unedited one is only
        // written locally. Leaving page 2 for page 3 stores page 2 under "write_para_three".
        if (stepIndex == 0 && !pageSaveSuppressed) {
            WriteParaFragment currentFragment = (WriteParaFragment) pages.get(currentPage);
            if (currentFragment.isUserEdited()) {
                saveProgress(1, currentPage);
            } else {
                // 用户未编辑，只把当前段答案存到本地
                switch (currentPage) {
                    case 0:
                        PrefsHelper.putString3(context, "write_para_one", ((WriteParaFragment) pages.get(currentPage)).getUserAnswer());
                        break;
                    case 1:
                        PrefsHelper.putString3(context, "write_para_two", ((WriteParaFragment) pages.get(currentPage)).getUserAnswer());
                        break;
                    case 2:
                        PrefsHelper.putString3(context, "write_para_three", ((WriteParaFragment) pages.get(currentPage)).getUserAnswer());
                        break;
                    case 3:
                        PrefsHelper.putString3(context, "write_para_four", ((WriteParaFragment) pages.get(currentPage)).getUserAnswer());
                        break;
                    case 4:
                        PrefsHelper.putString3(context, "write_para_five", ((WriteParaFragment) pages.get(currentPage)).getUserAnswer());
                        break;
                }
            }
        }

        // The host hears of page changes only for step one. currentPage is updated last so that
        // the save above targets the old page.
        if (stepIndex == 0) {
            listener.onPageChanged(position);
        }
        currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    public interface StepListener {
        void onPageChanged(int page);

        void onSaveResult(int saveType, boolean isSuccess);

    }

    /**
     * When true, onPageSelected skips saving the page being left, but the page-changed notice
     * still goes out.
     */
    private boolean pageSaveSuppressed = false;

    public boolean isPageSaveSuppressed() {
        return pageSaveSuppressed;
    }

    public void setPageSaveSuppressed(boolean pageSaveSuppressed) {
        this.pageSaveSuppressed = pageSaveSuppressed;
    }


    public NavViewPager getViewPager() {
        return viewPager;
    }

    public void setViewPager(NavViewPager viewPager) {
        this.viewPager = viewPager;
    }

    //暂停时收答案
    @Override
    public void onPause() {
        super.onPause();
        // Pausing sends a temporary save of the current paragraph, only for step one and only
        // while the step is unfinished (status 0).
        if (stepIndex == 0) { //只保存step分步写作的答案
            if (stepData.getCurrStatus() == 0) {
                saveProgress(1, currentPage);
            }
        }
    }

    /**
     * 答案存储，动作为：暂存或完成
     * saveType 1暂存，2完成
     * paraIndex 每个tab分段的index
     */
    public void saveProgress(final int saveType, int paraIndex) {
        // Completing an already completed step reports success with save type -1 and sends
        // nothing. Otherwise a request is always sent, with an empty item list when buildSaveItems
        // returns null.
        if (stepData.getCurrStatus() == 1 && saveType == 2) { //已经完成直接返回
            listener.onSaveResult(-1, true);
        } else {
            ArrayList<WriteSaveItemData> saveItemDatas = buildSaveItems(paraIndex);
            if (saveItemDatas != null) {
                String json = SaveDataBuilder.buildWriteJson(containerId, groupId, subQuestData.getUserQuestionID(), stepIndex, saveType, saveItemDatas);
                submitRequest(saveType, containerId, json);
            } else {
                String json = SaveDataBuilder.buildWriteJson(containerId, groupId, subQuestData.getUserQuestionID(), stepIndex, saveType, new ArrayList<WriteSaveItemData>());
                submitRequest(saveType, containerId, json);
            }
        }


    }

    /**
     * 构建保存json数据
     */
    public ArrayList<WriteSaveItemData> buildSaveItems(int paraIndex) {
        ArrayList<WriteSaveItemData> saveItemDatas = null;
        // Returns null unless this is step one, the paragraph index is not -1 and step data
        // exists; otherwise it returns one item for that paragraph. Before the item is filled, the
        // answer is copied locally under the key for its index: "write_para_one" for 0 through
        // "write_para_five" for 4.
        if (paraIndex != -1 && stepIndex == 0 && stepData != null) { //只保存step1的用户答案
            saveItemDatas = new ArrayList<>();
            WriteSaveItemData saveItemData = new WriteSaveItemData();
            saveItemData.setParaIdx(paraIndex);

            switch (paraIndex) {
                case 0:
                    PrefsHelper.putString3(context, "write_para_one", ((WriteParaFragment) pages.get(paraIndex)).getUserAnswer());
                    break;
                case 1:
                    PrefsHelper.putString3(context, "write_para_two", ((WriteParaFragment) pages.get(paraIndex)).getUserAnswer());
                    break;
                case 2:
                    PrefsHelper.putString3(context, "write_para_three", ((WriteParaFragment) pages.get(paraIndex)).getUserAnswer());
                    break;
                case 3:
                    PrefsHelper.putString3(context, "write_para_four", ((WriteParaFragment) pages.get(paraIndex)).getUserAnswer());
                    break;
                case 4:
                    PrefsHelper.putString3(context, "write_para_five", ((WriteParaFragment) pages.get(paraIndex)).getUserAnswer());
                    break;
            }

            // An index above 4 skips the local copy but still produces an item.
            saveItemData.setUserAnswer(((WriteParaFragment) pages.get(paraIndex)).getUserAnswer());
            saveItemDatas.add(saveItemData);
        }

        return saveItemDatas;
    }

    /**
     * 恢复 Essay (fragment2) 页的答案
     *
     * @param page 需要恢复的段落数量
     */
    public void restoreEssayAnswers(int page) {
        // Recorded first so that a call made before setupPages has created fragment2 is replayed
        // there. page is a count: 3 reads the keys for indexes 0, 1 and 2, and any key never
        // written yields an empty string.
        restoredPage = page; // 记录页码，供 setupPages 在 fragment2 创建后再次尝试恢复
        if (fragment2 != null) {
            ArrayList<String> answers = new ArrayList<>();
            for (int i = 0; i < page; i++) {
                switch (i) {
                    case 0:
                        answers.add(PrefsHelper.getString(context, "write_para_one", ""));
                        break;
                    case 1:
                        answers.add(PrefsHelper.getString(context, "write_para_two", ""));
                        break;
                    case 2:
                        answers.add(PrefsHelper.getString(context, "write_para_three", ""));
                        break;
                    case 3:
                        answers.add(PrefsHelper.getString(context, "write_para_four", ""));
                        break;
                    case 4:
                        answers.add(PrefsHelper.getString(context, "write_para_five", ""));
                        break;
                }
            }
            fragment2.applyUserAnswers(answers);
        }
    }

    private void submitRequest(final int saveType, String containerID, String json) {
        String url = String.format(ApiConfig.saveWritingTrainingQuestionUrl, containerID);
        HttpTaskFactory.getTask().postJsonWithHeaders(
                RequestHeaders.getHeaders(),
                url,
                json, new TokenRefreshCallback<BaseParcelableModel>() {
                    @Override
                    public void onSuccess(BaseParcelableModel t) {
                        // Only completion saves change state. The step-one pages are locked, the
                        // listener hears of success, and the step and sub-question are marked
                        // done. After that, onPause no longer saves and a later completion save
                        // short-circuits. Temporary saves report nothing on success.
                        if (saveType == 2) { //修改当前step数据状态
                            lockCompletedParas();
                            listener.onSaveResult(saveType, true);
                            stepData.setCurrStatus(1);
                            subQuestData.setCurrStatus(1);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // listener is cleared in onDetach, so a reply that arrives after detaching
                        // skips the report; the toast likewise needs a context.
                        if (listener != null) {
                            listener.onSaveResult(saveType, false);
                        }

                        if (context != null) {
                            ToastUtils.showTipToast(context, msg);
                            LogUtil.error(msg);
                        }
                    }
                }, BaseParcelableModel.class);
    }


}
