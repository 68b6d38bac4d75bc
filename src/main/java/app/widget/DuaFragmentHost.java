/*
 * Only holds a nested callback; FastScrollRecyclerView checks its adapter against it and calls
 * getSurahName with the position it scrolled to.
 */
package app.widget;

/**
 * What the dua lists offer to the screens that host them.
 */
public interface DuaFragmentHost {

    /**
     * Implemented by the dua adapters: FastScrollRecyclerView shows the name of the item at the
     * scrolled-to position while its thumb is dragged.
     */
    interface AyahClickListener {
        String getSurahName(int position);
    }
}
