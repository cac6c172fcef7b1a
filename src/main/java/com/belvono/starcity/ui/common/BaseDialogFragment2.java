package com.belvono.starcity.ui.common;

/**
 * Later name of BaseDialogFragment, kept for the dialogs that extend it.
 */
public class BaseDialogFragment2 extends BaseDialogFragment {
}
