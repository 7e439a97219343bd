/*
 * Holds one practice paper, meaning its ID, its name and its list of QuestItems passages. It can
 * copy itself so that PracticeListObj can build filtered views without changing the stored paper.
 */
package com.alsatia.ielts.model.practice;

import java.util.ArrayList;

public class Papers implements Cloneable{
    private String sysPaperID;
    private String sysPaperName;

    public String getSysPaperID() {
        return sysPaperID;
    }

    public void setSysPaperID(String sysPaperID) {
        this.sysPaperID = sysPaperID;
    }

    public String getSysPaperName() {
        return sysPaperName;
    }

    public void setSysPaperName(String sysPaperName) {
        this.sysPaperName = sysPaperName;
    }

    public ArrayList<QuestItems> getSysReadingPassages() {
        return questItems;
    }

    public void setSysReadingPassages(ArrayList<QuestItems> questItems) {
        this.questItems = questItems;
    }

    private ArrayList<QuestItems> questItems = new ArrayList<>();

    /**
     * Makes a shallow copy through Object.clone, so the copy shares the passage list until
     * setSysReadingPassages replaces it. If cloning throws, a fresh empty Papers is returned
     * instead.
     */
    @Override
    protected Papers clone() {
        Papers p = new Papers();
        try {
            p = (Papers) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return p;
    }
}
