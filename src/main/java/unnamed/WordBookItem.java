/*
 * Plain data holder for a word book entry: a key, a title, and whether it is downloaded and
 * selected.
 */
package unnamed;

public class WordBookItem {
    private String title;
    /**
     * Boxed Long, so it stays null when the no-argument constructor is used.
     */
    private Long key;
    private boolean downloaded;//是否已下载
    private boolean selected;//是否已选中

    public WordBookItem(Long key, String title, boolean downloaded, boolean selected) {
        this.key = key;
        this.title = title;
        this.downloaded = downloaded;
        this.selected = selected;
    }

    public WordBookItem() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public Long getKey() {
        return key;
    }

    public void setKey(Long key) {
        this.key = key;
    }
}
