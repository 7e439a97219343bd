/*
 * Holds the type strings that the switch in MockTopicDetailFragment.renderContent matches question
 * groups against; the match is exact and case-sensitive.
 */
package com.alsatia.ielts.ui.mocks;

public class QuestionTypes {

    public static final String SINGLE_CHOICE = "SingleChoice";//单选题
    public static final String MULTIPLE_CHOICE = "MultipleChoice";//多选题
    public static final String COMPLETION = "Completion";//填空题
    public static final String PICTURE_COMPLETION = "PictureCompletion";//图表完成句子
    public static final String MATCHING = "Matching";//匹配
    public static final String JUDGEMENT = "Judgement";//判断题
}
