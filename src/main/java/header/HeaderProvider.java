/*
 * Maps a request URL to the header names and values to send with it.
 */
package header;

import java.util.Map;

public interface HeaderProvider {
    Map<String, String> getHeaders(String url);
}
