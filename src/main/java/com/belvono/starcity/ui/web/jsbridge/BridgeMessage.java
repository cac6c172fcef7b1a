/*
 * Models one message crossing the script bridge, with five optional string fields, and converts it
 * to and from JSON. toJson writes every set field under a fixed key; fromJson and listFromJson
 * read each key only when present and leave absent ones null. Parse errors are printed and
 * swallowed, so callers receive a partly filled message or a shortened list instead of an
 * exception.
 */
package com.belvono.starcity.ui.web.jsbridge;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BridgeMessage {
    /**
     * The writer and both readers share these keys, so renaming one changes the wire format in
     * both directions.
     */
    private static final String KEY_CALLBACK_ID = "callbackId";
    private static final String KEY_RESPONSE_ID = "responseId";
    private static final String KEY_RESPONSE_DATA = "responseData";
    private static final String KEY_DATA = "data";
    private static final String KEY_HANDLER_NAME = "handlerName";

    private String responseId;
    private String responseData;
    private String callbackId;
    private String data;
    private String handlerName;

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    /**
     * JSONObject.put with a null value stores no mapping, so unset fields are left out: a message
     * with only data set gives {"data":"x"}.
     */
    public String toJson() {
        JSONObject message = new JSONObject();
        try {
            message.put(KEY_CALLBACK_ID, this.getCallbackId());
            message.put(KEY_DATA, this.getData());
            message.put(KEY_HANDLER_NAME, this.getHandlerName());
            message.put(KEY_RESPONSE_DATA, this.getResponseData());
            message.put(KEY_RESPONSE_ID, this.getResponseId());
            return message.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static BridgeMessage fromJson(String json) {
        BridgeMessage message = new BridgeMessage();
        try {
            JSONObject obj = new JSONObject(json);
            // The has() check is needed because getString throws for a missing key; getString also
            // turns non-string values such as numbers into text.
            message.setHandlerName(obj.has(KEY_HANDLER_NAME) ? obj.getString(KEY_HANDLER_NAME) : null);
            message.setCallbackId(obj.has(KEY_CALLBACK_ID) ? obj.getString(KEY_CALLBACK_ID) : null);
            message.setResponseData(obj.has(KEY_RESPONSE_DATA) ? obj.getString(KEY_RESPONSE_DATA) : null);
            message.setResponseId(obj.has(KEY_RESPONSE_ID) ? obj.getString(KEY_RESPONSE_ID) : null);
            message.setData(obj.has(KEY_DATA) ? obj.getString(KEY_DATA) : null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Parses each array element like fromJson; an error stops the loop but keeps earlier elements,
     * so a non-object third element yields two messages, and a non-array input yields an empty
     * list.
     */
    public static List<BridgeMessage> listFromJson(String json) {
        List<BridgeMessage> messageList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(json);
            for (int i = 0; i < jsonArray.length(); i++) {
                BridgeMessage message = new BridgeMessage();
                JSONObject obj = jsonArray.getJSONObject(i);
                message.setHandlerName(obj.has(KEY_HANDLER_NAME) ? obj.getString(KEY_HANDLER_NAME) : null);
                message.setCallbackId(obj.has(KEY_CALLBACK_ID) ? obj.getString(KEY_CALLBACK_ID) : null);
                message.setResponseData(obj.has(KEY_RESPONSE_DATA) ? obj.getString(KEY_RESPONSE_DATA) : null);
                message.setResponseId(obj.has(KEY_RESPONSE_ID) ? obj.getString(KEY_RESPONSE_ID) : null);
                message.setData(obj.has(KEY_DATA) ? obj.getString(KEY_DATA) : null);

                messageList.add(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return messageList;
    }
}
