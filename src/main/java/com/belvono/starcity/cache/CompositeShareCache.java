/*
 * Keeps one share template in memory and as JSON in preferences, tagged with the composite id it
 * was saved for. parseAndSaveTemplate parses a JSON string, stamps it with that id and writes it
 * to both places. requestTemplate and getTemplateJson reload it from preferences whenever memory
 * holds none.
 */
package com.belvono.starcity.cache;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.belvono.starcity.MyApplication;
import com.belvono.starcity.model.web.CompositeShareTemplate;
import com.belvono.starcity.util.PrefsStore;

public class CompositeShareCache {

    private static final String COMPOSITE_INFO_KEY = "composite_info";

    private static CompositeShareCache instance;

    private CompositeShareTemplate template;

    public static CompositeShareCache getInstance() {
        if (instance == null) {
            instance = new CompositeShareCache();
            // read data from prefs
            instance.loadTemplate();
        }
        return instance;
    }

    /**
     * When nothing is stored either, Gson serializes the null template as the text null.
     */
    public String getTemplateJson() {
        if (template == null) {
            loadTemplate();
        }
        return new Gson().toJson(template);
    }

    public void requestTemplate(int compositeId, TemplateListener listener) {
        if (template == null) {
            loadTemplate();
        }

        // The listener is called only when a stored template exists and its version id equals
        // compositeId; otherwise the method returns without notifying anyone.
        if (template != null && template.getVersionId() == compositeId && listener != null) {
            listener.onTemplateLoaded(template);
        }
    }

    private void loadTemplate() {
        String json = PrefsStore.getString(MyApplication.getInstance(), COMPOSITE_INFO_KEY);
        if (!TextUtils.isEmpty(json)) {
            Gson gson = new Gson();
            CompositeShareTemplate template = gson.fromJson(json, CompositeShareTemplate.class);
            this.template = template;
        }
    }

    private void saveTemplate(CompositeShareTemplate template) {
        this.template = template;
        Gson gson = new Gson();
        PrefsStore.putString(MyApplication.getInstance(), COMPOSITE_INFO_KEY, gson.toJson(template));
    }

    /**
     * Empty input is ignored, and parse errors are caught and printed, so any earlier template
     * stays in memory and in preferences.
     */
    public void parseAndSaveTemplate(int compositeId, String templateString) {
        try {
            if (TextUtils.isEmpty(templateString)) {
                return;
            }
            Gson gson = new Gson();
            CompositeShareTemplate template = gson.fromJson(templateString, CompositeShareTemplate.class);
            if (template != null) {
                template.setVersionId(compositeId);
                saveTemplate(template);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public interface TemplateListener {
        void onTemplateLoaded(CompositeShareTemplate template);

        void onFailure();
    }
}
