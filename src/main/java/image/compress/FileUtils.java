package image.compress;

import android.text.TextUtils;

import java.io.File;

public final class FileUtils {

    /**
     * Matching is case-sensitive, so only these four spellings count. ".Jpg" or ".png" are
     * rejected.
     */
    private static final String[] IMAGE_EXTENSIONS = {".jpg", ".jpeg", ".JPG", ".JPEG"};

    public static boolean isReadableFile(File file){
        if (file == null){
            return false;
        }

        // Directories pass too, since only existence and readability are checked.
        if (file.exists() && file.canRead()){
            return true;
        }

        return false;
    }

    public static boolean isReadablePath(String path){
        // Only null is rejected up front here, unlike the TextUtils.isEmpty checks below.
        if (path == null){
            return false;
        }

        File file = new File(path);
        if (file.exists() && file.canRead()){
            return true;
        }

        return false;
    }


    /**
     * Determine the source file is a regular file of its path.
     *
     * @param path the source file path
     * @return true if the source file is a regular file of its path, otherwise false.
     */
    public static boolean isRegularFile(String path) {
        // Returns false for null, empty, missing paths and directories.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        return file.exists() && file.isFile();
    }


    /**
     * Determine the source file is an empty file or its path is a directory path.
     *
     * @param path the source file path
     * @return true if the source file is null or its path is a directory path, otherwise false.
     */
    public static boolean isEmptyOrDirectory(String path) {
        // Null or empty counts as empty and returns true. A path that does not exist returns
        // false.
        if (TextUtils.isEmpty(path)) {
            return true;
        }
        File file = new File(path);
        return file.exists() && file.isDirectory();
    }



    /**
     * Determine the output file path has a valid image suffix
     * @param path the output file path
     * @return true if the output file path has one of ".jpg", ".jpeg", ".JPG", ".JPEG", otherwise false.
     */
    public static boolean hasImageExtension(String path){
        if (TextUtils.isEmpty(path)){
            return false;
        }

        for (int i = 0; i < IMAGE_EXTENSIONS.length; i++){
            // Only the suffix of the string is checked; the file is never touched.
            if (path.endsWith(IMAGE_EXTENSIONS[i])){
                return true;
            }
        }

        return false;
    }

}
