/*
 * Wraps three counters, F1, F2 and F3, for a word book. Gson parses them from a nested object
 * under the "wordBookStat" key, and WordBookLeakFilling reads them when it builds its bridge map.
 */
package com.alsatia.wordbook_module.model;

import java.io.Serializable;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

/**
 * 统计
 */
public class WordBookStat extends BaseParcelableModel<WordBookStat> implements Serializable {

    /**
     * Starts as a fresh WordStat with all counters zero, so the getter returns null only if the
     * setter was given null.
     */
    @SerializedName("wordBookStat")
    private WordStat WordBookStat = new WordStat();

    public WordStat getWordBookStat() {
        return WordBookStat;
    }

    public void setWordBookStat(WordStat wordBookStat) {
        WordBookStat = wordBookStat;
    }

    /**
     * An inner, non-static class, so each WordStat belongs to an enclosing WordBookStat instance.
     */
    public class WordStat implements Serializable {
        @SerializedName("f1")
        public int F1;
        @SerializedName("f2")
        public int F2;
        @SerializedName("f3")
        public int F3;

        public int getF1() {
            return F1;
        }

        public void setF1(int f1) {
            F1 = f1;
        }

        public int getF2() {
            return F2;
        }

        public void setF2(int f2) {
            F2 = f2;
        }

        public int getF3() {
            return F3;
        }

        public void setF3(int f3) {
            F3 = f3;
        }
    }
}
