/*
 * Holds word-count statistics and display flags for the leak-filling screen and flattens them into
 * a React Native map. WordBookObject fills WordBookStat, userWordBookID and currStatus from its
 * home book before the map is built.
 */
package com.alsatia.wordbook_module.model;

import android.util.Log;

import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.Serializable;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

/**
 * 填补漏洞
 */
public class WordBookLeakFilling extends BaseParcelableModel<WordBookLeakFilling> implements Serializable {

    /**
     * Two levels of "wordBookStat" keys are involved: this field reads the outer one and
     * WordBookStat reads the inner one. So JSON shaped like
     * {"wordBookStat":{"wordBookStat":{"f1":3}}} gives F1 = 3.
     */
    @SerializedName("wordBookStat")
    public WordBookStat WordBookStat = new WordBookStat();
    @SerializedName("UserWordBookID")
    public String userWordBookID;
    @SerializedName("currStatus")
    public int currStatus;
    @SerializedName("error")
    public String error = "";
    @SerializedName("Judgment")
    public boolean Judgment = false;
    @SerializedName("currentStarLevel")
    public int currentStarLevel = -1;
    @SerializedName("currentInitial")
    public String currentInitial = "a-b";
    @SerializedName("hiddenRightBtn")
    public boolean HiddenRightBtn = false;
    /**
     * Requires both this field and its inner stat object to be non-null, since F1 to F3 are read
     * through both. currStatus is not copied into the map.
     */
    public WritableMap toWritableMap() {

        WritableMap leakFilling = new WritableNativeMap();
        Log.e("WordBookStat","WordBookStat"+WordBookStat);
        Log.e("getF1","getF1"+WordBookStat.getWordBookStat().getF1());
        WritableMap wordBookStat = new WritableNativeMap();
        wordBookStat.putInt("F1", WordBookStat.getWordBookStat().getF1());
        wordBookStat.putInt("F2", WordBookStat.getWordBookStat().getF2());
        wordBookStat.putInt("F3", WordBookStat.getWordBookStat().getF3());
        leakFilling.putMap("WordBookStat",wordBookStat);

        leakFilling.putString("userWordBookID",userWordBookID);
        leakFilling.putString("error", error);
        leakFilling.putBoolean("Judgment", Judgment);
        leakFilling.putInt("currentStarLevel", currentStarLevel);
        leakFilling.putString("currentInitial", currentInitial);
        leakFilling.putBoolean("HiddenRightBtn", HiddenRightBtn);

        return leakFilling;
    }

}
