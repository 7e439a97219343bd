/*
 * Abstract base for a question. It declares accessors that subclasses must supply for the type
 * code, analysis, choices, table-filling tips, instructions, question text, and the user and
 * system answers. The only state it stores itself is the checked flag, which starts false.
 */
package com.alsatia.ielts.model;

import java.util.List;

public abstract class Question extends GsonObj {

    protected boolean checked = false;

    public abstract int getQuestType();

    public abstract void setQuestType(int questType);

    public abstract String getAnalysis();

    public abstract void setAnalysis(String analysis);

    public abstract List<ChoiceData> getQuestChoices();

    public abstract void setQuestChoices(List<ChoiceData> questChoices);

    /**
     * Subclasses decide how correctness is judged; nothing in this class compares the answers.
     */
    public abstract boolean isRight();

    public abstract List<String> getTableFillingTips();

    public abstract void setTableFillingTips(List<String> tips);

    public abstract String getInstructions();

    public abstract void setInstructions(String instructions);

    public abstract String getUserAnswer();

    public abstract void setUserAnswer(String userAnswer);

    public abstract String getSysAnswer();

    public abstract void setSysAnswer(String sysAnswer);

    public abstract String getQuestText();

    public abstract void setQuestText(String questText);

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Int codes for question types. Some codes share a value: SORT and SELECT_THREE_IN_SIX are
     * both 2, and SENTENCE_INSERT and FORM_SELECT are both 3. A switch on the int therefore cannot
     * tell those pairs apart.
     */
    public static class QuestType {
        public static final int SINGLE_CHOICE = 0;//单选
        public static final int MULTI_CHOICE = 1;//多选
        public static final int SORT = 2;//排序
        public static final int SENTENCE_INSERT = 3;//插入句子
        public static final int FORM_SELECT = 3;//表格选择
        public static final int SELECT_THREE_IN_SIX = 2;
        public static final int FORM_FILL = 4;//表格填空
    }
}
