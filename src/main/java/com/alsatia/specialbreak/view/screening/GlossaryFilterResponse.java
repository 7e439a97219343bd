/*
 * Gson model of a glossary filter response, converted into the ScreeningData that the screening
 * list shows. Each glossary type becomes one category named by typeName, and each of its strings
 * becomes one option with that name. The options keep index 0 and start unselected, and the
 * categories get no type.
 */
package com.alsatia.specialbreak.view.screening;

import java.util.List;

import unnamed.BaseParcelableModel;
import com.google.gson.annotations.SerializedName;

public class GlossaryFilterResponse extends BaseParcelableModel<GlossaryFilterResponse> {

    @SerializedName("glossariesTypes")
    private List<GlossaryType> glossaryTypes;

    /**
     * glossaryTypes and each categories list must be non-null, because both are iterated without
     * checks.
     */
    public ScreeningData toScreeningData() {
        ScreeningData screeningData = new ScreeningData();
        for (GlossaryType glossaryType : glossaryTypes) {
            ScreeningData.ScreeningCategory category = new ScreeningData.ScreeningCategory();
            for (String categories : glossaryType.categories) {
                ScreeningData.ScreeningOption screeningOption = new ScreeningData.ScreeningOption();
                screeningOption.setGroupName(categories);
                category.groups.add(screeningOption);
            }
            category.setTypeNameCN(glossaryType.typeName);
            screeningData.getCategories().add(category);
        }
        return screeningData;
    }

    public static class GlossaryType extends BaseParcelableModel<GlossaryType> {

        @SerializedName("glossariesType")
        public String typeName;
        @SerializedName("categories")
        public List<String> categories;

        public GlossaryType(String typeName, List<String> categories) {
            this.typeName = typeName;
            this.categories = categories;
        }
    }
}
