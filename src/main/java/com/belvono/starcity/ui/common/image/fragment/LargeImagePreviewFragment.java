/*
 * Shows one remote image full screen in a zoomable view, and picks either the original URL or a
 * server-resized thumbnail from the width and height passed in its arguments. newInstance packs
 * the path, local flag and size into the arguments, and onCreate reads them back, so the fields
 * are set before onCreateView uses them to choose a URL. The view reports download progress
 * through onProgress, which hides the spinner at 100. A tap closes the host activity, a long press
 * offers saving through the host, and onDestroy cancels the pending download for the path.
 */
package com.belvono.starcity.ui.common.image.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvono.starcity.R;
import com.belvono.starcity.ui.base.ProgressDialogFragment;
import com.belvono.starcity.ui.common.image.large.LargeImagePreviewActivity;
import com.belvono.starcity.ui.common.image.view.LargeZoomImageView;
import com.belvono.starcity.util.ImageUrls;
import com.belvono.starcity.util.ResourceDownloader;
import com.belvono.starcity.util.ui.DialogHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

public class LargeImagePreviewFragment extends ProgressDialogFragment
        implements LargeZoomImageView.ProgressListener {

    /**
     * Together with MAX_PREVIEW_HEIGHT this forms the target box for scaling, and a side more than
     * four times its limit gets only a width thumbnail.
     */
    public static final int MAX_PREVIEW_WIDTH = 720; // big image size limit
    public static final int MAX_PREVIEW_HEIGHT = 1280; // big image size limit

    private TextView progressText;
    private CircularProgressBar progressBar;

    private String imagePath;
    private boolean isLocal;
    private int imageWidth; // width in pixels of image
    private int imageHeight; // height in pixels of image

    /**
     * Values go into the arguments Bundle so they survive the fragment being recreated, and the
     * keys must match the ones onCreate reads.
     */
    public static LargeImagePreviewFragment newInstance(String localPath,
                                                        boolean isLocal,
                                                        int width,
                                                        int height) {
        LargeImagePreviewFragment fragment = new LargeImagePreviewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("path", localPath);
        bundle.putBoolean("local", isLocal);
        bundle.putInt("width", width);
        bundle.putInt("height", height);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            imagePath = bundle.getString("path");
            // A missing size defaults to 0, which onCreateView treats as unknown and answers with
            // a width thumbnail.
            imageWidth = bundle.getInt("width", 0);
            imageHeight = bundle.getInt("height", 0);
            isLocal = bundle.getBoolean("local", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_large_image_preview, container, false);

        progressText = (TextView) view.findViewById(R.id.progress_text);
        progressBar = (CircularProgressBar) view.findViewById(R.id.progress);
        LargeZoomImageView largeImageView = (LargeZoomImageView) view.findViewById(R.id.large_image_preview);
        // setup click listeners
        largeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick(v);
            }
        });

        largeImageView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return onSaveLongClick(v);
            }
        });

        // initialize progress indicator
        progressBar.setIndeterminate(true);
        progressBar.setVisibility(View.VISIBLE);
        progressText.setVisibility(View.GONE);

        // Only a non-empty path with isLocal false registers the progress listener and starts a
        // load.
        if (!TextUtils.isEmpty(imagePath) && !isLocal){
            // update progress
            largeImageView.setUpdateProgressListener(this);
            // load resized image
            // use thumbnail view if still too large
            if (imageHeight > 0 && imageWidth > 0) {
                // Example: a 3000 by 2000 image is wider than 2880, so a 720-wide thumbnail is
                // requested instead of the original.
                if (imageHeight > MAX_PREVIEW_HEIGHT * 4 || imageWidth > MAX_PREVIEW_WIDTH * 4){
                    largeImageView.setNetImageUri(ImageUrls.getWidthThumbnailUrl(imagePath, MAX_PREVIEW_WIDTH));
                } else {
                    String url = imagePath;
                    // Both sides must exceed the box, so a 1000 by 1000 image keeps its original
                    // URL; for 1440 by 2560 the ratio is max(2, 2) = 2, which gives a target of
                    // 720 by 1280 and keeps the aspect ratio.
                    if (imageWidth > MAX_PREVIEW_WIDTH && imageHeight > MAX_PREVIEW_HEIGHT) {
                        float ratio = Math.max(imageWidth * 1.0f / MAX_PREVIEW_WIDTH, imageHeight * 1.0f / MAX_PREVIEW_HEIGHT);
                        int width = (int) (imageWidth * 1.0f / ratio);
                        int height = (int) (imageHeight * 1.0f / ratio);
                        // Whatever URL the helper returns replaces the original; the original and
                        // target sizes are both passed so it can compare them.
                        url = ImageUrls.getThumbnailUrlIfLarger(url, imageWidth, imageHeight, width, height);
                    }
                    largeImageView.setImageUri(url);
                }
            } else {
                // With no known size, a thumbnail limited to 720 wide is the fallback.
                largeImageView.setImageUri(ImageUrls.getWidthThumbnailUrl(imagePath, MAX_PREVIEW_WIDTH));
            }
        }

        return view;
    }


    /**
     * A tap anywhere on the image ends the whole host activity, not just this fragment.
     */
    private void onCloseClick(View view){
        if (getActivity() != null){
            getActivity().finish();
        }
    }

    private boolean onSaveLongClick(View view){
        final FragmentActivity activity = getActivity();
        if (activity != null) {
            // Shows a one-item dialog, and choosing that item hands saving to the host activity.
            DialogHelper.showItemsDialog(activity,
                    new String[]{"保存"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            saveImage(activity, dialogInterface, i);
                        }
                    });
        }
        // Returning true consumes the long press, even with no activity, so it is not also handled
        // as a click.
        return true;
    }

    /**
     * The item index is ignored because the dialog has one entry, and hosts other than
     * LargeImagePreviewActivity get no save action.
     */
    static void saveImage(FragmentActivity activity, DialogInterface dialogInterface, int i){
        if (activity instanceof LargeImagePreviewActivity){
            ((LargeImagePreviewActivity) activity).saveImageWithCheckPermission();
        }
    }

    @Override
    public void onDestroy() {
        // Cancels the download registered under imagePath so it does not keep running after the
        // fragment is destroyed.
        if (!TextUtils.isEmpty(imagePath)){
            ResourceDownloader instance = ResourceDownloader.getInstance();
            if (instance != null){
                instance.cancel(imagePath);
            }
        }
        super.onDestroy();
    }

    @Override
    public void onProgress(final int progress) {
        // Posting through the bar runs the update on the UI thread whatever thread reports it;
        // before onCreateView the bar is null and updates are dropped.
        if (progressBar != null){
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    updateProgress(progress);
                }
            });
        }
    }

    private void updateProgress(int progress) {
        // Values below 100 leave the indeterminate spinner as it is.
        if (progress >= 100) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
