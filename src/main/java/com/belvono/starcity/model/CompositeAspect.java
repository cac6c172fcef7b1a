/*
 * Joins a transit Aspect with a short description and a detailed description, each with a getter
 * and setter.
 */
package com.belvono.starcity.model;

import com.belvono.starcity.model.transit.Aspect;

public class CompositeAspect {
    private Aspect Aspect;
    private String Desc;
    private String DescDetail;

    /**
     * Written with the fully qualified name of the Aspect type imported above.
     */
    public com.belvono.starcity.model.transit.Aspect getAspect() {
        return Aspect;
    }

    public void setAspect(com.belvono.starcity.model.transit.Aspect aspect) {
        Aspect = aspect;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getDescDetail() {
        return DescDetail;
    }

    public void setDescDetail(String descDetail) {
        DescDetail = descDetail;
    }
}
