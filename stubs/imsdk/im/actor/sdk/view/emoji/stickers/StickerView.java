// Part of the stand-in for the IM SDK: shows a sticker image from its file, decoded to at most the given size.
package im.actor.sdk.view.emoji.stickers;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import im.actor.core.entity.FileReference;
import im.actor.core.utils.ImageHelper;

public class StickerView extends ImageView {
    private FileReference reference;

    public StickerView(Context context) { super(context); }

    public StickerView(Context context, AttributeSet attrs) { super(context, attrs); }

    public void bind(FileReference fileReference, int size) {
        if (reference != null && fileReference != null && reference.getFileId() == fileReference.getFileId()) return;
        reference = fileReference;
        Bitmap bitmap = fileReference == null ? null : ImageHelper.loadOptimizedHQ(fileReference.getFileName());
        setImageBitmap(ImageHelper.scaleFit(bitmap, size, size));
    }

    public void unbind() {
        reference = null;
        setImageDrawable(null);
    }
}
