package com.belvono.starcity.im.fragments;

/**
 * The IM SDK's root screen under the name the SDK delegate gives it. The app's own MainActivity is
 * its root, so this is the empty fragment.
 */
public class RootActionBarFragment extends EmptyFragment {
}
