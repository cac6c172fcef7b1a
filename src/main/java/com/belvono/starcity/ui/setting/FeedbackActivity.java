/*
 * Lets the user write a feedback message, or an appeal when either report extra is set, attach at
 * most one picked image, and send it from the submit menu item. A picked image comes back through
 * onNewIntent, which stores the first photo in selectedPhoto and shows a thumbnail. Submitting
 * checks the text and shows loading. It then either sends at once or first decodes, scales and
 * uploads the image, so that the uploaded URL, size and type go into the request. isReport is
 * fixed in onCreate and picks both the texts and the request flag. Every failure path ends in
 * showNetworkError, which hides the loading state.
 */
package com.belvono.starcity.ui.setting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.model.request.FeedBackRequest;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.ui.base.MyBaseActivity;
import com.belvono.starcity.util.ImageUploader;
import com.belvono.starcity.util.router.ActivityRouter;
import com.belvono.starcity.util.ui.StatusBarUtils;
import com.belvono.starcity.util.ui.ToastUtils;

import im.actor.core.utils.ImageHelper;
import im.actor.sdk.util.Screen;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class FeedbackActivity extends MyBaseActivity {
  @BindView(R.id.feedback_edit)
  EditText feedbackEdit;
  @BindView(R.id.btn_add_photo)
  FrameLayout addPhotoLayout;
  @BindView(R.id.feedback_image)
  SimpleDraweeView feedbackImage;
  @BindView(R.id.feedback_image_layout)
  FrameLayout feedbackImageLayout;

  /**
   * True when either intent extra is true; selects the appeal wording and makes sendFeedback send
   * flag 1 instead of 0.
   */
  private boolean isReport;

  /**
   * Photo to attach, or null; only showSelectedImage sets it and the delete button clears it.
   */
  private MediaPhoto selectedPhoto;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    StatusBarUtils.setStatusBarColor(this, R.color.colorPrimaryDark);
    StatusBarUtils.setNavigationBarColor(this, R.color.colorPrimaryDark);
    setContentView(R.layout.activity_feedback);
    ButterKnife.bind(this);

    isReport = getIntent().getBooleanExtra("is_deep_link_flag", false)
        || getIntent().getBooleanExtra("extra_feedback_live", false);
    if (isReport) {
      changeTitle("星球申诉");
      feedbackEdit.setHint("请在此申明你的冤屈。言之有理，情况属实的话，星际总部将会把你的星球从黑洞放出来～");
    }
  }

  @OnClick({R.id.btn_add_photo, R.id.image_delete})
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.btn_add_photo: {
        // Opens the image picker; onNewIntent is where this activity reads the images chosen
        // there.
        startActivity(ActivityRouter.getImagePickerIntent(this, getClass(), 1, false));
        break;
      }
      case R.id.image_delete: {
        // With selectedPhoto cleared, submitFeedback sends text only; the thumbnail is emptied and
        // the add button shown again.
        selectedPhoto = null;
        feedbackImage.setImageURI((Uri) null);
        addPhotoLayout.setVisibility(View.VISIBLE);
        feedbackImageLayout.setVisibility(View.GONE);
        break;
      }
    }
  }

  @Override
  protected void onNewIntent(Intent newIntent) {
    super.onNewIntent(newIntent);

    String imagesJson = newIntent.getStringExtra("extra_select_image");
    if (!TextUtils.isEmpty(imagesJson)) {
      // The extra holds a JSON array of MediaPhoto and only the first entry is used; a missing,
      // empty or null-parsing extra leaves the current selection as it was.
      List<MediaPhoto> photos = new Gson().fromJson(imagesJson, new TypeToken<LinkedList<MediaPhoto>>() {
      }.getType());
      if (photos != null && !photos.isEmpty()) {
        showSelectedImage(photos.get(0));
      }
    }
  }

  private void showSelectedImage(MediaPhoto photo) {
    if (photo == null) {
      return;
    }

    String imagePath = photo.getImagePath();
    // A photo without a path is ignored, so any earlier selection and thumbnail stay in place.
    if (TextUtils.isEmpty(imagePath)) {
      return;
    }

    selectedPhoto = photo;
    addPhotoLayout.setVisibility(View.GONE);
    feedbackImageLayout.setVisibility(View.VISIBLE);

    // The local file is decoded at about 80dp square for the thumbnail rather than at full size.
    ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(new File(imagePath)))
        .setResizeOptions(new ResizeOptions(Screen.dp(80), Screen.dp(80)))
        .build();
    // Passing the current controller as the old one lets Fresco reuse it when the image changes.
    PipelineDraweeController controller =
        (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
            .setOldController(feedbackImage.getController())
            .setImageRequest(request)
            .build();
    feedbackImage.setController(controller);
  }

  private void submitFeedback() {
    // Ignores the submit tap while mIsLoading is true.
    if (mIsLoading) {
      return;
    }
    final String feedbackContent = feedbackEdit.getText().toString().trim();
    if (TextUtils.isEmpty(feedbackContent)) {
      if (isReport) {
        ToastUtils.showSingleToast(this, "请填写申诉的理由");
      } else {
        ToastUtils.showSingleToast(this, "请填写要反馈的信息");
      }
      return;
    }

    showLoading(isReport ? "申诉请求" : "意见反馈", "发送中");

    // No photo, or a photo without a path, sends the text alone with a null image list.
    if (selectedPhoto == null || TextUtils.isEmpty(selectedPhoto.getImagePath())) {
      sendFeedback(feedbackContent, null);
      return;
    }

    // decode and scale the picked image off the main thread, then upload it
    Observable.<Bitmap>create(this::loadBitmap)
        .compose(RxSchedulers.<Bitmap>ioMainTransformer()).
        subscribe(bitmap -> uploadImage(feedbackContent, bitmap), this::handleError);
  }

  /**
   * Feeds the Observable built in submitFeedback; a null decode becomes an error so handleError
   * reports it instead of the chain emitting nothing.
   */
  void loadBitmap(Subscriber<? super Bitmap> subscriber) {
    try {
      Bitmap bitmap = ImageHelper.loadOptimizedHQ(selectedPhoto.getImagePath());
      if (bitmap != null) {
        // Hands the decoded bitmap to ImageHelper.scaleFit with 600 by 600, then emits exactly one
        // value and completes.
        bitmap = ImageHelper.scaleFit(bitmap, 600, 600);
        subscriber.onNext(bitmap);

        subscriber.onCompleted();
      } else {
        subscriber.onError(new IllegalStateException("Image could not be decoded"));
      }
    } catch (Throwable throwable) {
      subscriber.onError(throwable);
    }
  }

  void uploadImage(final String content, Bitmap bitmap) {
    // Size is read before the upload and captured as finals for the callback, which sends it along
    // with the URL.
    final int width = bitmap.getWidth();
    final int height = bitmap.getHeight();
    ImageUploader.uploadBitmap(bitmap, new ImageUploader.UploadCallback() {
      @Override
      public void onComplete(String url) {
        List<com.belvono.starcity.model.Image> imageList = new ArrayList<>();
        // Turns a MIME type such as image/jpeg into jpeg; a value without a slash is sent
        // unchanged.
        String fileExt = selectedPhoto.getMimeType();
        if (fileExt.contains("/")) {
          String[] strings = fileExt.split("/");
          if (strings.length > 1) {
            fileExt = strings[1];
          }
        }
        com.belvono.starcity.model.Image image = new com.belvono.starcity.model.Image(url, width, height, fileExt);
        imageList.add(image);

        sendFeedback(content, imageList);
      }

      @Override
      public void onFailed() {
        // An upload failure hides loading and shows the network error toast, and no feedback
        // request is sent.
        showNetworkError();
      }
    });
  }

  final void handleError(Throwable throwable) {
    showNetworkError();
    throwable.printStackTrace();
  }

  private void sendFeedback(String content, List<com.belvono.starcity.model.Image> images) {
    int flag = isReport ? 1 : 0;
    ApiClient.getService().sendFeedBackMessage(new FeedBackRequest(content, images, flag))
        .compose(RxSchedulers.<ServerResponse>ioMainTransformer())
        .subscribe(this::handleFeedbackResponse, this::onSubmitError);
  }

  void handleFeedbackResponse(ServerResponse response) {
    // Only ErrorCode 0 counts as success: it toasts and leaves through onBackPressed, and any
    // other code shows the network error.
    if (response.ErrorCode == 0) {
      dismissLoading();
      if (isReport) {
        ToastUtils.showSingleToast(this, "我们已收到您的申诉，我们会尽快处理您的申诉。");
      } else {
        ToastUtils.showSingleToast(this, "我们已收到您的反馈，我们会尽快处理反馈的问题。");
      }

      onBackPressed();
    } else {
      showNetworkError();
    }
  }

  void onSubmitError(Throwable e) {
    e.printStackTrace();
    showNetworkError();
  }

  /**
   * Shared failure exit that hides the loading indicator started in submitFeedback and then shows
   * the network error string.
   */
  private void showNetworkError() {
    dismissLoading();
    ToastUtils.showSingleToast(this, getString(R.string.msg_error_network));
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.setting, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // The submit item of the setting menu is the only trigger for submitFeedback.
    if (item.getItemId() == R.id.menu_submit) {
      submitFeedback();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }
}
