/*
 * Gson model of glossary types, each holding a list of category strings, converted into
 * ScreeningGroups for display. toScreeningGroups turns each glossary into a QuestionTypeGroup
 * whose typeName is the glossary type. Each category becomes a QuestionGroup that has only a name,
 * so index stays 0 and the group's type stays null. The for-each loops throw NullPointerException
 * if the glossaries list or any categories list is null.
 */
package com.alsatia.ielts.ui.view.screening;

import com.alsatia.ielts.model.Body;

import java.util.List;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

public class GlossariesTypeModel extends BaseParcelableModel<GlossariesTypeModel> {

    @SerializedName("glossariesTypes")
    private List<Glossaries> glossaries;

    public static class Glossaries extends Body<Glossaries> {
        @SerializedName("glossariesType")
        public String type;
        @SerializedName("categories")
        public List<String> categories;

        public Glossaries(String type, List<String> categories) {
            this.type = type;
            this.categories = categories;
        }
    }

    /**
     * The result's list comes from ScreeningGroups' own initialised list, so add can be called on
     * it directly.
     */
    public ScreeningGroups toScreeningGroups() {
        ScreeningGroups groups = new ScreeningGroups();
        for (Glossaries glossary : glossaries) {
            ScreeningGroups.QuestionTypeGroup group = new ScreeningGroups.QuestionTypeGroup();
            for (String category : glossary.categories) {
                ScreeningGroups.QuestionGroup questionGroup = new ScreeningGroups.QuestionGroup();
                questionGroup.setName(category);
                group.groups.add(questionGroup);
            }
            group.setTypeName(glossary.type);
            groups.getPracticeGroups().add(group);
        }
        return groups;
    }
}
