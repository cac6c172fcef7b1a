/*
 * Request body carrying the screen width and height, both fixed when the request is built.
 */
package com.belvono.starcity.model.request;

public class AdvertisementRequest {

    private int ScreenWidth;
    private int ScreenHeight;

    public AdvertisementRequest(int screenWidth, int screenHeight) {
        this.ScreenWidth = screenWidth;
        this.ScreenHeight = screenHeight;
    }
}
