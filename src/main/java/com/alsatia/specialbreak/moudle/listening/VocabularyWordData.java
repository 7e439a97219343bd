/*
 * Parcelable record for one vocabulary word. It holds an ID, English and Chinese forms, speech and
 * symbol strings, an audio string and an int familiarity. The six strings and one int go out
 * through writeToParcel and come back through the Parcel constructor in the same order, and
 * CREATOR is the entry point Android uses to rebuild them. The public no-argument constructor lets
 * code build a word through the setters instead.
 */
package com.alsatia.specialbreak.moudle.listening;

import android.os.Parcel;
import android.os.Parcelable;

public class VocabularyWordData implements Parcelable {

    private String wordID;
    private String wordEN;
    private String wordCN;
    private String wordSpeech;
    private String wordSymbol;
    private String audio;
    /**
     * Plain int with no range check in its setter; it is parceled last, with writeInt, after the
     * six strings.
     */
    private int familiarity;

    /**
     * Leaves all strings null and familiarity at 0 until the setters run.
     */
    public VocabularyWordData() {
    }

    /**
     * Reads six strings and then one int, matching writeToParcel position for position; swapping
     * any two strings silently swaps their values.
     */
    protected VocabularyWordData(Parcel in) {
        wordID = in.readString();
        wordEN = in.readString();
        wordCN = in.readString();
        wordSpeech = in.readString();
        wordSymbol = in.readString();
        audio = in.readString();
        familiarity = in.readInt();
    }

    public static final Creator<VocabularyWordData> CREATOR = new Creator<VocabularyWordData>() {
        @Override
        public VocabularyWordData createFromParcel(Parcel in) {
            return new VocabularyWordData(in);
        }

        @Override
        public VocabularyWordData[] newArray(int size) {
            return new VocabularyWordData[size];
        }
    };

    public String getWordID() {
        return wordID;
    }

    public void setWordID(String wordID) {
        this.wordID = wordID;
    }

    public String getWordEN() {
        return wordEN;
    }

    public void setWordEN(String wordEN) {
        this.wordEN = wordEN;
    }

    public String getWordCN() {
        return wordCN;
    }

    public void setWordCN(String wordCN) {
        this.wordCN = wordCN;
    }

    public String getWordSpeech() {
        return wordSpeech;
    }

    public void setWordSpeech(String wordSpeech) {
        this.wordSpeech = wordSpeech;
    }

    public String getWordSymbol() {
        return wordSymbol;
    }

    public void setWordSymbol(String wordSymbol) {
        this.wordSymbol = wordSymbol;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public int getFamiliarity() {
        return familiarity;
    }

    public void setFamiliarity(int familiarity) {
        this.familiarity = familiarity;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is unused; the write order here is the contract the Parcel constructor depends on.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(wordID);
        dest.writeString(wordEN);
        dest.writeString(wordCN);
        dest.writeString(wordSpeech);
        dest.writeString(wordSymbol);
        dest.writeString(audio);
        dest.writeInt(familiarity);
    }
}
