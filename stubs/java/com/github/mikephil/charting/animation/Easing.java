// Stand-in for MPAndroidChart's Easing (MPAndroidChart 2.x API, not served here): names the easing curve of an animation.
package com.github.mikephil.charting.animation;

public class Easing {

    public enum EasingOption {
        EaseInOutQuad
    }
}
