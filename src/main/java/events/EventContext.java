/*
 * An immutable name-and-level pair used as a key. equals and hashCode both use the name and the
 * level, and withLevel returns a new object rather than changing this one.
 */
package events;

import java.util.Objects;

import model.Level;

/** Where events go (a named destination) and at which priority. */
public final class EventContext {
    public final String name;
    private final Level level;

    public EventContext(String name, Level level) {
        this.name = name;
        this.level = level;
    }

    public Level getLevel() {
        return level;
    }

    public EventContext withLevel(Level level) {
        return new EventContext(name, level);
    }

    @Override
    public boolean equals(Object o) {
        // Levels are enum constants, so == compares them exactly; name must be non-null here.
        return o instanceof EventContext && ((EventContext) o).name.equals(name) && ((EventContext) o).level == level;
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, level);
    }
}
