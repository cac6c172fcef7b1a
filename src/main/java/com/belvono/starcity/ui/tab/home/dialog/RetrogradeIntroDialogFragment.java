/*
 * Shows a shorter retrograde dialog with the sign icon, status title and colored affect intensity
 * line, using the retrograde read from MercuryRetrogradeManager at creation. onCreate fetches the
 * data, onCreateView binds the views and fills them, and onDestroyView releases the bindings. The
 * back button is the only action.
 */
package com.belvono.starcity.ui.tab.home.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.belvono.starcity.R;
import com.belvono.starcity.cache.MercuryRetrogradeManager;
import com.belvono.starcity.model.PlanetRetrograde;
import com.belvono.starcity.ui.common.BaseDialogFragment;
import com.belvono.starcity.ui.tab.home.view.RetrogradeProgressView;
import com.belvono.starcity.util.HoroscopeUtils;

public class RetrogradeIntroDialogFragment extends BaseDialogFragment {

    @BindView(R.id.top_horoscope)
    ImageView topHoroscope;
    @BindView(R.id.top_title)
    TextView topTitle;

    @BindView(R.id.text_affect_intensity)
    TextView textAffectIntensity;
    @BindView(R.id.affect_progress)
    RetrogradeProgressView affectProgress;

    private Unbinder unbinder;
    private PlanetRetrograde planetRetrograde;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing retrograde dismisses the dialog and leaves the field null, which onCreateView
        // checks before filling the views.
        planetRetrograde = MercuryRetrogradeManager.getInstance().getRetrograde();
        if (planetRetrograde == null)
            dismiss();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_retrograde_intro, container, false);
        unbinder = ButterKnife.bind(this, view);
        if (planetRetrograde != null)
            bindDialogData();
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        Dialog dialog = getDialog();
        if (dialog != null) {
            // set animation
            Window win = dialog.getWindow();
            if (win != null) {
                // Sets the fade animation on the dialog window's attributes; skipped when the
                // dialog or its window is absent.
                WindowManager.LayoutParams params = win.getAttributes();
                params.windowAnimations = R.style.DialogAnimation_fade;
            }
        }
    }

    /**
     * Needs bound views and a non-null retrograde; the title keeps its layout text if PlanetStatus
     * is null or empty.
     */
    private void bindDialogData() {
        int topHoroscopeResId = HoroscopeUtils.getSignIconRes(planetRetrograde.Sign);
        topHoroscope.setImageResource(topHoroscopeResId);

        String topTitleText = planetRetrograde.PlanetStatus;
        if (!TextUtils.isEmpty(topTitleText)) {
            topTitle.setText(topTitleText);
        }

        // set progress text
        affectProgress.setProgress(planetRetrograde.AffectStrength);

        // Text and color are read from affectProgress after setProgress, so the strength must be
        // set first.
        SpannableString affectText = new SpannableString(affectProgress.getAffectText());
        int color = getResources().getColor(affectProgress.getAffectColorResId());
        // Colors from offset 9 to the end, leaving the first nine characters in the default color;
        // the text must be at least nine characters long for this range to be valid.
        affectText.setSpan(
                new ForegroundColorSpan(color),
                9,
                affectText.length(),
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        textAffectIntensity.setText(affectText);
    }

    /**
     * Only btn_back is bound here, and it closes the dialog.
     */
    @OnClick(R.id.btn_back)
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view fields so the fragment keeps no views after its view is gone.
        unbinder.unbind();
    }
}
