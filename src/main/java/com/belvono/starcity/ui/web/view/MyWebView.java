package com.belvono.starcity.ui.web.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.belvono.starcity.ui.web.jsbridge.AssetReader;
import com.belvono.starcity.ui.web.jsbridge.BridgeHandler;
import com.belvono.starcity.ui.web.jsbridge.BridgeMessage;
import com.belvono.starcity.ui.web.jsbridge.JsBridgeWebViewClient;
import com.belvono.starcity.ui.web.jsbridge.ResponseCallback;
import com.belvono.starcity.util.AppLogger;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * WebView with a two-way bridge to the page's JavaScript.
 * Native to page: callHandler(name, data, callback) runs the page handler that the page registered
 * with WebViewJavascriptBridge.registerHandler(name, fn); its reply reaches callback.
 * Page to native: WebViewJavascriptBridge.callHandler(name, data, fn) runs the handler registered
 * here with registerHandler; the handler's reply reaches fn.
 * The page side is the asset WebViewJavascriptBridge.js, run by JsBridgeWebViewClient when a page
 * has loaded. Page messages arrive as "yy://message/" URLs carrying the URL-encoded JSON of a
 * BridgeMessage. Calls made before the page side is ready wait until it is.
 */
public class MyWebView extends WebView {

    private static final String TAG = "MyWebView";
    public static final String BRIDGE_SCHEME = "yy://";
    private static final String MESSAGE_URL = BRIDGE_SCHEME + "message/";
    private static final String BRIDGE_JS = "WebViewJavascriptBridge.js";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, ResponseCallback> callbacks = new HashMap<>();
    private List<BridgeMessage> startupMessages = new ArrayList<>();
    private long uniqueId;

    public MyWebView(Context context) {
        super(context);
        init();
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        setWebViewClient(new JsBridgeWebViewClient(this));
    }

    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    /**
     * Calls the page handler with this name; callback, if any, gets the page's reply.
     */
    public void callHandler(String name, String data, ResponseCallback callback) {
        BridgeMessage message = new BridgeMessage();
        message.setHandlerName(name);
        message.setData(data);
        if (callback != null) {
            String callbackId = "native_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
            callbacks.put(callbackId, callback);
            message.setCallbackId(callbackId);
        }
        queueMessage(message);
    }

    private void queueMessage(BridgeMessage message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            dispatchMessage(message);
        }
    }

    private void dispatchMessage(BridgeMessage message) {
        String json = message.toJson();
        if (json != null) {
            loadUrl("javascript:window.WebViewJavascriptBridge&&WebViewJavascriptBridge._handleMessageFromNative("
                    + JSONObject.quote(json) + ");");
        }
    }

    /**
     * A new page has no page side of the bridge yet: calls wait again until it has loaded.
     */
    public void onPageStarted() {
        if (startupMessages == null) {
            startupMessages = new ArrayList<>();
        }
    }

    /**
     * Runs the page side of the bridge and sends the calls that waited for it.
     */
    public void onPageLoaded() {
        String js = AssetReader.readAsset(getContext(), BRIDGE_JS);
        if (js != null) {
            loadUrl("javascript:" + js);
        }
        List<BridgeMessage> pending = startupMessages;
        startupMessages = null;
        if (pending != null) {
            for (BridgeMessage message : pending) {
                dispatchMessage(message);
            }
        }
    }

    /**
     * Handles a message URL of the page side. Returns false for any other URL.
     */
    public boolean handleBridgeUrl(String url) {
        if (url == null || !url.startsWith(BRIDGE_SCHEME)) {
            return false;
        }
        if (url.startsWith(MESSAGE_URL)) {
            try {
                String json = URLDecoder.decode(url.substring(MESSAGE_URL.length()), "UTF-8");
                handleMessage(BridgeMessage.fromJson(json));
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    private void handleMessage(BridgeMessage message) {
        String responseId = message.getResponseId();
        if (!TextUtils.isEmpty(responseId)) {
            // the page's reply to a callHandler from here
            ResponseCallback callback = callbacks.remove(responseId);
            if (callback != null) {
                callback.onResponse(message.getResponseData());
            }
            return;
        }

        ResponseCallback reply;
        final String callbackId = message.getCallbackId();
        if (!TextUtils.isEmpty(callbackId)) {
            reply = data -> {
                BridgeMessage response = new BridgeMessage();
                response.setResponseId(callbackId);
                response.setResponseData(data);
                queueMessage(response);
            };
        } else {
            reply = data -> { };
        }

        BridgeHandler handler = handlers.get(message.getHandlerName());
        if (handler != null) {
            handler.handle(message.getData(), reply);
        } else {
            AppLogger.logVerbose(TAG, "no handler for " + message.getHandlerName());
        }
    }

    /**
     * Logs a reply that nothing else waits for.
     */
    public static void onCallbackResponse(String data) {
        AppLogger.logVerbose(TAG, "bridge response: " + data);
    }

    /**
     * Detaches and destroys the web view; it cannot be used afterwards.
     */
    public void release() {
        handlers.clear();
        callbacks.clear();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        destroy();
    }
}
