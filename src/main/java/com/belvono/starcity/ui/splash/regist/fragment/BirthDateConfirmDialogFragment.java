/*
 * Shows a confirmation dialog with a formatted birth date, a birth city and a gender label, and
 * reports the confirm button to one OnConfirmListener. The values travel through the arguments
 * bundle: newInstance writes them, onCreate reads them into fields, and onCreateView binds them to
 * the views. That binding relies on onCreate running first. The listener is kept only in a field,
 * set through setListener.
 */
package com.belvono.starcity.ui.splash.regist.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.common.BaseDialogFragment2;
import com.belvono.starcity.util.GenderUtils;

public class BirthDateConfirmDialogFragment extends BaseDialogFragment2 {

    public static final String KEY_BIRTH_DATE = "birth_date";
    public static final String KEY_BIRTH_CITY = "birth_city";
    public static final String KEY_GENDER = "gender";

    @BindView(R.id.birth_date) TextView birthDate;
    @BindView(R.id.birth_city) TextView birthCity;
    @BindView(R.id.gender) TextView gender;

    private OnConfirmListener listener;

    private String birthDateValue;
    private String birthCityValue;
    /**
     * Gender code as passed to newInstance, or 0 if the argument is missing; GenderUtils turns it
     * into the label shown.
     */
    private int genderCode;

    public static BirthDateConfirmDialogFragment newInstance(String birthDate, String birthCity, int gender) {
        BirthDateConfirmDialogFragment dialogFragment = new BirthDateConfirmDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_BIRTH_DATE, birthDate);
        bundle.putString(KEY_BIRTH_CITY, birthCity);
        bundle.putInt(KEY_GENDER, gender);
        dialogFragment.setArguments(bundle);

        return dialogFragment;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_birth_date_confirm, container, false);
        ButterKnife.bind(this, view);

        bindData();

        return view;
    }

    private void bindData() {
        birthDate.setText(birthDateValue);
        birthCity.setText(birthCityValue);
        String genderStr = GenderUtils.getGenderLabel(genderCode);
        gender.setText(genderStr);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        // Without arguments the fields stay null and 0, so the text views show empty text.
        if (bundle != null) {
            birthDateValue = bundle.getString(KEY_BIRTH_DATE);
            birthCityValue = bundle.getString(KEY_BIRTH_CITY);
            genderCode = bundle.getInt(KEY_GENDER);
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }

    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    @OnClick({R.id.btn_confirm, R.id.btn_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                // The listener must be set before confirm is clicked; it runs before the dialog is
                // dismissed.
                listener.onConfirm();
                this.dismiss();
                break;
            case R.id.btn_cancel:
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
