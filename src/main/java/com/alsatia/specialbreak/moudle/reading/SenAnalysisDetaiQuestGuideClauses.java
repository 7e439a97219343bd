/*
 * Holds one clause of an analysed sentence: its id, its index, its English and Chinese text, a
 * tagged English form, an analysis tree type label such as VP, and an analysis tip. All seven
 * values are plain fields, set and read through accessors with no checks or derived values, and
 * the class is not Parcelable.
 */
package com.alsatia.specialbreak.moudle.reading;

public class SenAnalysisDetaiQuestGuideClauses {

    /**
     * senClauseID : 9425     # 子句ID
     * senClauseIdx : 1        # 子句索引
     * senClauseEN : 内容 。     # 子句英文内容
     * senClauseCN : 内容。      # 子句中文内容
     * senClauseENTag : 内容 。   # 子句英文标签内容
     * senClauseType : VP      #   分析树标签：子句类型
     * senClauseAnalysis : 解析内容。     # 句意TIPS：子句解析
     */

    private String senClauseID;
    /**
     * Because this is an int, an unset index reads as 0 rather than null, unlike the string
     * fields.
     */
    private int senClauseIdx;
    private String senClauseEN;
    private String senClauseCN;
    private String senClauseENTag;
    /**
     * Free text, so nothing here restricts it to a fixed set of type labels.
     */
    private String senClauseType;
    private String senClauseAnalysis;

    public String getSenClauseID() {
        return senClauseID;
    }

    public void setSenClauseID(String senClauseID) {
        this.senClauseID = senClauseID;
    }

    public int getSenClauseIdx() {
        return senClauseIdx;
    }

    public void setSenClauseIdx(int senClauseIdx) {
        this.senClauseIdx = senClauseIdx;
    }

    public String getSenClauseEN() {
        return senClauseEN;
    }

    public void setSenClauseEN(String senClauseEN) {
        this.senClauseEN = senClauseEN;
    }

    public String getSenClauseCN() {
        return senClauseCN;
    }

    public void setSenClauseCN(String senClauseCN) {
        this.senClauseCN = senClauseCN;
    }

    public String getSenClauseENTag() {
        return senClauseENTag;
    }

    public void setSenClauseENTag(String senClauseENTag) {
        this.senClauseENTag = senClauseENTag;
    }

    public String getSenClauseType() {
        return senClauseType;
    }

    public void setSenClauseType(String senClauseType) {
        this.senClauseType = senClauseType;
    }

    public String getSenClauseAnalysis() {
        return senClauseAnalysis;
    }

    public void setSenClauseAnalysis(String senClauseAnalysis) {
        this.senClauseAnalysis = senClauseAnalysis;
    }
}
