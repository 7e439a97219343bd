/*
 * JSON body for a feedback post: FeedbackActivity fills it and Gson serializes the fields under
 * these names, so renaming a field changes the payload key.
 */
package com.alsatia.feedback;

public class FeedbackRequest  {

    public int questType;
    public String content;
    /**
     * The activity never sets this; Gson's default settings omit null fields, so this key is
     * absent from that payload.
     */
    public String extra;
    public String osVersion;
    public String product;
    public String model;

    public int getQuestType() {
        return questType;
    }

    public void setQuestType(int questType) {
        this.questType = questType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }
}
