/*
 * Finds a view by id. If there is none, it throws an IllegalStateException that names the id's
 * resource, instead of returning null.
 */
package ui.view;

import android.view.View;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;

public final class ViewFinder {

    @NonNull
    public static <T extends View> T requireViewById(@NonNull View view, @IdRes int id) {
        final View found = view.findViewById(id);
        if (found == null) {
            throw new IllegalStateException("View with id [" + view.getResources().getResourceName(id) + "] doesn't exist");
        }
        return (T) found;
    }
}
