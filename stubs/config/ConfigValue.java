// Stand-in for a remote-config value with where it came from.
package config;

public final class ConfigValue {
    public static final int SOURCE_DEFAULT = 1;
    public static final int SOURCE_REMOTE = 2;
    private final Object value;
    private final int source;

    public ConfigValue(Object value, int source) {
        this.value = value;
        this.source = source;
    }

    public Object getValue() {
        return value;
    }

    public int getSource() {
        return source;
    }
}
