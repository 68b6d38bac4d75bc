/*
 * One word of a verse: Arabic text, translation, audio or image file name.
 */
package app.model;

public class Word {

    public String arabic;
    public String translation;
    public String fileName;

    public Word(){

    }
}
