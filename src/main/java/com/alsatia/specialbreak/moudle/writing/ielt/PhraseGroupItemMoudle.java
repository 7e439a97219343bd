/*
 * Holds one phrase group's display name and identifier as plain strings. It is the element type of
 * the group list held by PhraseGroupMoudle and has no Parcel support of its own.
 */
package com.alsatia.specialbreak.moudle.writing.ielt;

public class PhraseGroupItemMoudle {
    /**
     * "phraseGroupName": 分组名称
     * "phraseGroupID": 分组ID
     */
    private String phraseGroupName;
    private String phraseGroupID;

    public String getPhraseGroupName() {
        return phraseGroupName;
    }

    public void setPhraseGroupName(String phraseGroupName) {
        this.phraseGroupName = phraseGroupName;
    }

    public String getPhraseGroupID() {
        return phraseGroupID;
    }

    public void setPhraseGroupID(String phraseGroupID) {
        this.phraseGroupID = phraseGroupID;
    }

}
