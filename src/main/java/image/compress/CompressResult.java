/*
 * Outcome of a single compression: the produced bitmap or output file path, plus the inherited
 * success flag and failure cause. toString labels outputPath as "outfile".
 */
package image.compress;

import android.graphics.Bitmap;

/**
 * 压缩结果<br>
 */
public final class CompressResult extends BaseResult {


    public Bitmap bitmap;


    /**
     * the outfile path when using file compress API.
     */
    public String outputPath;

    @Override
    public String toString() {
        return "CompressResult{" +
                "bitmap=" + bitmap +
                ", success=" + success +
                ", outfile='" + outputPath + '\'' +
                ", throwable=" + throwable +
                '}';
    }
}
