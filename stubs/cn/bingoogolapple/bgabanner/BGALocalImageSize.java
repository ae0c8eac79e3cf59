// Replacement for BGABanner (not served for AndroidX): the size local banner images are decoded at (null: the view's size).
package cn.bingoogolapple.bgabanner;

public class BGALocalImageSize {
}
