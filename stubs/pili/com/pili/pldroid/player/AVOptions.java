package com.pili.pldroid.player;

/**
 * Stand-in for the Qiniu PLDroidPlayer's player options; the stand-in player takes none.
 */
public class AVOptions {
}
