/*
 * Collects a name and an ID number, posts them to the real-name identify endpoint and shows the
 * outcome. Both inputs and the button are disabled while the request runs. Success leaves them
 * disabled and relabels the button; a failure code or an error enables them again.
 */
package com.belvono.starcity.ui.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.model.request.IndentifyRequest;
import com.belvono.starcity.model.response.RealNameInfoResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.belvono.starcity.util.ui.ToastUtils;

public class RealNameIdentifyActivity extends MyBaseActivity {

  @BindView(R.id.text_name)
  EditText textName;
  @BindView(R.id.number_text)
  EditText numberText;
  @BindView(R.id.btn_identify)
  TextView identifyButton;

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
    StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
    setContentView(R.layout.activity_real_name_identify);
    ButterKnife.bind(this);
  }

  @OnClick(R.id.btn_identify)
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_identify: {
        submitIdentify();
        break;
      }
    }
  }

  private void submitIdentify() {
    String name = textName.getText().toString().trim();
    String number = numberText.getText().toString().trim();
    // Both fields must be non-empty after trimming; otherwise only a toast is shown and nothing is
    // sent.
    if (TextUtils.isEmpty(name) || TextUtils.isEmpty(number)) {
      ToastUtils.showToastAsync(RealNameIdentifyActivity.this, "请先填写认证信息");
      return;
    }

    // Disabling the inputs and the button blocks a second request until a response or an error
    // arrives.
    textName.setEnabled(false);
    numberText.setEnabled(false);
    identifyButton.setEnabled(false);
    ApiClient.getService()
        .identifyRealName(new IndentifyRequest(name, number))
        .compose(RxSchedulers.<RealNameInfoResponse>ioMainTransformer())
        .subscribe(this::handleIdentifyResponse, new SafeErrorAction(this::onIdentifyError));
  }

  void handleIdentifyResponse(RealNameInfoResponse response) {
    if (response != null) {
      int errorCode = response.ErrorCode;
      // isSuccessful decides success; ErrorCode only chooses which failure message to show.
      boolean isSuccessful = response.isSuccessful();
      if (isSuccessful) {
        // On success the controls stay disabled, so the form cannot be submitted again.
        identifyButton.setText("已认证");
        ToastUtils.showToastAsync(RealNameIdentifyActivity.this, "实名认证成功");
      } else {
        textName.setEnabled(true);
        numberText.setEnabled(true);
        identifyButton.setEnabled(true);
        if (errorCode == 1) { // 认证失败
          ToastUtils.showToastAsync(RealNameIdentifyActivity.this, "认证失败");
        } else if (errorCode == 2) { // 已通过实名
          textName.setText("");
          numberText.setText("");
          ToastUtils.showToastAsync(RealNameIdentifyActivity.this, "该账号已通过实名认证，请勿重复认证");
        } else if (errorCode == 3) {
          textName.setText("");
          numberText.setText("");
          ToastUtils.showToastAsync(RealNameIdentifyActivity.this, "认证未通过，请填写正确的身份信息");
        }
      }
    }
  }

  /**
   * On any error from the request, re-enables all three controls while keeping the typed text,
   * then shows a retry toast.
   */
  void onIdentifyError(Throwable throwable) {
    textName.setEnabled(true);
    identifyButton.setEnabled(true);
    numberText.setEnabled(true);
    throwable.printStackTrace();
    ToastUtils.showToastAsync(RealNameIdentifyActivity.this, "网络异常，请稍后重试！");
  }
}
