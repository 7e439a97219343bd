/*
 * Read-only list of the words in one vocabulary category, each with English text, Chinese meaning,
 * phonetic symbol and audio address. Word is a plain nested class with no parcel support, and any
 * field not supplied stays null.
 */
package com.alsatia.specialbreak.moudle.listening;

import java.util.List;

import unnamed.BaseParcelableModel;

/**
 * @description: 词汇分类下的单词列表
 */
public class WordListModel extends BaseParcelableModel<WordListModel> {

    private List<Word> words;

    public List<Word> getWords() {
        return words;
    }

    public static class Word {

        private String wordEN;
        private String wordCN;
        private String symbol;
        private String audioUrl;

        public String getWordEN() {
            return wordEN;
        }

        public String getWordCN() {
            return wordCN;
        }

        public String getSymbol() {
            return symbol;
        }

        public String getAudioUrl() {
            return audioUrl;
        }
    }
}
