/*
 * A predicate over a raw List; implementations define what counts as valid.
 */
package validation;

import java.util.List;

public interface ListValidator {
    boolean checkList(List list);
}
