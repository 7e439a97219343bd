/*
 * Turns answers from several practice types into JSON request bodies. Each static method fills a
 * fresh data object through its setters and passes it to a new Gson instance, so calls share no
 * state and may run in any order. JSON keys follow the data classes' field names, not their setter
 * names, and by default Gson drops fields left null.
 */
package com.alsatia.ielts.model.special;

import com.google.gson.Gson;
import com.alsatia.ielts.model.special.listening.KeyWordUploadData;
import com.alsatia.ielts.model.special.listening.SenFIllUploadData;
import com.alsatia.ielts.model.special.listening.SenFillUploadItemData;
import com.alsatia.ielts.model.special.reading.GraSaveData;
import com.alsatia.ielts.model.special.reading.GraSaveItemData;
import com.alsatia.ielts.model.special.reading.SenAnalysisSaveData;
import com.alsatia.ielts.model.special.writing.ImitateSentenceSaveData;
import com.alsatia.ielts.model.special.writing.WriteSaveData;
import com.alsatia.ielts.model.special.writing.WriteSaveItemData;

import java.util.ArrayList;

public class JsonSerialization {

	/**
	 * For example, groupID "g1", sysQuestionID "s1", userQuestionID null and userAnswer "B" give
	 * an object with only the keys groupID, sysQuestionID and userAnswer, because the null field
	 * is omitted.
	 */
	public static String getListenAnswersJson(String groupID, String sysQuestionID,
			String userQuestionID, String userAnswer) {
		BaseSaveUserAnswerData data = new BaseSaveUserAnswerData();
		data.setSysQuestionID(sysQuestionID);
		data.setUserQuestionID(userQuestionID);
		data.setUserAnswer(userAnswer);
		data.setGroupID(groupID);
		String res = new Gson().toJson(data);
		return res;
	}

	/**
	 * The item list is stored by reference, not copied, and is serialized element by element; the
	 * system question ID goes in through setSysQuestionId but is written under the key
	 * sysQuestionID.
	 */
	public static String getSenFillJson(String groupID, String sysQuestionID, String userQuestionID, ArrayList<SenFillUploadItemData> itemData) {
		SenFIllUploadData uploadData = new SenFIllUploadData();
		uploadData.setGroupID(groupID);
		uploadData.setUserAnswers(itemData);
		uploadData.setSysQuestionId(sysQuestionID);
		uploadData.setUserQuestionID(userQuestionID);
		String res = new Gson().toJson(uploadData);
		return res;
	}

	/**
	 * The answers go out as a JSON array of strings under the key userAnswers, which is the field
	 * name, even though the setter is called setUserAnswer.
	 */
	public static String getKeyWordJson(String groupID, String sysQuestionID, String userQuestionID,
			ArrayList<String> itemData) {
		KeyWordUploadData uploadData = new KeyWordUploadData();
		uploadData.setGroupID(groupID);
		uploadData.setSysQuestionID(sysQuestionID);
		uploadData.setUserQuestionID(userQuestionID);
		uploadData.setUserAnswer(itemData);
		String res = new Gson().toJson(uploadData);
		return res;
	}

	/**
	 * Takes no system question ID; the step index and the user action ints are sent along with the
	 * container, group and user question IDs.
	 */
	public static String getWriteJson(String containerID, String groupID, String userQuestionID, int sysStepIdx,
			int userAction, ArrayList<WriteSaveItemData> itemData) {
		WriteSaveData saveData = new WriteSaveData();
		saveData.setSysStepIdx(sysStepIdx);
		saveData.setGroupID(groupID);
		saveData.setContainerID(containerID);
		saveData.setUserAction(userAction);
		saveData.setUserAnswer(itemData);
		saveData.setUserQuestionID(userQuestionID);
		String res = new Gson().toJson(saveData);
		return res;
	}

	public static String getSenAnalysis(String groupID, String userQuestionID, String userAnswer) {
		SenAnalysisSaveData saveData = new SenAnalysisSaveData();
		saveData.setGroupID(groupID);
		saveData.setUserQuestionID(userQuestionID);
		saveData.setUserAnswer(userAnswer);
		String res = new Gson().toJson(saveData);
		return res;
	}

	/**
	 * Keyed only by a user collection ID plus the list of per-item answers.
	 */
	public static String getGraChoiceAnswersJson(String userCollectionID, ArrayList<GraSaveItemData> answerData) {
		GraSaveData data = new GraSaveData();
		data.setUserCollectionID(userCollectionID);
		data.setUserAnswers(answerData);
		String res = new Gson().toJson(data);
		return res;
	}

	public static String getImitateSenAnswersJson(String groupID, String userQuestionID,
			int sysStepIdx, String userAnswer) {
		ImitateSentenceSaveData data = new ImitateSentenceSaveData();
		data.setGroupID(groupID);
		data.setUserQuestionID(userQuestionID);
		data.setSysStepIdx(sysStepIdx);
		data.setUserAnswer(userAnswer);
		String res = new Gson().toJson(data);
		return res;
	}
}
