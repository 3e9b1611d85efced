/*
 * A predicate over one untyped value; implementations define the rule.
 */
package validation;

public interface ValueValidator {
    boolean checkValue(Object value);
}
