/*
 * A base class holding one name, set once at construction.
 */
package model;

/** Anything listed under a name. */
public class NamedItem {
    public final String name;

    public NamedItem(String name) {
        this.name = name;
    }
}
