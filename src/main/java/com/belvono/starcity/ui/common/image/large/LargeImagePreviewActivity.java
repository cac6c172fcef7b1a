/*
 * Shows a swipeable, full-screen pager of images passed in the launching intent as a JSON list,
 * keeps the title at "current / total", and saves the visible image to storage from the menu.
 * loadIntentData builds the image list, pager and adapter once during onCreate. The menu item goes
 * through PhotoPermissionHelper, which calls saveImagePhoto at once or after the permission result
 * that onRequestPermissionsResult forwards. saveImagePhoto picks a target file and hands the
 * download to ResourceDownloader, whose callbacks scan the saved file into the media store and
 * report the outcome in a toast.
 */
package com.belvono.starcity.ui.common.image.large;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvono.starcity.R;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.ui.common.image.adapter.PreviewPagerAdapter;
import com.belvono.starcity.util.MediaFileUtils;
import com.belvono.starcity.util.ResourceDownloader;
import com.belvono.starcity.util.router.IntentKeys;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.belvono.starcity.util.ui.ToastUtils;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.OnPermissionDenied;
import permissions.dispatcher.RuntimePermissions;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;

/**
 * 预览大图
 */
@RuntimePermissions
public class LargeImagePreviewActivity extends MyBaseActivity
        implements ViewPager.OnPageChangeListener, IntentKeys {
    // 预览的图片集合
    private List<Image> images;
    /**
     * Pager and adapter stay null when the intent carries no image list; saveImagePhoto and
     * onPageSelected check for that before using them.
     */
    private ViewPager pager;
    private PreviewPagerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
        setContentView(R.layout.activity_large_image_preview);
        updateLayoutStyle();
        changeToolbarBackground(R.color.alpha_black_color_10);
        // Runs after setContentView because it looks up the pager in the inflated layout.
        loadIntentData();
    }

    private void loadIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing position defaults to the first image.
            int previewPosition = intent.getIntExtra("extra_preview_position", 0);
            String imageData = intent.getStringExtra("extra_image_list");
            if (!TextUtils.isEmpty(imageData)) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the List<Image> element type, which
                // erasure would otherwise lose, so Gson builds Image objects rather than maps.
                images = gson.fromJson(imageData,
                        new TypeToken<List<Image>>(){}.getType());
                pager = (ViewPager) findViewById(R.id.image_view_pager);
                pager.addOnPageChangeListener(this);
                adapter = new PreviewPagerAdapter(getSupportFragmentManager(), images);
                pager.setAdapter(adapter);
                // false jumps straight to the page without a scroll animation.
                pager.setCurrentItem(previewPosition, false);
                // Titles are 1-based: previewPosition 2 with five images gives "3 / 5".
                changeTitle(String.format(Locale.CHINA, "%d / %d", previewPosition+1, adapter.getCount()));
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.large_image_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the image_more item is handled here; every other item goes to the base class.
        if (item.getItemId() == R.id.image_more) {
            saveImageWithCheckPermission();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void saveImageWithCheckPermission() {
        // Asks for a save to the media path (true); the helper decides whether the permission
        // request is needed first.
        PhotoPermissionHelper.requestSave(this, true);
    }

    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void saveImagePhoto(boolean saveToMedia) {
        if (pager != null) {
            int position = pager.getCurrentItem();
            // Skips a current page beyond the parsed list, e.g. position 3 when only three images
            // were parsed.
            if (images != null && images.size() > position) {
                Image image = images.get(position);
                if (image != null) {
                    File photoFile = null;
                    // With saveToMedia false, or when createImagePath throws or returns an empty
                    // path, photoFile stays null and the fallback below is used.
                    if (saveToMedia) {
                        try {
                            String filePath = MediaFileUtils.createImagePath(".jpg");
                            if (!TextUtils.isEmpty(filePath)) {
                                photoFile = new File(filePath);
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // if photoFile was not created, fall back to a timestamped file
                    if (photoFile == null) {
                        photoFile = new File(MediaFileUtils.getImageDirectory(false),
                                "JPEG_" + System.currentTimeMillis() + ".jpg");
                    }
                    // Progress and stream callbacks are ignored; only the saved and failed
                    // outcomes are reported to the user.
                    ResourceDownloader.getInstance().saveToFile(image.URL, photoFile, new ResourceDownloader.DownloadListener() {
                        @Override
                        public void onProgress(long progress, long total, boolean done) { }

                        @Override
                        public void onFileSaved(String localPath) {
                            // Scanning the new file makes it visible to the media store, then the
                            // toast shows its local path ("image saved at").
                            MediaFileUtils.scanMediaFile(LargeImagePreviewActivity.this, new File(localPath));
                            ToastUtils.showToastInBackground(LargeImagePreviewActivity.this, "图片保存在: " + localPath);
                        }

                        @Override
                        public void onStream(InputStream is) {

                        }

                        @Override
                        public void onFailed() {
                            // Shows an "image save failed" toast.
                            ToastUtils.showToastAsync(LargeImagePreviewActivity.this, "图片保存失败");
                        }
                    });
                }
            }
        }
    }

    @OnPermissionDenied(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void onPermissionDenied() {
        // A denied storage permission still attempts a save, but with saveToMedia false, going
        // straight to the timestamped file under getImageDirectory(false).
        saveImagePhoto(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the helper can run its pending save or the denied path.
        PhotoPermissionHelper.handleResult(this, requestCode, grantResults);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Same 1-based title as in loadIntentData, e.g. selecting index 0 of 4 shows "1 / 4";
        // skipped when no images were loaded.
        if (adapter != null) {
            changeTitle(String.format(Locale.CHINA, "%d / %d", position+1, adapter.getCount()));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
