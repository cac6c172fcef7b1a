package com.belvono.starcity.ui.publish;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.MomentLocation;
import com.belvono.starcity.model.constant.MomentConstant;
import com.belvono.starcity.model.event.PublishEvent;
import com.belvono.starcity.model.transit.TransitAspect;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.util.LocationManager;
import com.belvono.starcity.util.QiniuUploader;
import com.belvono.starcity.util.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;

/**
 * Second card step: shows the designed card, takes an optional comment, place and who may see
 * it, uploads the card picture and publishes the moment.
 */
public class PublishCardFragment extends Fragment implements PublishMomentContract.PicsView {
    private static final int REQUEST_SHARE_TO = 2;

    private PublishCardActivity activity;
    private PublishMomentContract.Presenter presenter;
    private EditText etContent;
    private TextView tvShareTo;
    private TextView tvLocation;
    private int shareTo = MomentConstant.ALLOPEN;
    private boolean publishing;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_publish_card, container, false);
        activity = (PublishCardActivity) getActivity();
        presenter = new PublishPicsPresenter(this);
        setHasOptionsMenu(true);

        etContent = (EditText) rootView.findViewById(R.id.et_content);
        tvShareTo = (TextView) rootView.findViewById(R.id.tv_share_to);
        tvLocation = (TextView) rootView.findViewById(R.id.tv_location);
        ImageView cardImage = (ImageView) rootView.findViewById(R.id.card_image);
        if (activity.mTempBitmap != null) {
            cardImage.setImageBitmap(activity.mTempBitmap);
        }
        rootView.findViewById(R.id.btn_share_to).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), ChangeShareToActivity.class);
            intent.putExtra("share_to", shareTo);
            startActivityForResult(intent, REQUEST_SHARE_TO);
        });
        rootView.findViewById(R.id.btn_location).setOnClickListener(
                v -> PublishCardFragmentPermissionsDispatcher.getLocationInfoWithCheck(this));
        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SHARE_TO && resultCode == android.app.Activity.RESULT_OK && data != null) {
            shareTo = data.getIntExtra("share_to", MomentConstant.ALLOPEN);
            tvShareTo.setText(shareTo == MomentConstant.FRIENDSOPEN ? "好友可见"
                    : shareTo == MomentConstant.SELFOPEN ? "仅自己可见" : "所有人可见");
        }
    }

    void getLocationInfo() {
        LocationManager.getInstance().requestLocation((latitude, longitude, city) -> {
            MomentLocation location = new MomentLocation();
            location.Latitude = latitude;
            location.Longitude = longitude;
            location.City = city;
            location.Text = city;
            activity.mMomentRequest.setLocation(location);
            tvLocation.setText(city);
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PublishCardFragmentPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        menu.clear();
        inflater.inflate(R.menu.tool_bar_right_done, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.done) {
            publish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void publish() {
        if (publishing || activity.mTempBitmap == null) {
            return;
        }
        publishing = true;
        ((MyBaseActivity) activity).showLoading("", "正在发布...");
        activity.mMomentRequest.setContent(etContent.getText().toString().trim());
        activity.mMomentRequest.setOpenLevel(shareTo);
        final int width = activity.mTempBitmap.getWidth();
        final int height = activity.mTempBitmap.getHeight();
        QiniuUploader.uploadBitmap(activity.mTempBitmap, new QiniuUploader.UploadCallback() {
            @Override
            public void onComplete(String url) {
                activity.mMomentRequest.setImgs(Collections.singletonList(new Image(url, width, height, "format/png")));
                presenter.publishMoment(activity.mMomentRequest);
            }

            @Override
            public void onFailed() {
                publishFailure();
            }
        });
    }

    @Override
    public void publishSuccess() {
        publishing = false;
        activity.dismissLoading();
        ToastUtils.showToastAsync(activity, "发布成功");
        EventBus.getDefault().post(new PublishEvent(activity.mMomentRequest.getTopicId(),
                activity.mMomentRequest.getTransitId()));
        activity.finish();
    }

    @Override
    public void publishFailure() {
        publishing = false;
        activity.dismissLoading();
        ToastUtils.showToastAsync(activity, "发布失败，请稍后重试");
    }

    @Override
    public void setTransit(TransitAspect mainAspect) {
    }
}
