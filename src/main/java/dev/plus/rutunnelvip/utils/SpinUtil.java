/*
 * Static helpers for Spinners whose adapters hold Strings: filling a spinner, reading the selected
 * item or the item at a position, and selecting an item by its value. show_spinner avoids
 * replacing an adapter that already shows the same list, so the user's current choice survives
 * repeated refreshes.
 */
package dev.plus.rutunnelvip.utils;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;

import java.util.Arrays;

public class SpinUtil {

    // Fills the spinner with the items; a spinner that already shows them keeps its adapter and selection.
    public static void show_spinner(Context context, Spinner spinner, String[] items) {
        SpinnerAdapter current = spinner.getAdapter();
        // The adapter is kept only when the counts match and every item matches in order. For
        // example, a shown list a,b with new items a,b returns early, while a,c builds a new
        // adapter, and setAdapter moves the selection back to the first item.
        if (current != null && current.getCount() == items.length) {
            String[] shown = new String[items.length];
            for (int i = 0; i < items.length; ++i)
                shown[i] = (String) current.getItem(i);
            if (Arrays.equals(shown, items))
                return;
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    public static String get_spinner_selected_item(Spinner spinner) {
        return (String) spinner.getSelectedItem();
    }

    public static String get_spinner_list_item(Spinner spinner, int position) {
        return (String) spinner.getItemAtPosition(position);
    }

    public static void set_spinner_selected_item(Spinner spinner, String item) {
        SpinnerAdapter adapter = spinner.getAdapter();
        // Selection is by equality with the item, so item must not be null. With no adapter or no
        // match, the current selection is left as it is.
        for (int i = 0; adapter != null && i < adapter.getCount(); ++i) {
            if (item.equals(adapter.getItem(i))) {
                spinner.setSelection(i);
                return;
            }
        }
    }
}
