/*
 * Read-only short composite summary: a joint mark, two telepathy texts and a list of Telepathy
 * entries.
 */
package com.belvono.starcity.model;

import java.util.List;

/**
 * 简略的合盘情况
 */
public class SimpleCompositeAspect {

    private String JointMark;
    private String TelepathyA;
    private String TelepathyB;
    private List<Telepathy> Telepathys;

    public String getJointMark() {
        return JointMark;
    }

    public String getTelepathyA() {
        return TelepathyA;
    }

    public String getTelepathyB() {
        return TelepathyB;
    }

    /**
     * The getter name differs from the field Telepathys; it returns the stored list reference,
     * which may be null.
     */
    public List<Telepathy> getTelepathyList() {
        return Telepathys;
    }
}
