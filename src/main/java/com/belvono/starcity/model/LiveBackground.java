/*
 * Wraps a list of background images; the getter returns the held list itself.
 */
package com.belvono.starcity.model;

import java.util.List;

public class LiveBackground {

    private List<Image> Backgrounds;

    public List<Image> getBackgrounds() {
        return Backgrounds;
    }

}
