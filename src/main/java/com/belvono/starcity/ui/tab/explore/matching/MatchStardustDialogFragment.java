/*
 * Confirmation dialog for spending stardust on an advanced match filter. The caller passes the
 * bill id, the cost and whether the balance is too low as arguments, and the dialog shows the
 * cost. Confirming checks the bill with the server, using the cached user's id. On success it
 * deducts the cost from the cached balance and tells the parent MatchingFragment to run its
 * filter.
 */
package com.belvono.starcity.ui.tab.explore.matching;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.UserCache;
import com.belvono.starcity.model.User;
import com.belvono.starcity.model.request.SynastryBillRequest;
import com.belvono.starcity.model.response.SynastryBillResponse;
import com.belvono.starcity.ui.common.BaseDialogFragment2;
import com.belvono.starcity.util.ui.ToastUtils;

public class MatchStardustDialogFragment extends BaseDialogFragment2 {

	public static final String ARG_BILL_ID = "bill_id";
	public static final String ARG_BILL_COUNT = "bill_count";
	public static final String ARG_IS_NOT_ENOUGH = "is_not_enough";

	/**
	 * These stay -1 when an argument is missing; onClick then treats every click as a dismiss.
	 */
	private int billId;
	private int billCount;
	/**
	 * Decided by the caller; when it is true, confirming only shows a toast and sends no request.
	 */
	private boolean notEnough;

	@BindView(R.id.text_consume) TextView mConsumeText;

	public static MatchStardustDialogFragment newInstance(int billId, int billCount, boolean notEnough) {
		MatchStardustDialogFragment fragment = new MatchStardustDialogFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_BILL_ID, billId);
		args.putInt(ARG_BILL_COUNT, billCount);
		args.putBoolean(ARG_IS_NOT_ENOUGH, notEnough);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = getArguments();
		if (args != null) {
			billId = args.getInt(ARG_BILL_ID, -1);
			billCount = args.getInt(ARG_BILL_COUNT, -1);
			notEnough = args.getBoolean(ARG_IS_NOT_ENOUGH, false);
		}
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_dialog_star_dust_travel, container, false);
		ButterKnife.bind(this, view);
		showConsumeText();
		return view;
	}

	private void showConsumeText() {
		// billCount is inserted into a coloured HTML span, so the cost appears highlighted inside
		// the sentence.
		mConsumeText.setText(Html.fromHtml("高级筛选需要<font color=\"#FF7573\">消耗" + billCount + "颗</font>星尘"));
	}

	@OnClick({R.id.btn_confirm, R.id.close_button})
	public void onClick(View v) {
		// With a missing bill id or count, no charge can be verified, so either button simply
		// closes the dialog.
		if (billId == -1 || billCount == -1) {
			dismiss();
			return;
		}

		switch (v.getId()) {
			case R.id.btn_confirm:
				if (notEnough) {
					ToastUtils.showToastAsync(getContext(), "星尘余额不足");
					dismiss();
					return;
				}
				// 向服务器验证账单id，通过后执行筛选
				UserCache userCache = UserCache.getInstance();
				User user = userCache.getUser();
				// Without a cached user there is no id to send, so the click does nothing and the
				// dialog stays open.
				if (user == null) {
					return;
				}
				// The lambda passes along the same UserCache instance, so the success handler
				// updates the balance that was read here.
				ApiClient.getService().matchSearchBillVerify(new SynastryBillRequest(billId, user.Id))
						.compose(RxSchedulers.ioMainTransformer())
						.subscribe(response -> onVerifySuccess(userCache, response),
								new SafeErrorAction(this::onVerifyError));
				break;
			default:
				dismiss();
				break;
		}
	}

	/*-------------------------Verify Billing-------------------------*/
	final void onVerifySuccess(UserCache userCache, SynastryBillResponse response) {
		// ErrorCode 0 means the bill was accepted. With a cost of 5, for example, the cached
		// balance drops by 5. The dialog closes only when its parent is a MatchingFragment.
		if (response.ErrorCode == 0) {
			userCache.addSCBalance(-billCount);
			Fragment parentFragment = getParentFragment();
			if (parentFragment != null && parentFragment instanceof MatchingFragment) {
				((MatchingFragment)parentFragment).confirmFilter();
				dismiss();
			}
		} else {
			ToastUtils.showToastAsync(getContext(), "网络异常，请重试！");
		}
	}

	/**
	 * A network failure shows a toast and leaves the dialog open, so the user can confirm again.
	 */
	final void onVerifyError(Throwable throwable) {
		throwable.printStackTrace();
		ToastUtils.showToastAsync(getContext(), "网络异常，请重试！");
	}
}
