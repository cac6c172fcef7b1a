/*
 * Reads every external-storage image whose MIME type matches image/% from MediaStore, newest
 * first, and groups the results into albums. The query and grouping run inside an Rx Observable
 * composed with RxSchedulers.io_main, and the finished map goes once to the caller's onNext
 * action. Under the key 所有图片 the map holds every photo plus a leading camera entry. It also holds
 * one list per bucket name, with only that bucket's photos. A failure during the scan is printed
 * instead of being delivered.
 */
package com.belvono.starcity.util.media;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.model.MediaPhoto;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Action1;

/**
 * Description: 读取本地相册类，扫描本机所有的图片，并且按照类别分开
 */

public class MediaPickerHelper {

    // 外部存储中的图片地址
    private static final Uri URI = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    // 查询图片需要的数据列_data, _size, mime_type, date_added
    private static final String[] PROJECTION = {
            MediaStore.Images.Media._ID,
            MediaStore.Images.Media.DATA,
            MediaStore.Images.ImageColumns.SIZE,
            MediaStore.Images.ImageColumns.MIME_TYPE,
            MediaStore.Images.ImageColumns.DATE_ADDED,
            MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME
    };
    // 查询条件
    private static final String SELECTION = MediaStore.Images.ImageColumns.MIME_TYPE +
            " like ? ";
    // 参数
    private static final String[] SELECTIONARGS = new String[]{"image/%"};
    // 排序
    private static final String SORTORDER = MediaStore.Images.ImageColumns.DATE_ADDED + " DESC";

    public static void scanMediaPhoto(final Context context, Action1<Map<String, List<MediaPhoto>>> onNext) {
        Observable.create(new Observable.OnSubscribe<Map<String, List<MediaPhoto>>>() {
            @Override
            public void call(Subscriber<? super Map<String, List<MediaPhoto>>> subscriber) {
                // A HashMap, so album order is unspecified. It stays empty when the query returns
                // null or no rows, and that empty map is still emitted.
                Map<String, List<MediaPhoto>> mediaData = new HashMap<>();
                Cursor cursor = context.getContentResolver()
                        .query(URI, PROJECTION, SELECTION, SELECTIONARGS, SORTORDER);
                if (cursor != null) {
                    try {
                    int count = cursor.getCount();
                    if (count > 0) {
                        List<MediaPhoto> allList = new ArrayList<>();
                        // The all-photos list is registered before any row is read, so it exists
                        // whenever the cursor has rows, even if every row is then skipped.
                        mediaData.put("所有图片", allList);
                        // 获取所需要的数据列
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media._ID);
                        // getColumnIndexOrThrow throws if a column is absent; the finally block
                        // still closes the cursor before the exception leaves call.
                        int photoUri = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        int photoSize = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.SIZE);
                        int photoMimeType = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.MIME_TYPE);
                        int photoAddTime = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATE_ADDED);
                        int photoBucketName = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.BUCKET_DISPLAY_NAME);
                        // 数据赋值
                        while (cursor.moveToNext()) {
                            String photoPath = cursor.getString(photoUri);
                            // Rows without a file path are skipped entirely, leaving them out of
                            // both the all-photos list and the bucket lists.
                            if (photoPath == null) {
                                continue;
                            }
                            long addTime = cursor.getLong(photoAddTime);
                            long size = cursor.getLong(photoSize);
                            String mimeType = cursor.getString(photoMimeType);
                            String folderName = cursor.getString(photoBucketName);
                            // 影像在StarCity下
                            if (photoPath.contains("/StarCity/capture")) {
                                folderName = "StarCity";
                            }
                            MediaPhoto mediaPhoto = new MediaPhoto(photoPath, size, mimeType, folderName, addTime);
                            allList.add(mediaPhoto);
                            // A photo with an empty bucket name appears only in the all-photos
                            // list.
                            if (!TextUtils.isEmpty(folderName)) {
                                List<MediaPhoto> list = mediaData.get(folderName);
                                if (list != null) {
                                    list.add(mediaPhoto);
                                } else {
                                    list = new ArrayList<>();
                                    list.add(mediaPhoto);
                                    mediaData.put(folderName, list);
                                }
                            }
                        }
                        if (allList.size() > 0) {
                            // 为所有图片添加一个打开相机的首项
                            MediaPhoto firstPhoto = allList.get(0);
                            String firstPhotoPath = null;
                            if (firstPhoto != null) {
                                firstPhotoPath = firstPhoto.getImagePath();
                            }

                            // Rows are sorted by date added descending, so the camera entry takes
                            // the newest photo's path. For example, three photos yield four
                            // entries in the all-photos list, while the bucket lists get no camera
                            // entry.
                            allList.add(0, new MediaPhoto(firstPhotoPath, true));
                        }
                    }
                    } finally {
                        // Runs on both normal exit and exceptions, so the cursor is not left open.
                        if (!cursor.isClosed()) {
                            cursor.close();
                        }
                    }
                }
                // Emits the map once, then completes.
                subscriber.onNext(mediaData);
                subscriber.onCompleted();
            }
        }).compose(RxSchedulers.<Map<String, List<MediaPhoto>>>io_main())
                .subscribe(onNext, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                    }
                });
    }
}
