/*
 * Holds one option for sentence analysis: a tag with Chinese and English explanation texts, stored
 * and returned through plain accessors. It holds the same three values as CommonChoiceData but
 * does not implement Parcelable.
 */
package com.alsatia.specialbreak.moudle.reading;

public class SenAnalysisChoice {
    /**
     * choiceTag : A  // 答案选项标题
     * choiceCN : 标签 // 答案中文解释
     * choiceEN : 标签 // 答案英文解释
     */

    private String choiceTag;
    private String choiceCN;
    private String choiceEN;

    public String getChoiceTag() {
        return choiceTag;
    }

    public void setChoiceTag(String choiceTag) {
        this.choiceTag = choiceTag;
    }

    public String getChoiceCN() {
        return choiceCN;
    }

    public void setChoiceCN(String choiceCN) {
        this.choiceCN = choiceCN;
    }

    public String getChoiceEN() {
        return choiceEN;
    }

    public void setChoiceEN(String choiceEN) {
        this.choiceEN = choiceEN;
    }
}
