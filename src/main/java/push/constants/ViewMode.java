/*
 * Int constants choosing between single-page and multi-page mode, held in a source-only
 * annotation.
 */
package push.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ViewMode {
    /**
     * 单页面模式
     */
    int MODE_SINGLE = 0;
    /**
     * 多页面模式
     */
    int MODE_MULTI = 1;
}
