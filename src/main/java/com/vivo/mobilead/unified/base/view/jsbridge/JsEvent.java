package com.vivo.mobilead.unified.base.view.jsbridge;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An event the native side sends to the H5 card: the page's callback name, a scope and a result
 * (type plus data). JSON keys are the field names.
 */
public class JsEvent {
    private JsEventParam param;
    private JsEventScope scope = JsEventScope.DEFAULT;
    private String callback;

    public JsEvent setParam(JsEventParam param) {
        this.param = param;
        return this;
    }

    public JsEvent setScope(JsEventScope scope) {
        this.scope = scope;
        return this;
    }

    public JsEvent setCallback(String callback) {
        this.callback = callback;
        return this;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("callback", callback);
            json.put("scope", scope.name());
            if (param != null) {
                json.put("type", param.type.name());
                json.put("data", param.data);
            }
        } catch (JSONException e) {
            // keys are fixed and values are strings or JSON: put does not fail
        }
        return json.toString();
    }

    public enum JsEventType { SUCCESS, FAILURE }

    public enum JsEventScope { DEFAULT }

    public enum JsVideoAction { PLAYING, READY, PAUSED, COMPLETED, ERROR }

    public enum JsVisibility { VISIBLE, INVISIBLE }

    public static class JsEventParam {
        final JsEventType type;
        final JSONObject data;

        public JsEventParam(JsEventType type, JSONObject data) {
            this.type = type;
            this.data = data;
        }
    }

    /** Video state for the page: what happened and the position in ms. */
    public static class JsVideoValue {
        private final JsVideoAction action;
        private final long position;

        public JsVideoValue(JsVideoAction action, long position) {
            this.action = action;
            this.position = position;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("action", action.name());
                json.put("position", position);
            } catch (JSONException e) {
                // fixed keys: put does not fail
            }
            return json;
        }
    }

    /** Whether the card is on screen. */
    public static class JsBoolValue {
        private final JsVisibility visibility;

        public JsBoolValue(JsVisibility visibility) {
            this.visibility = visibility;
        }

        public JSONObject toJson() {
            JSONObject json = new JSONObject();
            try {
                json.put("visibility", visibility.name());
            } catch (JSONException e) {
                // fixed key: put does not fail
            }
            return json;
        }
    }
}
