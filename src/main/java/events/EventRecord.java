/*
 * An immutable event whose metadata is copied into an ordered, read-only map. toBuilder makes an
 * editable copy for adding metadata, and build copies it again.
 */
package events;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/** One event: its name, payload and metadata. */
public final class EventRecord {
    public final String name;
    public final String payload;
    public final Map<String, String> metadata;

    public EventRecord(String name, String payload, Map<String, String> metadata) {
        this.name = name;
        this.payload = payload;
        // Copying first means later changes to the caller's map never show in the record, and
        // insertion order is kept.
        this.metadata = Collections.unmodifiableMap(new LinkedHashMap<>(metadata));
    }

    public Builder toBuilder() {
        return new Builder(name, payload, metadata);
    }

    public static final class Builder {
        private final String name;
        private final String payload;
        private final Map<String, String> metadata;

        public Builder(String name, String payload, Map<String, String> metadata) {
            this.name = name;
            this.payload = payload;
            // A private copy, so addMetadata never touches the record the builder came from.
            this.metadata = new LinkedHashMap<>(metadata);
        }

        public Builder addMetadata(String name, String value) {
            // An existing name keeps its place in the order and takes the new value.
            metadata.put(name, value);
            return this;
        }

        public EventRecord build() {
            return new EventRecord(name, payload, metadata);
        }
    }
}
