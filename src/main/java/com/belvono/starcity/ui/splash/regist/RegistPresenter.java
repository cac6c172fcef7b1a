/*
 * Implements the registration presenter by keeping the view and, when possible, a Context taken
 * from it. Each contract method is declared here, and checkVerifyCode returns false for every
 * code. The view reference is what later steps would use to call jump, verifyCodeFailure or
 * registSuccess.
 */
package com.belvono.starcity.ui.splash.regist;

import android.app.Activity;
import android.content.Context;

public class RegistPresenter implements RegistContract.Presenter {

    private Context mContext;
    private RegistContract.View mRegistView;

    public RegistPresenter(RegistContract.View view) {
        this.mRegistView = view;
        // Unlike LoginPresenter, this accepts a view that is not an Activity, such as a Fragment,
        // and then leaves mContext null, so any later use of mContext must check for null.
        if (view instanceof Activity) {
            this.mContext = (Context) view;
        }
    }

    @Override
    public void getVerifyCode(String res, String phone) {

    }

    @Override
    public boolean checkVerifyCode(String code) {
        return false;
    }

    @Override
    public void checkPassword(String password) {

    }

    @Override
    public void getBirthDate(String birthDate) {

    }

    @Override
    public void getSummerTime(boolean isSummerTime) {

    }

    @Override
    public void getBirthPlace(String birthPlace) {

    }

    @Override
    public void getGender(int gender) {

    }

    @Override
    public void getBirthTimeStatus(boolean isPrettySure) {

    }

    @Override
    public void getBirthTime(String birthTime) {

    }

    @Override
    public void uploadUserAvator() {

    }

    @Override
    public void getUserName(String userName) {

    }

    @Override
    public void registToService() {

    }
}
