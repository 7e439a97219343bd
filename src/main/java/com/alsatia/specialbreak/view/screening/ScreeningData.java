/*
 * Gson model for the screening filter: a list of question-type categories, each holding
 * question-group options. ScreeningAdapter shows one row per category and one tag per option, and
 * it writes the options' selected flags as the user taps.
 */
package com.alsatia.specialbreak.view.screening;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

public class ScreeningData extends BaseParcelableModel<ScreeningData> {

    @SerializedName("allPracticeGroups")
    private List<ScreeningCategory> groups = new ArrayList<>();

    public List<ScreeningCategory> getCategories() {
        return groups;
    }

    public void setGroups(List<ScreeningCategory> groups) {
        this.groups = groups;
    }

    public static class ScreeningCategory extends BaseParcelableModel<ScreeningCategory> {

        @SerializedName("questionTypeCN")
        public String typeNameCN;

        @SerializedName("questionGroups")
        public List<ScreeningOption> groups = new ArrayList<>();

        @SerializedName("questionType")
        public String type;

        public ScreeningCategory() {
        }

        public ScreeningCategory(String type, List<ScreeningOption> groups) {
            this.type = type;
            this.groups = groups;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getName() {
            return typeNameCN;
        }

        public void setTypeNameCN(String typeNameCN) {
            this.typeNameCN = typeNameCN;
        }

        public List<ScreeningOption> getOptions() {
            return groups;
        }

        public void setGroups(List<ScreeningOption> groups) {
            this.groups = groups;
        }
    }

    public static class ScreeningOption {

        @SerializedName("questionGroupIdx")
        public int groupIndex;

        @SerializedName("questionGroup")
        public String name;

        /**
         * Has no annotation. It holds the tap selection that ScreeningAdapter sets and clears, and
         * is false in newly created options.
         */
        public boolean selected;

        public ScreeningOption() {
        }

        /**
         * groupName is stored in name, which is the field shown as the tag's text.
         */
        public ScreeningOption(int groupIndex, String groupName) {
            this.groupIndex = groupIndex;
            this.name = groupName;
        }

        public int getIndex() {
            return groupIndex;
        }

        public void setGroupIndex(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        public String getGroupName() {
            return name;
        }

        public void setGroupName(String groupName) {
            this.name = groupName;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
