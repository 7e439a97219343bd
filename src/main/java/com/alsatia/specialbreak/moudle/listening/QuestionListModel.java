/*
 * Read-only data for one practice container: its ID and a list of question groups, each with ID,
 * name and status. Nothing here assigns the fields, so every getter returns null, or 0 for
 * currStatus, until they are filled. Groups is a plain nested class with no parcel support of its
 * own.
 */
package com.alsatia.specialbreak.moudle.listening;

import java.util.List;

import unnamed.BaseParcelableModel;

/**
 * 练习组列表: the container the groups belong to and one row per question group.
 */
public class QuestionListModel extends BaseParcelableModel<QuestionListModel> {

    private String containerID;
    private List<Groups> groups;

    public String getContainerID() {
        return containerID;
    }

    public List<Groups> getGroups() {
        return groups;
    }

    public static class Groups {

        private String groupID;
        private String groupName;
        /**
         * 0 while the group has not been started; any other value marks it as started or done.
         */
        private int currStatus;

        public String getGroupID() {
            return groupID;
        }

        public String getGroupName() {
            return groupName;
        }

        public int getCurrStatus() {
            return currStatus;
        }
    }
}
