/*
 * Holds one node of a sentence-by-sentence analysis result: a system question id with the
 * question's index and score, through plain getters and setters with no checks. It is not
 * Parcelable; unset ints read as 0 and the id reads as null.
 */
package com.alsatia.specialbreak.moudle.reading;

/**
 * 描述：逐句分析测评结果节点
 */
public class ResultItemData {
    /**
     * sysQuestionID : 4210  系统题目ID
     * questionIdx : 2  题目索引
     * score : 90  得分信息
     */

    private String sysQuestionID;
    private int questionIdx;
    private int score;

    public String getSysQuestionID() {
        return sysQuestionID;
    }

    public void setSysQuestionID(String sysQuestionID) {
        this.sysQuestionID = sysQuestionID;
    }

    public int getQuestionIdx() {
        return questionIdx;
    }

    public void setQuestionIdx(int questionIdx) {
        this.questionIdx = questionIdx;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }
}
