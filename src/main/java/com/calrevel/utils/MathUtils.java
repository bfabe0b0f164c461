package com.calrevel.utils;

public class MathUtils {

    /**
     * The value held within min and max. For example clamp(0, 1, 1.5f) gives 1.
     */
    public static float clamp(float min, float max, float value) {
        return Math.max(min, Math.min(max, value));
    }
}
