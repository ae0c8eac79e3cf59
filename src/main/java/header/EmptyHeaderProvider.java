/*
 * Supplies no extra headers for any URL, returning a new, empty, mutable map on each call.
 */
package header;

import java.util.HashMap;
import java.util.Map;

public class EmptyHeaderProvider implements HeaderProvider {
    @Override
    public Map<String, String> getHeaders(String url) {
        return new HashMap<>();
    }
}
