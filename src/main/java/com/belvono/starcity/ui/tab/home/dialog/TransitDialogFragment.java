/*
 * Shows a dialog that describes one FortuneHint. newInstance stores the hint as Gson JSON in the
 * fragment arguments. onCreateView inflates the layout and binds the views, then populateHint
 * parses the JSON back and fills the background, the texts, the day count and the planet icons.
 * Passing the hint through the arguments, not a field, lets it survive when the fragment is
 * recreated from its saved arguments. The close button only dismisses the dialog.
 */
package com.belvono.starcity.ui.tab.home.dialog;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.belvono.starcity.R;
import com.belvono.starcity.model.transit.FortuneHint;
import com.belvono.starcity.ui.common.BaseDialogFragment2;
import com.belvono.starcity.ui.common.transit.PlanetView;
import com.belvono.starcity.util.AstrologyConstants;

import java.util.Locale;

public class TransitDialogFragment extends BaseDialogFragment2 {
    /**
     * Key of the JSON-encoded hint in the arguments bundle; newInstance writes it and populateHint
     * reads it.
     */
    public static final String fortuneHintKey = "fortuneHint";

    @BindView(R.id.bg_transit_top)
    SimpleDraweeView bgTransitTop;
    @BindView(R.id.planet_view)
    PlanetView planetView;
    @BindView(R.id.planet_view_single)
    ImageView planetViewSingle;
    @BindView(R.id.planet_desc)
    TextView planetDesc;
    @BindView(R.id.planet_progress_text)
    TextView planetProgressText;
    @BindView(R.id.transit_desc)
    TextView transitDesc;

    public static TransitDialogFragment newInstance(FortuneHint hint) {
        TransitDialogFragment f = new TransitDialogFragment();

        Bundle args = new Bundle();
        // A null hint becomes Gson's JSON null, which populateHint parses back to null and then
        // stops.
        args.putString(fortuneHintKey, new Gson().toJson(hint));
        f.setArguments(args);

        return f;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_transit_info, container, false);
        // Binding has to come before populateHint, because the @BindView fields stay null until
        // this call.
        ButterKnife.bind(this, view);

        populateHint();

        return view;
    }

    private void populateHint() {
        // The scale and circle colour are set before the argument checks, so the pair view gets
        // them even when no hint is shown.
        planetView.setScaleX(0.6f);
        planetView.setScaleY(0.6f);
        planetView.setCircleColor(0xffffffff);

        Bundle args = getArguments();
        if (args == null) {
            return;
        }

        String hintJson = args.getString(fortuneHintKey);
        // A missing or empty string skips the whole fill, which leaves the layout's default texts
        // and images.
        if (!TextUtils.isEmpty(hintJson)) {
            FortuneHint hint = new Gson().fromJson(hintJson, FortuneHint.class);
            if (hint == null) {
                return;
            }

            int bgType = hint.getWaveType();
            // The background is set as the drawee view's placeholder image, not loaded from a URL.
            bgTransitTop.getHierarchy().setPlaceholderImage(getBackgroundResId(bgType));

            String progress = hint.getDesc();

            String desc = hint.getHint();
            // An empty text leaves the layout's text in place instead of blanking it.
            if (!TextUtils.isEmpty(desc)) {
                transitDesc.setText(desc);
            }

            String name = hint.getTitle();
            if (!TextUtils.isEmpty(name)) {
                planetDesc.setText(name);
            }

            int totalDay = hint.getTotalDay();
            // Locale.CHINA keeps the number formatting independent of the device locale. The
            // hint's description, when given, leads the day count.
            if (!TextUtils.isEmpty(progress)) {
                planetProgressText.setText(String.format(Locale.CHINA, "%s，共%d天", progress, totalDay));
            } else {
                // With no description and a totalDay of 7, the text reads 共7天.
                planetProgressText.setText(String.format(Locale.CHINA, "共%d天", totalDay));
            }

            int pxi = hint.getPXI();
            int pyi = hint.getPYI();
            // -1 marks a missing planet index. With both indices the pair view is shown, and with
            // only pxi the single icon is shown. When pxi is -1, neither branch runs and
            // visibility stays as set in the layout.
            if (pxi != -1 && pyi != -1) {
                planetView.setVisibility(View.VISIBLE);
                planetViewSingle.setVisibility(View.GONE);
                planetView.setPlanets(pxi, pyi);
            } else if (pyi == -1 && pxi != -1) {
                planetView.setVisibility(View.GONE);
                planetViewSingle.setVisibility(View.VISIBLE);
                int resId = AstrologyConstants.getPlanetIcon(pxi);
                // A -1 result from getPlanetIcon is not applied, so the single view keeps its
                // current image.
                if (resId != -1) {
                    planetViewSingle.setImageResource(resId);
                }
            }
        }
    }

    /**
     * Maps the hint's wave type to a drawable. Types 2 and 3 get their own backgrounds, while 1
     * and any other value, such as 0 or 5, fall to bg_dialog_transit_01.
     */
    private int getBackgroundResId(int bgType) {
        switch (bgType) {
            case 2:
                return R.drawable.bg_dialog_transit_02;
            case 3:
                return R.drawable.bg_dialog_transit_03;
            case 1:
            default:
                return R.drawable.bg_dialog_transit_01;
        }
    }

    /**
     * The binding class calls this for each close-button click that gets past its debounce.
     */
    @OnClick(R.id.btn_close)
    public void onClick(View view) {
        dismiss();
    }
}
