/*
 * Keeps the practice list data (TPO ranges, difficulties, topics and papers) and derives
 * screenData, a filtered copy of sysPapers, from three filter fields. Each filter setter
 * (screenTpo, screenDifficulty, setScreenTopic, setSizerData) stores its value and calls screen(),
 * which rebuilds screenData from scratch; getScreenData returns that list. initSizerViewData puts
 * an "all" option at the head of each option list, and some of those values are the ones screen
 * treats as no filter. The getters and public fields expose the live lists, so callers share state
 * with this object.
 */
package com.alsatia.ielts.model.practice;

import android.text.TextUtils;

import com.alsatia.ielts.model.Body;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import unnamed.StringUtils;

public class PracticeListObj extends Body<PracticeListObj> {


    public ArrayList<TpoRangs> tpoIdRangs = new ArrayList<>();

    public List<TpoRangs> getTpoIdRangs() {
        return tpoIdRangs;
    }

    public void setTpoIdRangs(ArrayList<TpoRangs> tpoIdRangs) {
        this.tpoIdRangs = tpoIdRangs;
    }

    public List<Difficulties> getDifficulties() {
        return difficulties;
    }

    public void setDifficulties(ArrayList<Difficulties> difficulties) {
        this.difficulties = difficulties;
    }

    public ArrayList<Difficulties> difficulties = new ArrayList<>();

    public List<Topics> getSysTopics() {
        return sysTopics;
    }

    public void setSysTopics(ArrayList<Topics> sysTopics) {
        this.sysTopics = sysTopics;
    }

    public ArrayList<Topics> sysTopics = new ArrayList<>();

    public List<Papers> getSysPapers() {
        return sysPapers;
    }

    public void setSysPapers(ArrayList<Papers> sysPapers) {
        this.sysPapers = sysPapers;
    }

    public ArrayList<Papers> sysPapers = new ArrayList<>();


    public ArrayList<Papers> screenData = new ArrayList<>();

    /**
     * Non-static inner class, so each instance needs an enclosing PracticeListObj, as
     * initSizerViewData provides.
     */
    public class TpoRangs{
        private String name;
        private String value;
        private boolean checked;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public class Difficulties{
        private String name;
        /**
         * Compared against the difficulty filter; the value -1 is what screen treats as any
         * difficulty.
         */
        private int value;
        private boolean checked;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getValue() {
            return value;
        }

        public void setValue(int value) {
            this.value = value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    /**
     * Rebuilds screenData. A paper is kept only if its ID passes the TPO range, and then it keeps
     * only the passages that pass both the difficulty and the topic filters; papers left with no
     * passages are dropped. For example, with difficulty 2 and an empty topic, a paper whose
     * passages have difficulties 1, 2 and 2 yields a clone holding just the two difficulty-2
     * passages.
     */
    private void screen(){
        screenData.clear();
        for(Papers p : sysPapers) {
            if (!TpoValueCompare(sizerTpoValue, p.getSysPaperID())) {
                continue;
            }
            ArrayList<QuestItems> qs = new ArrayList<>();
            for (QuestItems q : p.getSysReadingPassages()) {
                if (sizerDifficulty != -1 && sizerDifficulty != q.getDifficulty()) {
                    continue;
                }
                // A passage with an empty search topic list never reaches qs, even when no topic
                // filter is set. The break adds a passage only once when several of its IDs match.
                for (String id : q.getSearchSysTopicIDs()) {
                    if (!StringUtils.isEmpty(sizerTopicId) && !sizerTopicId.equals(id)) {
                        continue;
                    }
                    qs.add(q);
                    break;
                }
            }

            if(qs.size() > 0) {
                // Cloning and swapping in the new list leaves the paper inside sysPapers with all
                // of its passages.
                Papers p1 = p.clone();
                p1.setSysReadingPassages(qs);

                screenData.add(p1);
            }
        }
    }

    public String sizerTopicId;
    /**
     * Defaults to 0, so until a difficulty is set, screen keeps only difficulty-0 passages; -1
     * turns this filter off.
     */
    public int sizerDifficulty;
    public String sizerTpoValue;

    public void initSizer(){

    }

    public void setSizerData(String tpoId, int difficulty, String topic){
        sizerTopicId = topic;
        sizerDifficulty = difficulty;
        sizerTpoValue = tpoId;
        screen();
    }

    /**
     * Needs at least three labels (TPO, topic, difficulty) and does nothing with fewer. Each call
     * inserts the entries at index 0 again, so calling it twice leaves two of each.
     */
    public void initSizerViewData(String[] values){
        if(values.length > 2) {
            TpoRangs ui = new TpoRangs();
            ui.setName(values[0]);
            ui.setChecked(true);

            Topics topics = new Topics();
            topics.setSysTopicName(values[1]);
            topics.setSysTopicID("all");
            topics.setChecked(true);

            Difficulties difficulties = new Difficulties();
            difficulties.setName(values[2]);
            // -1 is the value screen treats as no difficulty filter.
            difficulties.setValue(-1);
            difficulties.setChecked(true);

            // Every existing topic also gets a first child that carries the same "all" ID as the
            // new top-level topic.
            for(Topics topics1 : sysTopics){
                TopicChildren topicChildren = new TopicChildren();
                topicChildren.setSysTopicName("全部");
                topicChildren.setSysTopicID(topics.getSysTopicID());
                topics1.getSysTopicChildren().add(0, topicChildren);
            }

            sysTopics.add(0, topics);

            tpoIdRangs.add(0, ui);

            this.difficulties.add(0, difficulties);
        }
    }

    public ArrayList<Papers> getScreenData(){
        return screenData;
    }

    public void screenTpo(String tpo){
        sizerTpoValue = tpo;
        screen();
    }

    public void screenDifficulty(int difficulty){
        sizerDifficulty = difficulty;
        screen();
    }

    public void setScreenTopic(String topic){
        sizerTopicId = topic;
        screen();
    }

    /**
     * Returns true, meaning no filtering, unless tpoValue has the form "start:end" and all three
     * numbers parse. For example, "a-3:a-7" with the ID "x-5" gives 3, 7 and 5, which is in range,
     * so the result is true; the ID "x-9" gives false.
     */
    private boolean TpoValueCompare(String tpoValue, String tpoID) {
        if (TextUtils.isEmpty(tpoValue))
            return true;
        // Covers a missing colon, a colon as the first character and a colon as the last
        // character.
        if (tpoValue.indexOf(":") <= 0 || tpoValue.indexOf(":") >= tpoValue.length() - 1)
            return true;
        String[] values = tpoValue.split(":");

        int i1 = parseInt(values[0]);
        int i3 = parseInt(values[1]);
        int id = parseInt(tpoID);
        if (i1 != -1 && i3 != -1 && id != -1 && (id < i1 || id > i3))
            return false;
        return true;
    }

    // Reads the number after the first "-", or -1 if there is none.
    private int parseInt(String v) {
        int i2 = v.indexOf("-");
        // i2 > 0 also makes a dash in the first position give -1.
        if (i2 > 0) {
            String v2 = v.substring(i2 + 1);
            if (isNumeric(v2))
                return Integer.parseInt(v2);
        }
        return -1;
    }

    private boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        return pattern.matcher(str).matches();

    }
}
