// Replacement for BGABanner (not served for AndroidX): the page transition of a banner.
package cn.bingoogolapple.bgabanner.transformer;

public enum TransitionEffect {
    Default,
    Alpha,
    Rotate,
    Cube,
    Flip,
    Accordion,
    ZoomFade,
    Fade,
    ZoomCenter,
    ZoomStack,
    Stack,
    Depth,
    Zoom
}
