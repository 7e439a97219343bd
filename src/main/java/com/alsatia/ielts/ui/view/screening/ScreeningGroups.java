/*
 * Gson and parcel model of practice groups: each type group has a type code, a display name and a
 * list of question groups. Each question group carries an index, a name and a selected flag. The
 * adapter reads selected to highlight a tag and writes it on a tap. Because the practice list
 * starts as an empty ArrayList, code that builds an instance by hand can add to
 * getPracticeGroups() directly.
 */
package com.alsatia.ielts.ui.view.screening;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

public class ScreeningGroups extends BaseParcelableModel<ScreeningGroups> {
    @SerializedName("allPracticeGroups")
    private List<QuestionTypeGroup> practiceGroups = new ArrayList<>();

    public static class QuestionTypeGroup extends BaseParcelableModel<QuestionTypeGroup> {
        @SerializedName("questionType")
        public String type;

        /**
         * Display name shown as the row title by the adapter.
         */
        @SerializedName("questionTypeCN")
        public String typeName;

        /**
         * The adapter's inner list shares this list, so flags set on its items show up on rebind.
         */
        @SerializedName("questionGroups")
        public List<QuestionGroup> groups = new ArrayList<>();

        public QuestionTypeGroup() {
        }

        /**
         * Leaves typeName null, so a row built this way shows no title until setTypeName is
         * called.
         */
        public QuestionTypeGroup(String type, List<QuestionGroup> groups) {
            this.type = type;
            this.groups = groups;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public List<QuestionGroup> getGroups() {
            return groups;
        }

        public void setGroups(List<QuestionGroup> groups) {
            this.groups = groups;
        }
    }

    public static class QuestionGroup {
        @SerializedName("questionGroupIdx")
        public int index;

        @SerializedName("questionGroup")
        public String name;
        /**
         * Has no SerializedName, so Gson uses the field name if the JSON carries one.
         */
        public boolean selected;

        public QuestionGroup() {
        }

        public QuestionGroup(int index, String name) {
            this.index = index;
            this.name = name;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }

    public List<QuestionTypeGroup> getPracticeGroups() {
        return practiceGroups;
    }

    public void setPracticeGroups(List<QuestionTypeGroup> practiceGroups) {
        this.practiceGroups = practiceGroups;
    }
}
