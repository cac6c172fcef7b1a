/*
 * A BaseFragment subclass that adds nothing beyond a public no-argument constructor.
 */
package com.belvono.starcity.im.fragments;

import im.actor.sdk.controllers.BaseFragment;

public class EmptyFragment extends BaseFragment {


    public EmptyFragment(){
    }

}
