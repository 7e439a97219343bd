// Stand-in for UMeng share's com.umeng.socialize.media.UMWeb (UMeng share is not served).
package com.umeng.socialize.media;

/**
 * A web page to share: its URL, title and description.
 */
public class UMWeb {

    private final String url;
    private String title;
    private String description;

    public UMWeb(String url) {
        this.url = url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String toUrl() {
        return url;
    }

    @Override
    public String toString() {
        return url + " (" + title + ": " + description + ")";
    }
}
