/*
 * A main-menu entry: title text plus icon drawable resource id.
 */
package app.model;

public class MenuItem2 {
    public String title;
    public int iconRes;

    public MenuItem2(String title, int iconRes) {
        this.title = title;
        this.iconRes = iconRes;
    }
}
