package com.belvono.starcity.util.picker;

import android.content.Context;

import com.belvono.starcity.model.MediaPhoto;
import com.belvono.starcity.util.media.MediaPickerHelper;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import rx.functions.Action1;

/**
 * Loads the device's photos by folder ("所有图片" holds all of them, a camera entry first). GIF
 * images are left out unless selectGif is set.
 */
public class MediaLoader {

    public static void load(Context context, final boolean selectGif,
                            final Action1<Map<String, List<MediaPhoto>>> onLoaded) {
        MediaPickerHelper.scanMediaPhoto(context, new Action1<Map<String, List<MediaPhoto>>>() {
            @Override
            public void call(Map<String, List<MediaPhoto>> folders) {
                if (!selectGif) {
                    removeGifs(folders);
                }
                onLoaded.call(folders);
            }
        });
    }

    /**
     * Folders left with no photo go too; the all-pictures list always stays.
     */
    private static void removeGifs(Map<String, List<MediaPhoto>> folders) {
        Iterator<Map.Entry<String, List<MediaPhoto>>> it = folders.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, List<MediaPhoto>> folder = it.next();
            Iterator<MediaPhoto> photos = folder.getValue().iterator();
            while (photos.hasNext()) {
                if ("image/gif".equalsIgnoreCase(photos.next().getMimeType())) {
                    photos.remove();
                }
            }
            if (folder.getValue().isEmpty() && !"所有图片".equals(folder.getKey())) {
                it.remove();
            }
        }
    }
}
