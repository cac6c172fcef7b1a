/*
 * Shows one downloaded emoticon pack with its logo, name and a delete button. bindPack stores the
 * pack and fills the views. A tap sends a remove request for the pack's GroupId through
 * RxSchedulers.ioMainTransformer. Results come back through DeletePackSuccessAction and
 * DeletePackErrorAction to the static handle methods. A successful response removes the pack from
 * EmoticonManager and posts a DeleteEmoticonPackEvent; a failed response or an error shows a
 * toast.
 */
package com.belvono.starcity.ui.emoticon.view;

import android.content.Context;
import android.net.Uri;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.belvono.starcity.R;
import com.belvono.starcity.api.ApiClient;
import com.belvono.starcity.api.RxSchedulers;
import com.belvono.starcity.api.SafeErrorAction;
import com.belvono.starcity.cache.EmoticonManager;
import com.belvono.starcity.model.EmoticonPack;
import com.belvono.starcity.model.event.DeleteEmoticonPackEvent;
import com.belvono.starcity.model.request.EmoticonPackInfoRequest;
import com.belvono.starcity.model.response.ServerResponse;
import com.belvono.starcity.util.ui.ToastUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 已下载表情包
 */
public class MyEmoticonPackView extends FrameLayout {

    @BindView(R.id.emoticon_pack_logo)
    SimpleDraweeView emoticonPackLogo;
    @BindView(R.id.emoticon_pack_name)
    TextView emoticonPackName;
    @BindView(R.id.emoticon_btn)
    TextView emoticonBtn;

    private EmoticonPack pack;
    /**
     * A copy of pack taken when a delete starts, and the pack the result handlers act on.
     * Rebinding the view while a request is in flight therefore does not change which pack is
     * removed, but a second tap before the reply overwrites it.
     */
    private EmoticonPack deletingPack;

    public MyEmoticonPackView(@NonNull Context context) {
        this(context, null);
    }

    public MyEmoticonPackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyEmoticonPackView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        inflate(context, R.layout.view_item_my_emoticon_pack_layout, this);
        ButterKnife.bind(this);
    }

    public void bindPack(EmoticonPack emoticonPack) {
        this.pack = emoticonPack;

        // UI
        if (emoticonPack != null) {
            // icon
            String iconUrl = "";
            // A null LogoUrl or an empty URL clears the logo instead of keeping an earlier pack's
            // image.
            if (emoticonPack.LogoUrl != null) {
                iconUrl = emoticonPack.LogoUrl.URL;
            }

            if (TextUtils.isEmpty(iconUrl)) {
                emoticonPackLogo.setImageURI((String) null);
            } else {
                emoticonPackLogo.setImageURI(Uri.parse(iconUrl));
            }

            // name
            if (!TextUtils.isEmpty(emoticonPack.Name)) {
                emoticonPackName.setText(emoticonPack.Name);
            } else {
                emoticonPackName.setText("");
            }
        }
    }

    @OnClick(R.id.emoticon_btn)
    public void onClick() {
        // 删除表情包
        if (pack != null) {
            deletingPack = pack;
            // The request carries only the GroupId. The error adapter is wrapped in
            // SafeErrorAction before it is subscribed.
            ApiClient.getService()
                    .removeEmoticonPack(new EmoticonPackInfoRequest(pack.GroupId))
                    .compose(RxSchedulers.ioMainTransformer())
                    .subscribe(
                            DeletePackSuccessAction.create(this),
                            new SafeErrorAction(DeletePackErrorAction.create(this))
                    );
        }
    }

    private void onDeleteSuccess(ServerResponse response) {
        // A reply can arrive without an error yet report failure. Only isSuccessful() leads to
        // removal; otherwise the same toast as for an error is shown.
        if (response.isSuccessful()) {
            // remove from cache
            EmoticonManager downloadManager = EmoticonManager.getInstance();
            // The cache is updated before the event is posted, so a subscriber reading
            // EmoticonManager while it handles the event finds the pack already removed.
            downloadManager.removeUserPack(deletingPack);

            // post delete event
            EventBus.getDefault().post(new DeleteEmoticonPackEvent(deletingPack));
        } else {
            ToastUtils.showToastAsync(getContext(), "删除表情包失败，请稍候重试");
        }
    }

    private void onDeleteError(Throwable throwable) {
        // The throwable is not inspected; every error gives the same retry toast.
        ToastUtils.showToastAsync(getContext(), "删除表情包失败，请稍候重试");
    }

    /**
     * These package-level static hooks let the adapter classes reach the private handlers; each
     * one only forwards to the given view.
     */
    static void handleDeleteResponse(MyEmoticonPackView view, ServerResponse response) {
        view.onDeleteSuccess(response);
    }

    static void handleDeleteError(MyEmoticonPackView view, Throwable throwable) {
        view.onDeleteError(throwable);
    }
}
