/*
 * Tests ImagePickerActivity and LargeImagePreviewActivity against a fake gallery. The Gallery
 * provider, registered in @Before under the media authority, serves three photos written to the
 * cache dir. openPicker waits for the camera tile plus those photos and lays out the grid, so
 * check can click a holder's check box by adapter position. The tests cover selection count and
 * limit, folder filtering, preview then send to PublishPicsActivity, and a camera shot or crop
 * handed back to the requesting screen. The viewer tests cover saving the shown image, keeping it
 * drawn after Fresco's memory caches are cleared, and failing to save an image the server lacks.
 */
package com.belvono.starcity.ui.common.image;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.belvono.starcity.AppSession;
import com.belvono.starcity.R;
import com.belvono.starcity.StubServerRule;
import com.belvono.starcity.model.Image;
import com.belvono.starcity.model.ImageFolder;
import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.ui.common.BaseListAdapter;
import com.belvono.starcity.ui.common.image.large.LargeImagePreviewActivity;
import com.belvono.starcity.ui.publish.PublishPicsActivity;
import com.belvono.starcity.ui.view.ToastText;
import com.belvono.starcity.util.router.ActivityRouter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Before;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The photo picker (gallery folders, a limit, preview, send) and the full-screen viewer's save. */
@RunWith(RobolectricTestRunner.class)
public class PhotoPickerTest {

    /**
     * The stub server supplies the bytes of the gallery photos and the images the viewer
     * downloads.
     */
    @ClassRule
    public static final StubServerRule SERVER = new StubServerRule();

    /** The device's gallery: three photos, two in the camera folder, newest first. */
    public static class Gallery extends ContentProvider {
        /**
         * The column order matches the values in each addRow: id, file path, size, MIME type, time
         * added, folder name.
         */
        static final String[] COLUMNS = {MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
                MediaStore.Images.ImageColumns.SIZE, MediaStore.Images.ImageColumns.MIME_TYPE,
                MediaStore.Images.ImageColumns.DATE_ADDED, MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME};
        static String[] paths = new String[3];
        static boolean rowWithoutPath;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            if (rowWithoutPath) {
                // A newest row whose file path is null, served only when a test asks for it.
                cursor.addRow(new Object[]{4, null, 4, "image/png", 400, "Camera"});
            }
            // paths[2] is the newest real photo, so it fills grid position 1, just after the
            // camera tile.
            cursor.addRow(new Object[]{3, paths[2], 3, "image/png", 300, "Camera"});
            cursor.addRow(new Object[]{2, paths[1], 2, "image/png", 200, "Screenshots"});
            cursor.addRow(new Object[]{1, paths[0], 1, "image/png", 100, "Camera"});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            // The picker only queries, so the remaining operations return empty answers.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void galleryAndPermissions() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 3; i++) {
            File photo = new File(app.getCacheDir(), "photo" + i + ".png");
            Files.write(photo.toPath(), SERVER.server().getFile("avatar-blue.png"));
            Gallery.paths[i] = photo.getPath();
        }
        // Resets the flag that a previous test may have left true.
        Gallery.rowWithoutPath = false;
        // Registered under the "media" authority, so MediaStore content URIs resolve to Gallery.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        // Storage permissions are granted up front; the camera permission is granted only by the
        // test that needs it.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The picker as the publish screen opens it, for up to count photos. */
    static ImagePickerActivity openPicker(int count) throws Exception {
        // Opens the picker the same way the publish screen does, with a limit of count photos.
        return openPicker(ActivityRouter.getImagePickerIntent(RuntimeEnvironment.getApplication(), PublishPicsActivity.class, count, false));
    }

    static ImagePickerActivity openPicker(Intent intent) throws Exception {
        ImagePickerActivity picker = Robolectric.buildActivity(ImagePickerActivity.class, intent).setup().get();
        RecyclerView grid = picker.findViewById(R.id.image_recycler_view);
        // Four items means the query has been read: the camera tile plus three photos. With a
        // null-path row the count is still four, so that row must be skipped.
        AppSession.waitFor(() -> grid.getAdapter().getItemCount() == 4); // the camera tile and three photos
        // Holders exist only once laid out, and check looks them up by position.
        AppSession.layOut(grid, 2000);
        return picker;
    }

