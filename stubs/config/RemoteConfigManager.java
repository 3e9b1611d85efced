// Stand-in for the remote-config service: it keeps defaults and fetched values. A fetch reads the
// JSON object in the file that the system property app.remoteconfig.file names; with none set it
// brings nothing new.
package config;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class RemoteConfigManager {
    private static RemoteConfigManager instance;
    private final Map<String, Object> defaults = new HashMap<>();
    private final Map<String, Object> fetched = new HashMap<>();
    private final Map<String, Object> active = new HashMap<>();

    public static synchronized RemoteConfigManager getInstance() {
        if (instance == null) {
            instance = new RemoteConfigManager();
        }
        return instance;
    }

    public Task<Void> fetch() {
        String file = System.getProperty("app.remoteconfig.file");
        if (file == null) {
            return Tasks.forResult(null);
        }
        try {
            JSONObject json = new JSONObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8));
            for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                fetched.put(key, json.get(key));
            }
            return Tasks.forResult(null);
        } catch (Exception e) {
            return Tasks.forException(new ConfigFetchException(e));
        }
    }

    /** Makes the fetched values the active ones; true when there were any. */
    public boolean activate() {
        active.putAll(fetched);
        return !fetched.isEmpty();
    }

    public Task<Void> applyDefaults(Map defaults) {
        this.defaults.putAll(defaults);
        return Tasks.forResult(null);
    }

    public Map<String, ConfigValue> getAll() {
        Map<String, ConfigValue> all = new HashMap<>();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            all.put(entry.getKey(), new ConfigValue(entry.getValue(), ConfigValue.SOURCE_DEFAULT));
        }
        for (Map.Entry<String, Object> entry : active.entrySet()) {
            all.put(entry.getKey(), new ConfigValue(entry.getValue(), ConfigValue.SOURCE_REMOTE));
        }
        return all;
    }
}
