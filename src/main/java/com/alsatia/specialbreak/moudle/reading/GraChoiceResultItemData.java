/*
 * Holds one node of a grammar test result: a system question id, the question's index and its
 * score, each set and read through plain accessors with no checks. Unlike the question models it
 * is not Parcelable, and an unset score or index reads as 0 while an unset id reads as null.
 */
package com.alsatia.specialbreak.moudle.reading;

/**
 * 描述：语法测评结果节点
 */
public class GraChoiceResultItemData {
    /**
     * sysQuestionID : 7451  系统题目ID
     * questionIdx : 1  题目索引
     * score : 94  得分信息
     */

    private String sysQuestionID;
    private int questionIdx;
    private int score;

    /**
     * 系统题目ID
     * @return
     */
    public String getSysQuestionID() {
        return sysQuestionID;
    }

    public void setSysQuestionID(String sysQuestionID) {
        this.sysQuestionID = sysQuestionID;
    }

    /**
     * 题目索引
     * @return
     */
    public int getQuestionIdx() {
        return questionIdx;
    }

    public void setQuestionIdx(int questionIdx) {
        this.questionIdx = questionIdx;
    }

    /**
     * 分数
     * @return
     */
    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
