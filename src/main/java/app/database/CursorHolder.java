/*
 * Holds a single Android Cursor in a static field, shared process-wide.
 */
package app.database;

import android.database.Cursor;

public class CursorHolder {

    static public Cursor cursor;

}
