/*
 * Script bridge: send typed messages, run scripts, call a named method for a string result,
 * register a JsListener.
 */
package app.ads2;

import listeners.JsListener;

public interface JsBridge {

    void setJsListener(JsListener listener);

    void sendMessage(String type, String data);

    void runScript(String script);

    String callJs(String methodName, String args);
}
