/*
 * Combines a parsed task list with the home book's ID and status and two screen flags, and
 * converts them to a React Native map. The map mirrors WordBookTaskList: a nested array of U, R
 * and C counters, the current and last task positions, and the picture URL. The flags, ID and
 * status sit at the top level. WordBookObject sets userWordBookID and currStatus from its home
 * book.
 */
package com.alsatia.wordbook_module.model;

import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeArray;
import com.facebook.react.bridge.WritableNativeMap;

import java.io.Serializable;
import java.util.List;

/**
 * 任务
 */
public class WordBookTask implements Serializable {

    public WordBookTaskList tasks = new WordBookTaskList();
    public String userWordBookID;
    public int currStatus;
    //下拉刷新完成
    public boolean isRefreshing=false;
//是否隐藏设置
    public boolean hiddenRightBtn=false;

    public WritableMap toWritableMap(){
        WritableMap wordBookTask = new WritableNativeMap();


        WritableMap tasksMap = new WritableNativeMap();

        // Each inner list becomes its own array, so groups of three and two items give an array
        // holding one array of three maps and one of two maps. The task info list is iterated
        // directly and must be non-null.
        WritableArray taskInfos = new WritableNativeArray();
         for(List<WordBookTaskList.TaskInfos> taskInfo:tasks.getTaskInfos()){
             WritableArray  taskArray = new WritableNativeArray();
             for(WordBookTaskList.TaskInfos taskInfoItem:taskInfo){
                 WritableMap taskInfoList = new WritableNativeMap();
                 taskInfoList.putInt("U", taskInfoItem.getU());
                 taskInfoList.putInt("R", taskInfoItem.getR());
                 taskInfoList.putInt("C", taskInfoItem.getC());
                 taskArray.pushMap(taskInfoList);
             }
             taskInfos.pushArray(taskArray);
         }

        tasksMap.putArray("TaskInfos",taskInfos);



        // CurrentTask is read without a null check, so it must be set. It starts as a Task with
        // every index zero.
        WritableMap currentTask = new WritableNativeMap();

        currentTask.putInt("TaskIdx", tasks.CurrentTask.getTaskIdx());
        currentTask.putInt("UnitIdx", tasks.CurrentTask.getUnitIdx());
        currentTask.putInt("RoutineIdx", tasks.CurrentTask.getRoutineIdx());
        currentTask.putInt("StepIdx", tasks.CurrentTask.getStepIdx());
        tasksMap.putMap("CurrentTask",currentTask);


        // The last task map stays empty when LastTimeTask is null or its TaskIdx is zero or less;
        // with TaskIdx 4, all four indexes are copied. Either way JS always receives a
        // LastTimeTask key.
        WritableMap lastTimeTask = new WritableNativeMap();
if(tasks.LastTimeTask!=null) {
    if (tasks.LastTimeTask.getTaskIdx() > 0) {
        lastTimeTask.putInt("TaskIdx", tasks.LastTimeTask.getTaskIdx());
        lastTimeTask.putInt("UnitIdx", tasks.LastTimeTask.getUnitIdx());
        lastTimeTask.putInt("RoutineIdx", tasks.LastTimeTask.getRoutineIdx());
        lastTimeTask.putInt("StepIdx", tasks.LastTimeTask.getStepIdx());
    }

}

        tasksMap.putMap("LastTimeTask",lastTimeTask);


        tasksMap.putString("WordBookPicUrl",tasks.WordBookPicUrl);

        wordBookTask.putMap("tasks",tasksMap);
        wordBookTask.putString("userWordBookID",userWordBookID);
        wordBookTask.putInt("currStatus",currStatus);
        wordBookTask.putBoolean("isRefreshing",isRefreshing);
        wordBookTask.putBoolean("hiddenRightBtn",hiddenRightBtn);
        return  wordBookTask;
    }
    public WordBookTaskList getTasks() {
        return tasks;
    }

    public void setTasks(WordBookTaskList tasks) {
        this.tasks = tasks;
    }

    public String getUserWordBookID() {
        return userWordBookID;
    }

    public void setUserWordBookID(String userWordBookID) {
        this.userWordBookID = userWordBookID;
    }

    public int getCurrStatus() {
        return currStatus;
    }

    public void setCurrStatus(int currStatus) {
        this.currStatus = currStatus;
    }

    public boolean isRefreshing() {
        return isRefreshing;
    }

    public void setRefreshing(boolean refreshing) {
        isRefreshing = refreshing;
    }

    public boolean isHiddenRightBtn() {
        return hiddenRightBtn;
    }

    public void setHiddenRightBtn(boolean hiddenRightBtn) {
        this.hiddenRightBtn = hiddenRightBtn;
    }
}
