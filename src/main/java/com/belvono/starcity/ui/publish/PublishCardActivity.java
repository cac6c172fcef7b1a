package com.belvono.starcity.ui.publish;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.belvono.starcity.R;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.model.request.PublishMomentRequest;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.LinkedList;
import java.util.List;

/**
 * Card wizard: CreateCardFragment ("create_card") designs the card, PublishCardFragment
 * ("publish_card") publishes it. Both steps fill the same request; the designed card is handed
 * on as a bitmap.
 */
public class PublishCardActivity extends MyBaseActivity implements PublishMomentContract {

    public PublishMomentRequest mMomentRequest = new PublishMomentRequest();
    public Bitmap mTempBitmap;

    private int containerId;
    private CreateCardFragment createFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_card);
        containerId = R.id.fragment_container;
        changeTitle("做卡片");
        createFragment = (CreateCardFragment) getSupportFragmentManager().findFragmentByTag(CREATE_FRAGMENT);
        if (createFragment == null) {
            createFragment = new CreateCardFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(containerId, createFragment, CREATE_FRAGMENT)
                    .commit();
        }
    }

    /**
     * Shows the step with this tag in place of the current one; Back returns to it.
     */
    public void jump(String tag, Fragment from) {
        Fragment next = getSupportFragmentManager().findFragmentByTag(tag);
        if (next == null) {
            next = PUBLISH_FRAGMENT.equals(tag) ? new PublishCardFragment() : new CreateCardFragment();
        }
        getSupportFragmentManager().beginTransaction()
                .hide(from)
                .add(containerId, next, tag)
                .addToBackStack(tag)
                .commit();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // the cropping image picker returns here
        String json = intent.getStringExtra("extra_select_image");
        if (TextUtils.isEmpty(json)) {
            return;
        }
        List<MediaPhoto> photos = new Gson().fromJson(json, new TypeToken<LinkedList<MediaPhoto>>() {}.getType());
        if (photos != null && !photos.isEmpty() && photos.get(0) != null
                && !TextUtils.isEmpty(photos.get(0).getImagePath())) {
            createFragment.onImagePicked(photos.get(0).getImagePath());
        }
    }
}
