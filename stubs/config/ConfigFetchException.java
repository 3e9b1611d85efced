// Stand-in for the remote-config service's fetch failure.
package config;

public class ConfigFetchException extends Exception {
    public ConfigFetchException(Throwable cause) {
        super(cause);
    }
}
