/*
 * Shows the fourth writing step read-only: the step title, the English question with its
 * translation, and a list that gives each paragraph's content followed by its translation.
 * newInstance packs the arguments and onCreate unpacks them. initViews from the base class then
 * finds the views, and bindData fills them from the first sub-question. submitStep either closes
 * the host activity when the step is already done or posts a completion save. submitRequest
 * reports the outcome to the host through StepListener and marks the step done on success.
 */
package com.alsatia.specialbreak.special.writing;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alsatia.specialbreak.ApiConfig;
import com.alsatia.specialbreak.AppResources;
import com.alsatia.specialbreak.moudle.writing.WriteSaveItemData;
import com.alsatia.specialbreak.moudle.writing.WriteTrainQuestStepData;
import com.alsatia.specialbreak.moudle.writing.WriteTrainSubQuestData;
import com.alsatia.specialbreak.moudle.writing.WriteTrainSubQuestParaInfoData;
import com.alsatia.specialbreak.special.BaseFragment2;
import com.alsatia.specialbreak.special.SaveDataBuilder;
import com.alsatia.specialbreak.view.ToastUtils;

import java.util.ArrayList;

import unnamed.BaseParcelableModel;
import unnamed.HttpTaskFactory;
import unnamed.LogUtil;
import unnamed.RequestHeaders;
import unnamed.TokenRefreshCallback;

public class WriteFourStepFragment extends BaseFragment2 {
    public static final String ARG_STEP_DATA = "writeTrainQuestStepData";
    public static final String ARG_GROUP_ID = "groupID";
    public static final String ARG_CONTAINER_ID = "containerID";

    private TextView stepNameView;
    private TextView tranTipView;
    private TextView translationView;
    private TextView questionView;
    private RecyclerView recyclerView;
    private Context context;

    private WriteStepParentFragment.StepListener listener;
    private WriteTrainQuestStepData stepData;
    private String groupId;
    private String containerId;
    private WriteTrainSubQuestData subQuestData;

    private WriteFourStepAdapter adapter;

    /**
     * The data travels in the arguments Bundle, so it is read back in onCreate rather than being
     * held on the instance.
     */
    public static WriteFourStepFragment newInstance(WriteTrainQuestStepData stepData, String containerId, String groupId) {
        WriteFourStepFragment fragment = new WriteFourStepFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_STEP_DATA, stepData);
        args.putString(ARG_GROUP_ID, groupId);
        args.putString(ARG_CONTAINER_ID, containerId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        // The host context must implement WriteStepParentFragment.StepListener; any other host
        // makes this cast throw ClassCastException.
        listener = (WriteStepParentFragment.StepListener) context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            stepData = getArguments().getParcelable(ARG_STEP_DATA);
            groupId = getArguments().getString(ARG_GROUP_ID);
            containerId = getArguments().getString(ARG_CONTAINER_ID);
        }
    }


    @Override
    public int getLayoutId() {
        return AppResources.LayoutRes.write_train_four_step_layout;
    }

    @Override
    protected void initViews(View view) {
        stepNameView = view.findViewById(AppResources.IdRes.write_step_name);
        tranTipView = view.findViewById(AppResources.IdRes.write_step_questen_tran_tip);
        translationView = view.findViewById(AppResources.IdRes.write_step_questen_tran);
        questionView = view.findViewById(AppResources.IdRes.write_step_questen);

        recyclerView = view.findViewById(AppResources.IdRes.write_four_step_recycle);

        tranTipView.setVisibility(View.VISIBLE);
        translationView.setVisibility(View.VISIBLE);

        bindData();
    }

    private void bindData() {
        // Only the first sub-question guide is used, and an empty guide list makes get(0) throw.
        subQuestData = stepData.getSubQuestGuides().get(0);
        stepNameView.setText("Step 4.".concat(stepData.getStepName()));

        questionView.setText(subQuestData.getQuestionTextEN());

        translationView.setText(stepData.getSubQuestGuides().get(0).getQuestionTextCN());

        ArrayList<String> datas = new ArrayList<>();
        // Rows alternate content and translation. Two paragraphs give four rows: content 0,
        // translation 0, content 1, translation 1.
        for(WriteTrainSubQuestParaInfoData writeTrainSubQuestParaInfoData : stepData.getSubQuestGuides().get(0).getParaInfo()){
            datas.add(writeTrainSubQuestParaInfoData.getParaContent());
            datas.add(writeTrainSubQuestParaInfoData.getParaTranslation());
        }
        adapter = new WriteFourStepAdapter(datas, context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    /**
     * A status of 1 means the step is already complete, so the host activity is finished without a
     * request; otherwise a completion save is posted. The cast needs the attached context to be an
     * Activity.
     */
    public void submitStep() { //点击完成
        //提交完成
        if (stepData.getCurrStatus() == 1) {//如果已完成直接返回
            ((Activity) context).finish();
        } else { //提交答案
            // Step index 3 with save type 2 marks the fourth step complete. This step collects no
            // user answers, so the item list is empty.
            String json = SaveDataBuilder.buildWriteJson(containerId, groupId, subQuestData.getUserQuestionID(), 3, 2, new ArrayList<WriteSaveItemData>());
            submitRequest(2, containerId, json);
        }
    }

    private void submitRequest(final int saveType, String containerID, String json) {
        // String.format puts the container id into the placeholder of the save URL.
        String url = String.format(ApiConfig.saveWritingTrainingQuestionUrl, containerID);
        HttpTaskFactory.getTask().postJsonWithHeaders(
                RequestHeaders.getHeaders(),
                url,
                json, new TokenRefreshCallback<BaseParcelableModel>() {
                    @Override
                    public void onSuccess(BaseParcelableModel t) {
                        // Only save type 2 is handled. The listener is told first, then both the
                        // step and the sub-question are marked complete, so a later submitStep
                        // finishes the activity instead of posting again.
                        if (saveType == 2) { //修改当前step数据状态
                            listener.onSaveResult(saveType, true);
                            stepData.setCurrStatus(1);
                            subQuestData.setCurrStatus(1);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        // A failure is always reported to the listener; the toast and the log run
                        // only while a context is attached.
                        listener.onSaveResult(saveType, false);

                        if (context != null) {
                            ToastUtils.showTipToast(context, msg);
                            LogUtil.error(msg);
                        }
                    }
                }, BaseParcelableModel.class);
    }

}
