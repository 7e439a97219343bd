/*
 * Describes one vocabulary word as six string fields plus an integer familiarity value, and can be
 * moved between Android components as a Parcel. An object is either built empty through the public
 * constructor and filled by setters, or rebuilt from a Parcel through CREATOR. writeToParcel and
 * the Parcel constructor both go through the six strings and then the int in one fixed order.
 */
package com.alsatia.ielts.model.special.listening;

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
     * The only numeric field. It is zero after default construction and is written last in the
     * parcel.
     */
    private int familiarity;

    /**
     * Needed because declaring the Parcel constructor removes the implicit no-argument one.
     * Without it, setter-based construction would not compile.
     */
    public VocabularyWordData() {
    }

    /**
     * Must read exactly what writeToParcel writes, in the same order: six strings, then
     * familiarity as an int. A new field has to go at the matching position in both methods.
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

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Looked up by Android to rebuild words from a Parcel. newArray supports typed arrays such as
     * those produced by createTypedArray.
     */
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
}
