/*
 * Mutable holder for one picture address, filled by ListCircleItem.getPhotos from fileNames.
 */
package circledemo.bean;

/**
 * One picture of a post: its address.
 */
public class PhotoInfo {

    public String url;
}
