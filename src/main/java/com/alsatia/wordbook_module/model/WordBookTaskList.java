/*
 * Models a word book's task plan as parsed by Gson: a list of lists of task counters, the current
 * and previous task positions, and a picture URL. WordBookTask builds its bridge map by reading
 * CurrentTask, LastTimeTask and WordBookPicUrl as public fields and the task infos through the
 * getter.
 */
package com.alsatia.wordbook_module.model;

import java.io.Serializable;
import java.util.List;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

/**
 * 任务列表
 */
public class WordBookTaskList extends BaseParcelableModel<WordBookTaskList> implements Serializable {


    /**
     * Has no default, so it stays null until set. WordBookTask iterates it and needs it present.
     */
    @SerializedName("taskInfos")
    private List<List<TaskInfos>> TaskInfos;
    @SerializedName("currentTask")
    public Task CurrentTask = new Task();
    /**
     * Unlike CurrentTask, this has no default, so it is null when not set. WordBookTask checks for
     * that case.
     */
    @SerializedName("lastTimeTask")
    public Task LastTimeTask;
    @SerializedName("wordBookPicUrl")
    public String WordBookPicUrl="";

    public List<List<TaskInfos>> getTaskInfos() {
        return TaskInfos;
    }

    public void setTaskInfos(List<List<TaskInfos>> taskInfos) {
        TaskInfos = taskInfos;
    }

    public Task getCurrentTask() {
        return CurrentTask;
    }

    public void setCurrentTask(Task currentTask) {
        CurrentTask = currentTask;
    }

    public Task getLastTimeTask() {
        return LastTimeTask;
    }

    public void setLastTimeTask(Task lastTimeTask) {
        LastTimeTask = lastTimeTask;
    }

    public String getWordBookPicUrl() {
        return WordBookPicUrl;
    }

    public void setWordBookPicUrl(String wordBookPicUrl) {
        WordBookPicUrl = wordBookPicUrl;
    }

    /**
     * One entry per item, with three counters read from the JSON keys "u", "r" and "c". An inner,
     * non-static class, tied to an enclosing WordBookTaskList.
     */
    public class TaskInfos implements Serializable {
        @SerializedName("u")
        private int U;
        @SerializedName("r")
        private int R;
        @SerializedName("c")
        private int C;

        public int getU() {
            return U;
        }

        public void setU(int u) {
            U = u;
        }

        public int getR() {
            return R;
        }

        public void setR(int r) {
            R = r;
        }

        public int getC() {
            return C;
        }

        public void setC(int c) {
            C = c;
        }
    }

    /**
     * A position made of task, unit, routine and step indexes, read from the JSON keys ending in
     * "Idx". An inner class like TaskInfos.
     */
    public class Task implements Serializable {

        @SerializedName("taskIdx")
        private int TaskIdx;
        @SerializedName("routineIdx")
        private int RoutineIdx;
        @SerializedName("stepIdx")
        private int StepIdx;
        @SerializedName("unitIdx")
        private int UnitIdx;

        public int getTaskIdx() {
            return TaskIdx;
        }

        public void setTaskIdx(int taskIdx) {
            TaskIdx = taskIdx;
        }

        public int getUnitIdx() {
            return UnitIdx;
        }

        public void setUnitIdx(int unitIdx) {
            UnitIdx = unitIdx;
        }

        public int getRoutineIdx() {
            return RoutineIdx;
        }

        public void setRoutineIdx(int routineIdx) {
            RoutineIdx = routineIdx;
        }

        public int getStepIdx() {
            return StepIdx;
        }

        public void setStepIdx(int stepIdx) {
            StepIdx = stepIdx;
        }
    }
}
