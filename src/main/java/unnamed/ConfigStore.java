/*
 * Stores string values under keys, reads them back as ToggleState entries.
 */
package unnamed;

import java.util.Map;

public interface ConfigStore extends ActivityCallback{
    void put(String key, String value);
    Map<String, ToggleState> getAll();
    void remove(String key);
}