    static void check(ImagePickerActivity picker, int position) {
        RecyclerView grid = picker.findViewById(R.id.image_recycler_view);
        // Clicks the check box rather than the tile, because a tap on the tile itself does
        // something else, such as opening the camera.
        grid.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.check_image).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void pickTwoPhotosPreviewAndSend() throws Exception {
        // Position 1 is paths[2] and position 3 is paths[0], the newest and the oldest photo.
        ImagePickerActivity picker = openPicker(9);
        check(picker, 1);
        check(picker, 3);
        TextView done = picker.findViewById(R.id.btn_done);
        // Shows the count of selected photos over the limit: 2 of 9.
        assertEquals("发送(2/9)", done.getText().toString());

        // the folder button lists the gallery's folders; a tap on one shows its own photos
        picker.findViewById(R.id.btn_folder).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes one click a frame
        RecyclerView folders = picker.findViewById(R.id.folder_recycler_view);
        List<?> folderList = ((BaseListAdapter<?, ?>) folders.getAdapter()).getList();
        assertEquals(3, folderList.size()); // all pictures, Camera, Screenshots
        int camera = 0;
        while (!"Camera".equals(((ImageFolder) folderList.get(camera)).getFolderName())) camera++;
        AppSession.layOut(folders, 1000);
        View item = folders.findViewHolderForAdapterPosition(camera).itemView;
        // The centre of the Camera row, where the tap is aimed.
        float x = item.getLeft() + item.getWidth() / 2f, y = item.getTop() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and an up event at the same point, dispatched to the list as a real tap.
        folders.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        folders.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        assertEquals("Camera", ((TextView) picker.findViewById(R.id.btn_folder)).getText().toString());
        // The Camera folder shows only its two photos and no camera tile.
        assertEquals(2, ((RecyclerView) picker.findViewById(R.id.image_recycler_view)).getAdapter().getItemCount());

        picker.findViewById(R.id.btn_preview).performClick();
        ShadowLooper.idleMainLooper();
        Intent previewIntent = shadowOf(picker).getNextStartedActivity();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, previewIntent).setup().get();
        // Both selected photos are in the preview, which starts on the first of them.
        assertEquals("1/2", preview.getSupportActionBar().getTitle().toString());
        preview.findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click after this frame
        Intent sent = shadowOf(preview).getNextStartedActivity();
        assertEquals(PublishPicsActivity.class.getName(), sent.getComponent().getClassName());
        List<MediaPhoto> photos = new Gson().fromJson(sent.getStringExtra("extra_select_image"),
                new TypeToken<List<MediaPhoto>>() {}.getType());
        // Sent in the order of selection: paths[2] was picked first, then paths[0].
        assertEquals(Arrays.asList(Gallery.paths[2], Gallery.paths[0]),
                Arrays.asList(photos.get(0).getImagePath(), photos.get(1).getImagePath()));
    }

    @Test
    public void aGalleryRowWithoutAPathLeavesTheOtherPhotos() throws Exception {
        // Adds a newest row with no path, which the picker must drop while keeping the other three
        // photos.
        Gallery.rowWithoutPath = true;
        ImagePickerActivity picker = openPicker(9);
        // Position 1 is still a real photo, since the path-less row is not in the grid.
        check(picker, 1);
        assertEquals("发送(1/9)", ((TextView) picker.findViewById(R.id.btn_done)).getText().toString());
    }

    @Test
    public void aFullPickRefusesAnotherPhoto() throws Exception {
        // The limit is 2, so the third check must be refused.
        ImagePickerActivity picker = openPicker(2);
        check(picker, 1);
        check(picker, 2);
        check(picker, 3);
        assertEquals("你最多只能选择2张图片", ToastText.latest());
        // The refused check leaves the selection at its limit of 2.
        assertEquals("发送(2/2)", ((TextView) picker.findViewById(R.id.btn_done)).getText().toString());
    }

    @Test
    public void cameraShotAndCropGoBackToTheRequestingScreen() throws Exception {
        // The camera tile needs this permission before it can start the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ImagePickerActivity picker = openPicker(9);
        RecyclerView grid = picker.findViewById(R.id.image_recycler_view);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick(); // the camera tile: the shot is previewed, then sent alone
        Intent camera = shadowOf(picker).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // A successful result with no data, like a camera that writes to the path it was handed.
        shadowOf(picker).receiveResult(camera, Activity.RESULT_OK, null);
        // The capture result opens a preview of the shot.
        Intent shot = shadowOf(picker).getNextStartedActivity();
        ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, shot).setup().get();
        preview.findViewById(R.id.btn_done).performClick();
        ShadowLooper.idleMainLooper(); // ButterKnife takes the next click after this frame
        Intent sent = shadowOf(preview).getNextStartedActivity();
        assertEquals(PublishPicsActivity.class.getName(), sent.getComponent().getClassName());
        // The shot is saved as a .jpg, unlike the .png gallery photos.
        assertTrue(sent.getStringExtra("extra_select_image").contains(".jpg"));

        // a single pick with a crop ratio: a tap on a photo crops it
        ImagePickerActivity cropPicker = openPicker(ActivityRouter.getCropImagePickerIntent(
                RuntimeEnvironment.getApplication(), PublishPicsActivity.class, new int[]{3, 4}));
        ((RecyclerView) cropPicker.findViewById(R.id.image_recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // In crop mode a tap on a photo starts the cropper instead of toggling a selection.
        Intent crop = shadowOf(cropPicker).getNextStartedActivity();
        assertEquals(CropImageActivity.class.getName(), crop.getComponent().getClassName());
        // The first number of the requested {3, 4} ratio.
        assertEquals(3, crop.getIntExtra("aspect_x", 0));
        // A successful crop result with no data; the output path comes from the crop intent.
        shadowOf(cropPicker).receiveResult(crop, Activity.RESULT_OK, null);
        Intent cropped = shadowOf(cropPicker).getNextStartedActivity();
        assertEquals(PublishPicsActivity.class.getName(), cropped.getComponent().getClassName());
        // The result is the path of the output URI handed to the cropper.
        assertEquals(crop.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath(), cropped.getStringExtra("image_crop_result"));
    }

    @Test
    public void viewerSavesTheShownImage() throws Exception {
        Image first = new Image(SERVER.server().getFilesUrl() + "avatar-red.png");
        Image second = new Image(SERVER.server().getFilesUrl() + "avatar-green.png");
        // Opened at index 1, the second image; the title counts from 1, so it reads "2 / 2".
        LargeImagePreviewActivity viewer = Robolectric.buildActivity(LargeImagePreviewActivity.class,
                ActivityRouter.getLargeImagePreviewAtIntent(RuntimeEnvironment.getApplication(),
                        new Gson().toJson(Arrays.asList(first, second)), 1)).setup().get();
        assertEquals("2 / 2", viewer.getSupportActionBar().getTitle().toString());

        // The menu item saves the image now showing and reports the saved path in a toast.
        shadowOf(viewer).clickMenuItem(R.id.image_more);
        AppSession.waitFor(() -> ToastText.latest() != null && ToastText.latest().startsWith("图片保存在: "));
        // The saved file's path is the text after the toast's prefix.
        File saved = new File(ToastText.latest().substring("图片保存在: ".length()));
        // The bytes match the green image, so the shown image was saved, not the first one.
        assertArrayEquals(SERVER.server().getFile("avatar-green.png"), Files.readAllBytes(saved.toPath()));
        // Deletes the saved file, which also checks that it existed.
        assertTrue(saved.delete());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void viewerKeepsShowingItsImageWhenTheImageMemoryIsFreed() throws Exception {
        Image red = new Image(SERVER.server().getFilesUrl() + "avatar-red.png");
        LargeImagePreviewActivity viewer = Robolectric.buildActivity(LargeImagePreviewActivity.class,
                ActivityRouter.getLargeImagePreviewAtIntent(RuntimeEnvironment.getApplication(),
                        new Gson().toJson(Arrays.asList(red)), 0)).setup().get();
        View image = viewer.findViewById(R.id.large_image_preview);
        // Lays out the whole window 1280 px tall, so the image view has a real size to draw in.
        AppSession.layOut(viewer.getWindow().getDecorView(), 1280);
        // The image downloads asynchronously, so the test polls until it is drawn.
        AppSession.waitFor(() -> centreIsRed(image));

        // the pager lays its page out again, then the system asks the app to free memory
        image.onStartTemporaryDetach();
        ShadowLooper.idleMainLooper();
        // Frees Fresco's decoded images while the view is detached, as the system's call to free
        // memory would.
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().clearMemoryCaches();
        image.onFinishTemporaryDetach();
        ShadowLooper.idleMainLooper();
        // After it is reattached, the view must show its image again without a new wait.
        assertTrue(centreIsRed(image));
    }

    /**
     * Draws the view into an ARGB bitmap of its own size and samples the centre pixel. A pure red
     * pixel (255, 0, 0) passes; a blue or white one fails on one of the two thresholds.
     */
    private static boolean centreIsRed(View view) {
        android.graphics.Bitmap shot = android.graphics.Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                android.graphics.Bitmap.Config.ARGB_8888);
        view.draw(new android.graphics.Canvas(shot));
        int pixel = shot.getPixel(view.getWidth() / 2, view.getHeight() / 2);
        return android.graphics.Color.red(pixel) > 150 && android.graphics.Color.green(pixel) < 100;
    }

    @Test
    public void viewerDoesNotSaveAMissingImage() throws Exception {
        // The stub server has no such file, so the download fails.
        Image missing = new Image(SERVER.server().getFilesUrl() + "no-such-image.png");
        LargeImagePreviewActivity viewer = Robolectric.buildActivity(LargeImagePreviewActivity.class,
                ActivityRouter.getLargeImagePreviewAtIntent(RuntimeEnvironment.getApplication(),
                        new Gson().toJson(Arrays.asList(missing)), 0)).setup().get();

        shadowOf(viewer).clickMenuItem(R.id.image_more);
        // Waits for either toast, since both start with the shared prefix, then checks that it is
        // the failure one.
        AppSession.waitFor(() -> ToastText.latest() != null && ToastText.latest().startsWith("图片保存"));
        assertEquals("图片保存失败", ToastText.latest());
    }
}
