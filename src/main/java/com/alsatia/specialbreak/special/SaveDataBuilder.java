/*
 * Static helpers that turn a user's answer to one type of exercise into a JSON string for upload.
 * Each method creates a new model object, fills it through its setters with the IDs and the
 * answer, and then serializes it with a new Gson instance. The methods share no state, so each
 * call depends only on its arguments. JSON keys come from the model classes' fields as Gson maps
 * them, and Gson by default leaves out fields whose value is null.
 */
package com.alsatia.specialbreak.special;

import com.google.gson.Gson;
import com.alsatia.specialbreak.moudle.BaseSaveUserAnswerData;
import com.alsatia.specialbreak.moudle.listening.KeyWordUploadData;
import com.alsatia.specialbreak.moudle.listening.SenFIllUploadData;
import com.alsatia.specialbreak.moudle.listening.SenFillUploadItemData;
import com.alsatia.specialbreak.moudle.reading.GraSaveData;
import com.alsatia.specialbreak.moudle.reading.GraSaveItemData;
import com.alsatia.specialbreak.moudle.reading.SenAnalysisSaveData;
import com.alsatia.specialbreak.moudle.writing.ImitateSentenceSaveData;
import com.alsatia.specialbreak.moudle.writing.WriteSaveData;
import com.alsatia.specialbreak.moudle.writing.WriteSaveItemData;

import java.util.ArrayList;

/**
 * 构建保存上传的数据
 *
 */

public class SaveDataBuilder {


    /**
     * Builds the generic answer payload: group, system question, user question and a single answer
     * string. With Gson defaults, a null userAnswer, for example, yields JSON with no answer key
     * at all.
     */
    public static String buildBaseAnswerJson(String groupId,String sysQuestionId,String userQuestionId,String userAnswer){
        BaseSaveUserAnswerData saveData = new BaseSaveUserAnswerData();
        saveData.setSysQuestionID(sysQuestionId);
        saveData.setUserQuestionID(userQuestionId);
        saveData.setUserAnswer(userAnswer);
        saveData.setGroupID(groupId);

        // A new Gson per call; the configuration is the default one, so there is no pretty
        // printing and nulls are not serialized.
        Gson gson = new Gson();
        String jsonStr = gson.toJson(saveData);

        return jsonStr;
    }

    /**
     * Sentence-fill answers go out as a JSON array of item objects; an empty list becomes [] and a
     * null list drops the key.
     */
    public static String buildSenFillJson(String groupId,String sysQuestionId,String userQuestionId, ArrayList<SenFillUploadItemData> userAnswer){
        SenFIllUploadData saveData = new SenFIllUploadData();
        saveData.setGroupID(groupId);
        saveData.setUserAnswers(userAnswer);
        saveData.setSysQuestionId(sysQuestionId);
        saveData.setUserQuestionID(userQuestionId);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(saveData);

        return jsonStr;
    }

    /**
     * Keyword answers are a plain list of strings, so they serialize to a JSON array of strings,
     * for example ["a","b"].
     */
    public static String buildKeyWordJson(String groupId, String sysQuestionId, String userQuestionId, ArrayList<String> userAnswer){
        KeyWordUploadData saveData = new KeyWordUploadData();
        saveData.setGroupID(groupId);
        saveData.setSysQuestionID(sysQuestionId);
        saveData.setUserQuestionID(userQuestionId);
        saveData.setUserAnswer(userAnswer);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(saveData);

        return jsonStr;
    }


    /**
     * The writing payload has no system question ID and instead carries a container ID, the step
     * index and a user action code alongside the item answers.
     */
    public static String buildWriteJson(String containerId,String groupId, String userQuestionId, int stepIdx, int userAction, ArrayList<WriteSaveItemData> userAnswer){
        WriteSaveData saveData = new WriteSaveData();
        saveData.setSysStepIdx(stepIdx);
        saveData.setGroupID(groupId);
        saveData.setContainerID(containerId);
        saveData.setUserAction(userAction);
        saveData.setUserAnswer(userAnswer);
        saveData.setUserQuestionID(userQuestionId);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(saveData);

        return jsonStr;
    }

    /**
     * The sentence-analysis payload carries only group, user question and answer text, with no
     * system question ID.
     */
    public static String buildSenAnalysisJson(String groupId,String userQuestionId,String userAnswer){
        SenAnalysisSaveData saveData = new SenAnalysisSaveData();
        saveData.setGroupID(groupId);
        saveData.setUserQuestionID(userQuestionId);
        saveData.setUserAnswer(userAnswer);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(saveData);

        return jsonStr;
    }

    /**
     * The grammar payload is keyed by a collection ID alone and holds a list of per-item answers,
     * with no group or question IDs.
     */
    public static String buildGraJson(String collectionId,ArrayList<GraSaveItemData> userAnswer){
        GraSaveData saveData = new GraSaveData();
        saveData.setUserCollectionID(collectionId);
        saveData.setUserAnswers(userAnswer);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(saveData);

        return jsonStr;
    }

    /**
     * sysStepId is stored through setSysStepIdx, so the payload identifies the step by that index.
     */
    public static String buildImitateSentenceJson(String groupId,String userQuestionId,int sysStepId,String userAnswer){
        ImitateSentenceSaveData saveData = new ImitateSentenceSaveData();
        saveData.setGroupID(groupId);
        saveData.setUserQuestionID(userQuestionId);
        saveData.setSysStepIdx(sysStepId);
        saveData.setUserAnswer(userAnswer);

        Gson gson = new Gson();
        String jsonStr = gson.toJson(saveData);

        return jsonStr;
    }
}
