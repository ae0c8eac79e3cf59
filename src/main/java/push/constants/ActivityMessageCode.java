/*
 * Groups activity status codes as int constants inside an annotation kept only in source. The
 * annotation itself is stripped from compiled classes, while the constants stay usable as
 * compile-time values.
 */
package push.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ActivityMessageCode {
    int STATUS_OK = 2000;
    int STATUS_CANCELED = 2001;
    int STATUS_PENDING = 2002;
    int STATUS_FAILED = 2003;
    int STATUS_TIMEOUT = 2004;
    int STATUS_RETRY = 2005;
    int STATUS_DENIED = 2006;
    int STATUS_PAUSED = 2007;
    int STATUS_RESUMED = 2008;

}
