package com.belvono.starcity.ui.common;

/**
 * Earlier name of BaseDialogFragment, kept for the dialog that extends it.
 */
public class MyBaseDialogFragment extends BaseDialogFragment {
}
