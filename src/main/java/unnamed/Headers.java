package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * HTTP header fields in the order they were added; names compare without case.
 */
public final class Headers {
    final List<String> names;
    final List<String> values;

    private Headers(List<String> names, List<String> values) {
        this.names = names;
        this.values = values;
    }

    /** The last value of the field, or null when there is none. */
    public String get(String name) {
        for (int i = names.size() - 1; i >= 0; i--) {
            if (names.get(i).equalsIgnoreCase(name)) {
                return values.get(i);
            }
        }
        return null;
    }

    /** Response fields as HttpURLConnection reports them; the status line has no name. */
    static Headers of(Map<String, List<String>> fields) {
        Builder builder = new Builder();
        for (Map.Entry<String, List<String>> field : fields.entrySet()) {
            if (field.getKey() != null) {
                for (String value : field.getValue()) {
                    builder.add(field.getKey(), value);
                }
            }
        }
        return builder.build();
    }

    public static final class Builder {
        private final List<String> names = new ArrayList<String>();
        private final List<String> values = new ArrayList<String>();

        public Builder add(String name, String value) {
            names.add(name);
            values.add(value);
            return this;
        }

        public Headers build() {
            return new Headers(new ArrayList<String>(names), new ArrayList<String>(values));
        }
    }
}
