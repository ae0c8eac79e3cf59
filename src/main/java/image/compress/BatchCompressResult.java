/*
 * Outcome of compressing several images at once: the per-image results plus the overall success
 * flag and failure cause inherited from BaseResult.
 */
package image.compress;

import java.util.Arrays;

/**
 * 批量压缩结果<br>
 */

public final class BatchCompressResult extends BaseResult {


    /**
     * the array of compression results.
     */
    public CompressResult[] results;

    @Override
    public String toString() {
        return "BatchCompressResult{" +
                "results=" + Arrays.toString(results) +
                ", success=" + success +
                ", throwable=" + throwable +
                '}';
    }
}
