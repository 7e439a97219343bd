/*
 * Serializes a question-update request carrying a big-question id and type into a JSON string.
 */
package unnamed;

import com.alsatia.ielts.model.mocks.UpdateQuestionsData;

/**
 * 更新题目数据的Json工具类
 *
 */
public class QuestionJsonUtils {

    /**
     * @param bigQuestionId 大题Id
     * @param questionType  大题类型
     */
    public static String buildQuestionsJson(int bigQuestionId, String questionType) {
        // A new Gson per call; the JSON field names follow UpdateQuestionsData's fields.
        com.google.gson.Gson gson = new com.google.gson.Gson();
        UpdateQuestionsData data = new UpdateQuestionsData();
        data.setBigQuestionID(bigQuestionId);
        data.setQuestionType(questionType);
        return gson.toJson(data);
    }
}
