/*
 * Message codes the elf state machine sends and switches on; every value is distinct.
 */
package com.belvono.starcity.ui.elf;

public interface ElfStateMessage {
    int MSG_LEISURE = 1;

    int MSG_LOOK_AROUND = 2;
    int MSG_BLINK = 4;
    int MSG_CRY = 3;

    int MSG_SIMPLE_BROADCAST = 5;
    int MSG_DETAIL_BROADCAST = 6;
    int MSG_MENU = 7;
    int MSG_FEED = 8;
}
