/*
 * Holds a user's exam profile as int codes: whether an exam was taken, the score band, whether the
 * user registered, the exam date, a target score and an identity. Each is read and written through
 * plain accessors.
 */
package com.alsatia.ielts.model;

public class ToeflUserInfo extends GsonObj {

    /**
     * 是否参与考试
     */
    private int takenExam;

    /**
     * Values for takenExam; the field itself accepts any int.
     */
    public static final int HAS_TOKEN_EXAM = 1;
    public static final int HAS_NOT_TOKEN_EXAM = 0;

    /**
     * 考试成绩
     */
    private int examScore;

    /**
     * Band codes for examScore. -1 means unknown, and codes 0 to 5 run from EXAM_SCORE_UP_110 down
     * to EXAM_SCORE_BELOW_70, so a larger code means a lower band.
     */
    public static final int EXAM_SCORE_UNKNOWN = -1;
    public static final int EXAM_SCORE_UP_110 = 0;
    public static final int EXAM_SCORE_UP_100 = 1;
    public static final int EXAM_SCORE_UP_90 = 2;
    public static final int EXAM_SCORE_UP_80 = 3;
    public static final int EXAM_SCORE_UP_70 = 4;
    public static final int EXAM_SCORE_BELOW_70 = 5;

    /**
     * 是否报名考试
     */
    private int regExam;
    public static final int HAS_SIGNUP_EXAM = 1;
    public static final int HAS_NOT_SIGNUP_EXAM = 0;
    /**
     * 考试日期
     */
    private int examDate;
    /**
     * 目标成绩
     */
    private int targetScore;

    /**
     * 身份
     */
    private int identity;
    /**
     * Codes for identity. Because STUDENT_SENIOR is 0, an identity that was never set reads the
     * same as STUDENT_SENIOR.
     */
    public static final int STUDENT_UNIVERSITY = 1;
    public static final int EMPLOYEE = 2;
    public static final int STUDENT_SENIOR = 0;

    public int getTakenExam() {
        return takenExam;
    }

    public void setTakenExam(int takenExam) {
        this.takenExam = takenExam;
    }

    public int getExamScore() {
        return examScore;
    }

    public void setExamScore(int examScore) {
        this.examScore = examScore;
    }

    public int getRegExam() {
        return regExam;
    }

    public void setRegExam(int regExam) {
        this.regExam = regExam;
    }

    public int getExamDate() {
        return examDate;
    }

    public void setExamDate(int examDate) {
        this.examDate = examDate;
    }

    public int getTargetScore() {
        return targetScore;
    }

    public void setTargetScore(int targetScore) {
        this.targetScore = targetScore;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }
}
