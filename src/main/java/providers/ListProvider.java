/*
 * Holds only the Source contract, which supplies an untyped List.
 */
package providers;

import java.util.List;

public final class ListProvider {

    public interface Source {
        List getItems();
    }
}
