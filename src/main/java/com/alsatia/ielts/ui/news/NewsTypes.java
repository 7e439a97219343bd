/*
 * Type keys that PreparationListActivity matches against its examType extra: the first five select
 * a header background, and the last three select the compact header.
 */
package com.alsatia.ielts.ui.news;

public class NewsTypes {
    public final static String REGISTRATION_GUIDE = "RegistrationGuide";
    public final static String PREPARATION_GUIDE = "PreparationGuide";
    public final static String EXAMINATION_PROCESS = "ExaminationProcess";
    public final static String RESULTS_RECONSIDERATION = "ResultsReconsideration";
    public final static String STUDY_ABROAD = "StudyAbroad";

    public final static String EXAM_PREPARATION = "ExamPreparation";
    public final static String EXAM_EXPERIENCE = "ExamExperience";
    public final static String ANSWER_RADIO = "AnswerRadio";
}
