/*
 * Renders a chat bubble for a location message. bindContent colours the caption by sender and
 * shows send progress or an error for the user's own unsent messages. The caption comes from the
 * message's place and street or, when those are empty, from an asynchronous reverse-geocode lookup
 * whose answer returns through showPlaceName. MapSnapshotTask downloads a static map of the
 * coordinates into a per-message cache file and hands it to Fresco. The view tag (message rid) and
 * pendingPlacePoint let late async results be dropped once the recycled holder shows another
 * message.
 */
package com.belvono.starcity.ui.tab.message.chat.bubble;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps2d.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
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
import com.belvono.starcity.util.PackageUtil;
import com.belvono.starcity.util.AppLogger;
import com.belvono.starcity.util.LocationManager;
import com.belvono.starcity.util.ui.DialogHelper;

import im.actor.core.entity.Message;
import im.actor.core.entity.MessageState;
import im.actor.core.entity.Peer;
import im.actor.core.entity.content.LocationContent;
import im.actor.core.viewmodel.FileVM;
import im.actor.core.viewmodel.UploadFileVM;
import im.actor.sdk.controllers.conversation.messages.content.preprocessor.PreprocessedData;
import im.actor.sdk.util.ActorSDKMessenger;
import im.actor.sdk.util.Screen;

