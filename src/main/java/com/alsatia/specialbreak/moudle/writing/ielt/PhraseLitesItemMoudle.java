/*
 * Holds one entry of an argument-training list: a numeric phrase-group ID, plus English and
 * Chinese versions of a phrase and of a sentence, all as plain fields with no Parcel support.
 */
package com.alsatia.specialbreak.moudle.writing.ielt;

/**
 * 论点训练列表子项moudle
 */
public class PhraseLitesItemMoudle {
    /**
     * "sysPhraseLiteID": 选词小组ID
     * "sysPhraseEN": "英文选词小组",
     * "sysPhraseCN": "中文选词小组",
     * "sysSentenceEN": "小组选词句子",
     * "sysSentenceCN": "小组选词句子"
     */
    private int sysPhraseLiteID;
    /**
     * The English and Chinese fields come in pairs, but each is set independently, and nothing
     * checks that both halves of a pair are present.
     */
    private String sysPhraseEN;
    private String sysPhraseCN;
    private String sysSentenceEN;
    private String sysSentenceCN;

    /**
     * The ID is an int, so it can never be null and reports 0 when it was never assigned.
     */
    public int getSysPhraseLiteID() {
        return sysPhraseLiteID;
    }

    public void setSysPhraseLiteID(int sysPhraseLiteID) {
        this.sysPhraseLiteID = sysPhraseLiteID;
    }

    public String getSysPhraseEN() {
        return sysPhraseEN;
    }

    public void setSysPhraseEN(String sysPhraseEN) {
        this.sysPhraseEN = sysPhraseEN;
    }

    public String getSysPhraseCN() {
        return sysPhraseCN;
    }

    public void setSysPhraseCN(String sysPhraseCN) {
        this.sysPhraseCN = sysPhraseCN;
    }

    public String getSysSentenceEN() {
        return sysSentenceEN;
    }

    public void setSysSentenceEN(String sysSentenceEN) {
        this.sysSentenceEN = sysSentenceEN;
    }

    public String getSysSentenceCN() {
        return sysSentenceCN;
    }

    public void setSysSentenceCN(String sysSentenceCN) {
        this.sysSentenceCN = sysSentenceCN;
    }
}
