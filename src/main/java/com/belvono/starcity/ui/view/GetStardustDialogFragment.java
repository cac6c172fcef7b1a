/*
 * Dialog announcing a stardust reward of a given amount. newInstance stores the amount in the
 * fragment arguments, onCreate reads it back, and onCreateView binds the two texts. Tapping
 * anywhere on the dialog's root view dismisses it, and every dismissal sends false to the shared
 * DeferredValueNotifier.
 */
package com.belvono.starcity.ui.view;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.common.BaseDialogFragment2;
import com.belvono.starcity.util.DeferredValueNotifier;

import java.util.Locale;

public class GetStardustDialogFragment extends BaseDialogFragment2 {

    public static final String BILL_COUNT_KEY = "bill_count";

    @BindView(R.id.star_dust_count)
    TextView mStarDustCount;
    @BindView(R.id.star_dust_text)
    TextView mStarDustText;

    private int billCount;

    /**
     * Keeping the count in the arguments lets it survive fragment recreation, unlike a constructor
     * parameter.
     */
    public static GetStardustDialogFragment newInstance(int count) {
        GetStardustDialogFragment getStardustDialogFragment = new GetStardustDialogFragment();
        Bundle args = new Bundle();
        args.putInt(BILL_COUNT_KEY, count);
        getStardustDialogFragment.setArguments(args);
        return getStardustDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments, the count stays at 0.
            billCount = getArguments().getInt(BILL_COUNT_KEY);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_get_star_dust, container, false);
        // The listener is on the whole root view, so any tap inside the dialog closes it.
        view.setOnClickListener(this::onCloseClicked);

        // Binding must come before bindText, which writes to the bound TextViews.
        ButterKnife.bind(this, view);
        bindText();

        return view;
    }

    private void onCloseClicked(View view) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);

        // Sent after the superclass dismiss handling, whether the dialog was closed by a tap or
        // another way.
        DeferredValueNotifier.getInstance().dispatchValue(false);
    }

    private void bindText() {
        // The int is formatted as a decimal, for example 30 gives "+30" and a Chinese sentence
        // ending in "+30".
        mStarDustCount.setText(String.format(Locale.CHINA, "+%s", billCount));
        mStarDustText.setText(String.format(Locale.CHINA, "获得星尘+%s", billCount));
    }
}