import com.belvono.starcity.ui.tab.message.chat.list.MessageListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class LocationBubbleHolder extends BaseBubbleHolder {

    /**
     * Package names that onContentClick checks to see which map apps are installed; only the first
     * three are checked there.
     */
    public static final String AMAP_PACKAGE = "com.autonavi.minimap";// 高德
    public static final String BAIDU_PACKAGE = "com.baidu.BaiduMap";// 百度
    public static final String TENCENT_PACKAGE = "com.tencent.map";//腾讯

    public static final String GOOGLE_MAPS_PACKAGE = "com.google.android.apps.maps";//google地图
    /**
     * Labels shown in the chooser dialog; navigateToMapApp switches on these same strings, so
     * changing a label here changes both.
     */
    public static final String APP_LABEL_AMAP = "高德地图";
    public static final String APP_LABEL_BAIDU_MAP = "百度地图";
    public static final String APP_LABEL_TENCENT_MAP = "腾讯地图";

    protected boolean uploading;
    protected FrameLayout bubbleFrame;
    protected SimpleDraweeView imageView;

    protected UploadFileVM uploadModel;
    protected FileVM fileModel;

    private TextView textView;
    /**
     * Coordinates awaiting a reverse-geocode answer; null when the caption came from the message
     * itself, so any late answer is ignored.
     */
    private LatLonPoint pendingPlacePoint;
    private View stateLayout;
    private View progressState;
    private View errorState;
    /**
     * Activity of the adapter's fragment, used for resources, the cache directory, package checks,
     * dialogs and starting map activities.
     */
    private Context context;

    public LocationBubbleHolder(MessageListAdapter adapter, View itemView, Peer peer) {
        super(adapter, itemView, false);
        this.context = adapter.getFragment().getActivity();

        // Binding container for media bubble
        bubbleFrame = (FrameLayout) itemView.findViewById(R.id.bubbleContainer);
        bubbleFrame.setOnLongClickListener(this);

        // Binding text for up message
        textView = (TextView) itemView.findViewById(R.id.text);

        // Binding image view of map
        imageView = (SimpleDraweeView) itemView.findViewById(R.id.image);

        // Binding state views
        stateLayout = itemView.findViewById(R.id.state_layout);
        errorState = itemView.findViewById(R.id.state_error);
        progressState = itemView.findViewById(R.id.state_progress);

        // The snapshot gets rounded 2dp corners, applied to the bitmap only, and a 200 ms fade
        // when it arrives.
        GenericDraweeHierarchy builder = new GenericDraweeHierarchyBuilder(context.getResources())
                .setFadeDuration(200)
                .setRoundingParams(new RoundingParams()
                        .setCornersRadius(Screen.dp(2))
                        .setRoundingMethod(RoundingParams.RoundingMethod.BITMAP_ONLY))
                .build();
        imageView.setHierarchy(builder);
        onConfigureViewHolder();
    }

    @Override
    protected void bindContent(Message message, long readDate, long deliveryDate, boolean isUpdated, PreprocessedData preprocessedData) {
        LocationContent locationContent = (LocationContent) message.getContent();

        // Binding state
        if (message.getSenderId() == ActorSDKMessenger.myUid()) {
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.color.accent);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_message_location_mark_out, 0, 0, 0);
        } else {
            textView.setTextColor(Color.parseColor("#ff333333"));
            textView.setBackgroundColor(Color.WHITE);
            textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_message_location_mark_in, 0, 0, 0);
        }

        // The state overlay appears only for the user's own messages not yet SENT: ERROR shows the
        // error view, and any other unsent state shows progress.
        if (message.getSenderId() == ActorSDKMessenger.myUid()
                && message.getMessageState() != MessageState.SENT) {
            stateLayout.setVisibility(View.VISIBLE);
            switch (message.getMessageState()) {
                case ERROR:
                    progressState.setVisibility(View.GONE);
                    errorState.setVisibility(View.VISIBLE);
                    break;
                default:
                    progressState.setVisibility(View.VISIBLE);
                    errorState.setVisibility(View.GONE);
                    break;
            }

        } else {
            stateLayout.setVisibility(View.GONE);
        }

        // Binding text
        String message_text = null;
        String place = locationContent.getPlace();
        String street = locationContent.getStreet();

        // Street is appended only when place is non-empty, with no separator: place " Mall " and
        // street "2F" give "Mall2F"; a street on its own is dropped.
        if (!TextUtils.isEmpty(place)) {
            message_text = place.trim();
            if (!TextUtils.isEmpty(street)) {
                message_text += street.trim();
            }
        }

        final double latitude = locationContent.getLatitude();
        final double longitude = locationContent.getLongitude();

        // A caption from the message clears pendingPlacePoint so an earlier lookup for this
        // recycled view cannot overwrite it. Otherwise the coordinates are remembered and the text
        // is cleared until the lookup answers.
        if (!TextUtils.isEmpty(message_text)) {
            pendingPlacePoint = null;
            textView.setText(message_text);
        } else {
            pendingPlacePoint = new LatLonPoint(latitude, longitude);
            textView.setText(null);
            LocationManager.getInstance().reverseGeocode(new LatLng(latitude, longitude),
                    LocationLookupCallback.create(this));
        }

        // Binding Image
        imageView.setTag(message.getRid());
        new MapSnapshotTask(imageView, message.getRid()).execute(buildStaticMapUrl(latitude, longitude)) ;
    }

    /**
     * Accepts a geocode result only while a lookup is pending and its point equals the pending
     * coordinates exactly; a null point is accepted as long as a lookup is pending.
     */
    void showPlaceName(String placeName, LatLonPoint latLonPoint) {
        if (pendingPlacePoint == null || (latLonPoint != null
                && (latLonPoint.getLatitude() != pendingPlacePoint.getLatitude()
                || latLonPoint.getLongitude() != pendingPlacePoint.getLongitude()))) {
            return;
        }
        textView.setText(placeName);
    }

    /**
     * Longitude is written before latitude in both location and markers, e.g. latitude 31.2 and
     * longitude 121.5 give location=121.5,31.2. The URL is logged before the key parameter is
     * appended.
     */
    private String buildStaticMapUrl(double latitude, double longitude) {
        String mapUrl = "http://restapi.amap.com/v3/staticmap?location=" + longitude + "," + latitude
                + "&zoom=17&scale=2&size=200*200&markers=mid,,A:" + longitude + "," + latitude;
        // the service key is kept out of the log
        AppLogger.logVerbose("getMapUrl", mapUrl);
        return mapUrl + "&key=YOUR_AMAP_WEB_KEY";
    }

    /**
     * Builds the chooser list from the installed map apps in a fixed order; with none installed it
     * opens a generic geo: URI instead. Any exception raised here, including one from starting an
     * activity, is caught and printed.
     */
    @Override
    public void onContentClick(Message message) {
        try {
            double latitude = ((LocationContent) message.getContent()).getLatitude();
            double longitude = ((LocationContent) message.getContent()).getLongitude();
            boolean isAMapInstalled = PackageUtil.isAppInstalled(this.context, AMAP_PACKAGE);
            boolean isBMapInstalled = PackageUtil.isAppInstalled(this.context, BAIDU_PACKAGE);
            boolean isTxMapInstalled = PackageUtil.isAppInstalled(this.context, TENCENT_PACKAGE);
            List<String> appNames = new ArrayList<>();
            if (isAMapInstalled) {
                appNames.add(APP_LABEL_AMAP);
            }
            if (isBMapInstalled) {
                appNames.add(APP_LABEL_BAIDU_MAP);
            }
            if (isTxMapInstalled) {
                appNames.add(APP_LABEL_TENCENT_MAP);
            }
            if (appNames.size() > 0) {
                DialogHelper.showChoiceDialog(context, appNames.toArray(new String[0]),
                        MapAppChoiceCallback.create(this, latitude, longitude));
            } else {
                openGeoUri(latitude, longitude);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Called from the chooser callback with the chosen label, which maps to that app's own URI
     * scheme carrying the raw coordinates. An unmatched label, or a URI that fails to parse, falls
     * back to the geo: URI.
     */
    final void navigateToMapApp(double latitude, double longitude, String appName
        ) {
        boolean opened = false;
        switch (appName) {
            case APP_LABEL_AMAP:
                String amapUri = "androidamap://viewReGeo?sourceApplication=StarCity&lat=" +
                        latitude + "&lon=" + longitude + "&dev=0";
                opened = launchIntentUri(amapUri);
                break;
            case APP_LABEL_BAIDU_MAP:
                String baiduMapUri = "baidumap://map/geocoder?location=" + latitude + "," + longitude +
                        "&coord_type=gcj02&src=StarCity|StarCity";
                opened = launchIntentUri(baiduMapUri);
                break;
            case APP_LABEL_TENCENT_MAP:
                String tencentMapUri = "qqmap://map/geocoder?coord=" + latitude + "," + longitude +
                        "&referer=StarCity";
                opened = launchIntentUri(tencentMapUri);
                break;
        }
        if (!opened) {
            openGeoUri(latitude, longitude);
        }
    }

    private void openGeoUri(double latitude, double longitude) {
        // The coordinates appear both as the geo point and as the query, e.g.
        // geo:31.2,121.5?q=31.2,121.5.
        String uri = "geo:" + latitude + "," + longitude + "?q=" + latitude + "," + longitude;
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        context.startActivity(intent);
    }

    /**
     * Returns false only when the URI fails to parse; exceptions thrown by startActivity are not
     * caught here and reach the caller.
     */
    private boolean launchIntentUri(String uri) {
        try {
            Intent intent = Intent.parseUri(uri, 0);
            context.startActivity(intent);
            return true;
        } catch (URISyntaxException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public void unbind() {
        // Clearing the image stops a recycled holder from showing the previous message's map while
        // the next one loads.
        super.unbind();
        imageView.setImageURI((String) null);
    }

    /**
     * Downloads the static map on a background thread into a cache file named after the message
     * rid, so each message's snapshot is fetched once and reused on later binds.
     */
    private class MapSnapshotTask extends AsyncTask<String, Void, File>{

        Long messageRid;
        ImageView target;
        File cacheFile;

        public MapSnapshotTask(ImageView target, Long messageRid) {
            this.target = target;
            this.messageRid = messageRid;
        }

        @Override
        protected File doInBackground(String... params) {
            String mapUrl = params[0];
            InputStream in = null;
            OutputStream out = null;

            try {
                cacheFile = new File(context.getCacheDir(), messageRid + "_map");
                // An existing cache file is returned as is, without any network access.
                if (cacheFile.exists()) {
                    return cacheFile;
                }
                URL url = new URL(mapUrl);
                in = url.openStream();
                out = new FileOutputStream(cacheFile);
                byte[] buffer = new byte[4096];
                int bytesRead = -1;

                // Copies the response in 4096-byte chunks until the stream reports end of data.
                while ((bytesRead = in.read(buffer)) != -1) {
                    out.write(buffer, 0, bytesRead);
                }

                out.flush();
            } catch (Exception e) {
                // On any failure the partial file is deleted and null is returned, so
                // onPostExecute leaves the image unset.
                e.printStackTrace();
                if (cacheFile != null) {
                    cacheFile.delete();
                }
                cacheFile = null;
            } finally {
                // The streams are closed in separate try blocks so a failure closing one still
                // lets the other close.
                try {
                    if (out != null) out.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            return cacheFile;
        }



        @Override
        protected void onPostExecute(File cacheFile) {
            // Skips failed downloads and results whose view now carries another message's rid.
            if (cacheFile == null || !messageRid.equals(target.getTag())) {
                return;
            }
            applyMapImage(cacheFile);
        }

        /**
         * Decodes the file resized to the view's layout width and height, and passes the current
         * controller as the old one so Fresco can reuse it.
         */
        protected void applyMapImage(File cacheFile) {
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(cacheFile))
                    .setResizeOptions(new ResizeOptions(imageView.getLayoutParams().width,
                            imageView.getLayoutParams().height))
                    .build();


            PipelineDraweeController controller =
                    (PipelineDraweeController) Fresco.newDraweeControllerBuilder()
                            .setOldController(imageView.getController())
                            .setImageRequest(request)
                            .build();

            imageView.setController(controller);
        }
    }
}
