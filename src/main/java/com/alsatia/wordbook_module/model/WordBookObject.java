/*
 * Groups the user, home book, tasks and leak-filling models into one object. The two setters that
 * take raw data also copy the home book's ID and status. So setHome must run before setTasks and
 * setLeakFilling, and a later setHome does not update the values already copied.
 */
package com.alsatia.wordbook_module.model;

import java.io.Serializable;

/**
 * 用户词书信息
 */
public class WordBookObject implements Serializable {


    public static final int WORD_BOOK_TYPE = 17;
    public static final int CURR_STATUS = 21;
    public WordBookUser user = new WordBookUser();
    public WordBookInfo home = new WordBookInfo();
    public WordBookTask tasks = new WordBookTask();
    public WordBookLeakFilling leakFilling = new WordBookLeakFilling();


    public void setHome(WordBookInfo home) {
        this.home = home;
    }

    public void setTasks(WordBookTaskList tasks) {
        this.tasks.tasks = tasks;
        this.tasks.userWordBookID = home.getUserWordBookID();
        this.tasks.currStatus = home.getCurrStatus();
    }

    public void setLeakFilling(WordBookStat wordBookStat) {
        this.leakFilling.WordBookStat = wordBookStat;
        this.leakFilling.userWordBookID = home.getUserWordBookID();
        this.leakFilling.currStatus = home.getCurrStatus();
    }


}
