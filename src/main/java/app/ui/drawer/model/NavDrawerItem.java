package app.ui.drawer.model;

/**
 * One drawer row: its label, its icon and the string id that names its page.
 */
public class NavDrawerItem {
    private String title;
    private int icon;
    private int titleId;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }
}
