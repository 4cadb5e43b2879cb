package com.vivo.mobilead.model.constant;

/** Ad type ids in reports. */
public class AdType {
    /** Id of the native-express ad; its value is not in the code (0, unset). */
    public static final int NATIVE_EXPRESS = 0;
    /** Id of the reward video ad; its value is not in the code either (0, unset). */
    public static final int REWARD_VIDEO = 0;
}
