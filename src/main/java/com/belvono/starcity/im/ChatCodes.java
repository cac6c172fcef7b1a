package com.belvono.starcity.im;

/**
 * Shared integer codes. NEXT_CODE is SMALL_CODE plus one.
 */
public interface ChatCodes {
    int LARGE_CODE = 100000;
    int SMALL_CODE = 100;
    int NEXT_CODE = 101;
}
