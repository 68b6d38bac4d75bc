package app.model;

/**
 * Holds a verse range from startVerse to endVerse with its titles.
 */
public class Chapter {

    /**
     * The section or category id that loadSectionVerses / loadCategoryVerses take.
     */
    public long id;
    public long startVerse;
    public long endVerse;
    public String title;
    public String subtitle;

    public Chapter(){

    }

}
