/*
 * Parses SVG path strings into Paths and makes scaled copies of a list of paths.
 */
package view.path;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds Paths from SVG path data and scales them.
 */
public class PathParser {

    public static Path parsePath(String data) {
        Path path = androidx.core.graphics.PathParser.createPathFromPathData(data);
        // A null result becomes an empty Path, so callers can transform or draw it without a null
        // check.
        return path == null ? new Path() : path;
    }

    /**
     * Scales each original path by (sx, sy); a missing original is parsed again from its data.
     */
    public static List<Path> scalePaths(float sx, float sy, List<Path> originalPaths, List<String> pathData) {
        List<Path> result = new ArrayList<>();
        Matrix matrix = new Matrix();
        matrix.setScale(sx, sy);
        // Loops over the longer list: two originals and three data strings give three results, the
        // third parsed from its string. Each result is a new Path, and the originals stay
        // unchanged.
        int count = Math.max(originalPaths == null ? 0 : originalPaths.size(), pathData == null ? 0 : pathData.size());
        for (int i = 0; i < count; i++) {
            Path source = originalPaths != null && i < originalPaths.size() ? originalPaths.get(i) : parsePath(pathData.get(i));
            Path scaled = new Path();
            source.transform(matrix, scaled);
            result.add(scaled);
        }
        return result;
    }
}
