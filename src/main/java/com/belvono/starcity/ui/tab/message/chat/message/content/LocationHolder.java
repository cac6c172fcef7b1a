/*
 * Renders a chat message that carries a location as an address label over a static map preview,
 * and opens that location in an external map app when tapped. bindData styles the label by sender
 * and shows the place and street, or asks LocationUtil to resolve an address. It then starts a
 * DownloadImageTask that caches the map image in the app cache directory and hands it to the
 * Fresco view. The preview view's tag holds the message rid and is checked by the address callback
 * and by the task, so results for a holder rebound to another message are dropped.
 */
package com.belvono.starcity.ui.tab.message.chat.message.content;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import com.belvono.starcity.R;
import com.belvono.starcity.util.LocationUtil;
import com.belvono.starcity.util.PackageUtil;
import com.belvono.starcity.util.ui.DialogUtil;

import im.actor.core.entity.Message;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.UploadFileVM;
import im.actor.sdk.ActorSDK;
import im.actor.sdk.controllers.conversation.messages.MessagesAdapter;
import im.actor.sdk.controllers.conversation.messages.content.MessageHolder;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LocationHolder extends MessageHolder {

    /**
     * Menu labels shown in the chooser dialog; they are also the case labels of the switch in
     * onClick, so each must stay a distinct compile-time constant.
     */
    public static final String MENU_MAP_TENCENT = "\u817e\u8baf\u5730\u56fe";
    public static final String MENU_MAP_GAODE = "\u9ad8\u5fb7\u5730\u56fe";
    public static final String MENU_MAP_BAIDU = "\u767e\u5ea6\u5730\u56fe";

    /**
     * Package names passed to PackageUtil.isAppInstalled to decide which menu entries appear.
     */
    public static final String MAP_TENCENT = "com.tencent.map";
    public static final String MAP_BAIDU = "com.baidu.BaiduMap";
    public static final String MAP_GAODE = "com.autonavi.minimap";
    public static final String MAP_GOOGLE = "com.google.android.apps.maps";

    /**
     * Status colors are final and are read once from the ActorSDK style in the constructor.
     */
    private final int COLOR_PENDING;
    private final int COLOR_SENT;
    private final int COLOR_RECEIVED;
    private final int COLOR_READ;
    private final int COLOR_ERROR;
    protected FrameLayout messageBubble;
    protected SimpleDraweeView previewView;

    private TextView locationText;

    /**
     * Taken from the messages fragment's activity in the constructor and used for resources, the
     * cache directory, dialogs and starting map activities; it is dereferenced right away, so the
     * activity must exist when the holder is built.
     */
    private Context context;

    protected FileVM downloadFileVM;
    protected UploadFileVM uploadFileVM;
    protected boolean isPhoto;

    public LocationHolder(MessagesAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, false);
        context = adapter.getMessagesFragment().getActivity();

        // Media Status Colors
        COLOR_PENDING = ActorSDK.sharedActor().style.getConvMediaStatePendingColor();
        COLOR_SENT = ActorSDK.sharedActor().style.getConvMediaStateSentColor();
        COLOR_RECEIVED = ActorSDK.sharedActor().style.getConvMediaStateDeliveredColor();
        COLOR_READ = ActorSDK.sharedActor().style.getConvMediaStateReadColor();
        COLOR_ERROR = ActorSDK.sharedActor().style.getConvMediaStateErrorColor();

        messageBubble = (FrameLayout) itemView.findViewById(R.id.bubbleContainer);
        locationText = (TextView) itemView.findViewById(R.id.text);
        previewView = (SimpleDraweeView) itemView.findViewById(R.id.image);
        // The preview fades in over 200 ms and has 2dp corners, rounded on the bitmap only.
        GenericDraweeHierarchy hierarchy = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(200)
                .setRoundingParams(
                        new RoundingParams()
                                .setCornersRadius(Screen.dp(2))
                                .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY))
                .build();
        previewView.setHierarchy(hierarchy);

        // Configuring views
        onConfigureViewHolder();
    }

    @Override
    protected void bindData(Message message, long readDate, long receiveDate, boolean isConsequent,
                            PreprocessedData preprocessedData) {

        // The cast assumes only LocationContent messages are bound to this holder; any other
        // content throws ClassCastException.
        LocationContent content = (LocationContent) message.getContent();


        // Messages sent by the current user get white text on the accent color with the outgoing
        // marker; all others get dark grey text on white with the incoming marker.
        if (message.getSenderId() == ActorSDKMessenger.myUid()) {
            locationText.setTextColor(Color.WHITE);
            locationText.setBackgroundResource(R.color.accent);
            locationText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_message_location_mark_out, 0, 0, 0);
        } else {
            locationText.setTextColor(Color.parseColor("#ff333333"));
            locationText.setBackgroundColor(Color.WHITE);
            locationText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_message_location_mark_in, 0, 0, 0);
        }

        // The address is the trimmed place followed directly by the trimmed street, with no
        // separator: place " Park " and street "Main St" give "ParkMain St". A street without a
        // place is ignored and the address stays null.
        String address = null;
        String place = content.getPlace();
        String street = content.getStreet();
        if (!TextUtils.isEmpty(place)) {
            address = place.trim();
            if (!TextUtils.isEmpty(street)) {
                address += street.trim();
            }
        }

        double lat = ((LocationContent) message.getContent()).getLatitude();
        double lon = ((LocationContent) message.getContent()).getLongitude();

        if (!TextUtils.isEmpty(address)) {
            locationText.setText(address);
        } else {
            // The label is cleared first so a recycled holder does not keep showing the previous
            // message's address while the lookup runs.
            locationText.setText(null);
            LatLng latLng = new LatLng(lat, lon);
            LocationUtil.getInstance().requestAddressByLocation(latLng, (resolvedAddress, aMapLocation) -> {
                // The tag is written just after this request, so the label changes only if the tag
                // still holds this rid when the callback runs. Boxing with Long.valueOf is
                // required because Long.equals returns false for any other type.
                if (Long.valueOf(message.getRid()).equals(previewView.getTag())) {
                    locationText.setText(resolvedAddress);
                }
            });
        }

        // The tag is set before the task starts and the task keeps the same rid, so onPostExecute
        // can tell whether the view still shows this message.
        previewView.setTag(message.getRid());
        new DownloadImageTask(previewView, message.getRid()).execute(getMapUrl(lat, lon));
    }

    // The static map API expects "longitude,latitude"
    private String getMapUrl(double lat, double lon) {
        // Zoom 17 at scale 2 in a 200*200 image, with one marker labelled A at the point.
        String url = "http://restapi.amap.com/v3/staticmap?location=" + lon + "," + lat + "&zoom=17&scale=2&size=200*200&markers=mid,,A:" + lon + "," + lat;
        Log.e("getMapUrl", url);
        // The logged URL lacks the key parameter, which is appended only to the returned string.
        return url + "&key=YOUR_AMAP_KEY";
    }

    @Override
    public void onClick(Message message) {

        try {

            double lat = ((LocationContent) message.getContent()).getLatitude();
            double lon = ((LocationContent) message.getContent()).getLongitude();

            // Menu entries follow the fixed order of these checks; with none of the three apps
            // installed, the geo: intent is opened directly.
            boolean gaode = PackageUtil.isAppInstalled(context, MAP_GAODE);
            boolean baidu = PackageUtil.isAppInstalled(context, MAP_BAIDU);
            boolean tencent = PackageUtil.isAppInstalled(context, MAP_TENCENT);

            List<String> menuList = new ArrayList<String>();

            if (gaode) {
                menuList.add(MENU_MAP_GAODE);
            }
            if (baidu) {
                menuList.add(MENU_MAP_BAIDU);
            }
            if (tencent) {
                menuList.add(MENU_MAP_TENCENT);
            }
            if (menuList.size() > 0) {
                DialogUtil.showMenuDialog(context, menuList.toArray(new String[]{}), item -> {
                    boolean opened = false;
                    // Each case builds that app's own URI in latitude,longitude order, and the
                    // first also declares gcj02 coordinates. When showMap reports failure, the
                    // generic geo: intent is used instead.
                    switch (item) {
                        case MENU_MAP_BAIDU:
                            opened = showMap("baidumap://map/geocoder?" +
                                    "location=" + lat + "," + lon + "&coord_type=gcj02&src=StarCity|StarCity");
                            break;
                        case MENU_MAP_TENCENT:
                            opened = showMap("qqmap://map/geocoder?coord=" + lat + "," + lon + "&referer=StarCity");
                            break;
                        case MENU_MAP_GAODE:
                            opened = showMap("androidamap://viewReGeo?sourceApplication=StarCity" +
                                    "&lat=" + lat + "&lon=" + lon + "&dev=0");
                            break;
                    }
                    if (!opened) {
                        showSystemMap(lat, lon);
                    }
                });
            } else {
                showSystemMap(lat, lon);
            }

        } catch (Exception e) {
            // A failure while reading the content or building the menu is only logged, and the tap
            // then has no effect.
            e.printStackTrace();
        }
    }

    private void showSystemMap(double lat, double lon) {
        // Both the centre and the q query carry the point, so latitude 31.2 and longitude 121.5
        // give geo:31.2,121.5?q=31.2,121.5.
        String uri = "geo:" + lat + "," + lon + "?q=" + lat + "," + lon;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        context.startActivity(intent);
    }

    /**
     * Returns true as soon as startActivity returns. Only a URISyntaxException from parsing counts
     * as failure, which sends onClick to the geo: fallback.
     */
    private boolean showMap(String uri) {
        boolean opened = false;
        try {
            Intent intent = Intent.parseUri(uri, 0);
            context.startActivity(intent);
            opened = true;
        } catch (URISyntaxException e) {
            e.printStackTrace();
        }
        return opened;
    }

    @Override
    public void unbind() {
        super.unbind();
        // Clearing the preview stops a recycled holder from showing the old map. The tag is left
        // as it is until the next bind overwrites it.
        previewView.setImageURI((String) null);
    }

    /**
     * Downloads the static map at most once per rid into the cache directory; later binds of the
     * same message reuse the file without going to the network.
     */
    private class DownloadImageTask extends AsyncTask<String, Void, File> {
        ImageView bmImage;
        Long id;
        File file;

        public DownloadImageTask(ImageView bmImage, Long id) {
            this.bmImage = bmImage;
            this.id = id;
        }

        @Override
        protected File doInBackground(String... urls) {
            String urldisplay = urls[0];
            InputStream in = null;

            try {
                // The name comes from the rid, so rid 42 always maps to "42_map" and file.exists()
                // serves as the cache check.
                file = new File(context.getCacheDir(), id + "_map");
                if (file.exists()) {
                    // already cached, nothing to download
                } else {
                    in = new URL(urldisplay).openStream();
                    FileOutputStream output = new FileOutputStream(file);
                    try {
                        // Copies the stream in 4 KB chunks until read returns -1.
                        byte[] buffer = new byte[4 * 1024];
                        int read;
                        while ((read = in.read(buffer)) != -1) {
                            output.write(buffer, 0, read);
                        }

                        output.flush();
                    } finally {
                        try {
                            output.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A partly written file is deleted so a later exists() check does not treat it as
                // a cached image. When opening the stream failed, in is still null and nothing is
                // deleted.
                if (in != null && file != null) {
                    file.delete();
                }
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // The file is returned even when the download threw, so the path may then be absent.
            return file;
        }

        @Override
        protected void onPostExecute(File result) {
            // Drops the result when the view has since been tagged with another message's rid.
            if (!id.equals(bmImage.getTag())) {
                return;
            }

            // The decode size is bounded by the preview's layout width and height, so the full
            // image is not kept in memory.
            ImageRequest imageRequest =
                    ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(result))
                            .setResizeOptions(new ResizeOptions(previewView.getLayoutParams().width, previewView.getLayoutParams().height))
                            .build();

            PipelineDraweeController controller = (PipelineDraweeController)
                    Fresco.newDraweeControllerBuilder()
                            .setOldController(previewView.getController())
                            .setImageRequest(imageRequest)
                            .build();
            previewView.setController(controller);
        }

    }
}
