/*
 * Mutable click record passed through the click handling and serialized into reports by toString.
 * The aliases for jump, area, view, state and the like all write the same field, so the last call
 * wins. toString reflects over the declared fields, so each field's name is its JSON key.
 * Renaming, adding or removing a field changes the report, and there is no separate mapping to
 * update.
 */
package com.vivo.mobilead.model;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import org.json.JSONObject;

/**
 * What one ad click was: where it happened (raw screen and view coordinates, down and up points), which
 * widget/area got it, how it was triggered and the context to report it with. Built fluently: every setter
 * returns this. Unset coordinates are -999, as the reports expect; limit -1 means no click limit.
 */
public class AdClickInfo {
    /**
     * create sets the down and up points from the raw screen point, not the view point; a field
     * never set stays -999 in the JSON.
     */
    public int rawX = -999, rawY = -999, x = -999, y = -999, downX = -999, downY = -999, upX = -999, upY = -999;
    /**
     * limit -1 means no click limit and viewAlpha -1 means not measured; actionType defaults to 0.
     */
    public int limit = -1, actionType, viewAlpha = -1;
    /**
     * triggerInfo stays in step with trigger only through setTrigger; assigning the public field
     * directly leaves the old text.
     */
    public String viewBounds, alphaText, boundsText, triggerInfo;
    public AdEvent.Trigger trigger;

    /**
     * Not a number, flag, text or enum, so toString leaves it out.
     */
    private View view;
    /**
     * Serialized by its enum name.
     */
    private AdUrls.ClickType clickType;
    /**
     * toString leaves this out because it is not a number, flag, text or enum.
     */
    private BackUrlInfo backUrlInfo;
    /**
     * Private fields are serialized too, under these exact names.
     */
    private boolean flag, clickFlag, autoClick, manualClick, buttonClick, downloadAction, autoDownload;
    private int area, jump, width, height, state, clickArea, clickMode, clickScene, clickSource, clickAction,
            clickIndex, uiType, position, sourceType, adFrom, jumpResult, reportFlag, scene, clickX, clickY;
    private double coordinateX, coordinateY, offsetX, offsetY, sensorX, sensorY, ratio, price;
    private String sourceAppend, adId, sourceId, requestId;

    /** A click at (rawX, rawY) on screen and (x, y) in the view: the click point is both its down and up point. */
    public static AdClickInfo create(int rawX, int rawY, int x, int y, boolean flag, AdUrls.ClickType clickType) {
        // flag and click type are set through the same fluent chain as the coordinates.
        AdClickInfo info = new AdClickInfo().setRawX(rawX).setRawY(rawY).setX(x).setY(y).withFlag(flag).setClickType(clickType);
        // create(300, 500, 20, 40, …) gives downX = upX = 300 and downY = upY = 500, while x and y
        // stay 20 and 40.
        info.downX = info.upX = rawX;
        info.downY = info.upY = rawY;
        return info;
    }

    public AdClickInfo setRawX(int v) { rawX = v; return this; }
    public AdClickInfo setRawY(int v) { rawY = v; return this; }
    public AdClickInfo setX(int v) { x = v; return this; }
    public AdClickInfo setY(int v) { y = v; return this; }
    public AdClickInfo setDownRawX(int v) { downX = v; return this; }
    public AdClickInfo setDownRawY(int v) { downY = v; return this; }
    public AdClickInfo setUpRawX(int v) { upX = v; return this; }
    public AdClickInfo setUpRawY(int v) { upY = v; return this; }
    public AdClickInfo setClickX(int v) { clickX = v; return this; }
    public AdClickInfo setClickY(int v) { clickY = v; return this; }
    public AdClickInfo setActionType(int v) { actionType = v; return this; }

    /** The jump code of the clicked widget (NativeManager.handlerJump). */
    public AdClickInfo setJump(int v) { jump = v; return this; }
    /**
     * All jump aliases write the same field.
     */
    public AdClickInfo setHandlerJump(int v) { return setJump(v); }
    public AdClickInfo setJumpInfo(int v) { return setJump(v); }
    public AdClickInfo withJump(int v) { return setJump(v); }
    public AdClickInfo withJumpInfo(int v) { return setJump(v); }
    /** The area code of the clicked widget (NativeManager.getArea). */
    public AdClickInfo setArea(int v) { area = v; return this; }
    /**
     * Both aliases write area.
     */
    public AdClickInfo withArea(int v) { return setArea(v); }
    public AdClickInfo withAreaInfo(int v) { return setArea(v); }
    public AdClickInfo setView(View v) { view = v; return this; }
    /**
     * All view aliases write the same field.
     */
    public AdClickInfo withView(View v) { return setView(v); }
    public AdClickInfo fromView(View v) { return setView(v); }
    public AdClickInfo setClickView(View v) { return setView(v); }
    public AdClickInfo setClickType(AdUrls.ClickType v) { clickType = v; return this; }
    /**
     * Alias of setClickType.
     */
    public AdClickInfo withClickType(AdUrls.ClickType v) { return setClickType(v); }
    public AdClickInfo setState(int v) { state = v; return this; }
    /**
     * Both aliases write state.
     */
    public AdClickInfo withState(int v) { return setState(v); }
    public AdClickInfo setButtonState(int v) { return setState(v); }
    public AdClickInfo withFlag(boolean v) { flag = v; return this; }
    public AdClickInfo setClickFlag(boolean v) { clickFlag = v; return this; }
    /**
     * Any nonzero value is true, so 2 gives true and 0 gives false.
     */
    public AdClickInfo setClickFlag(int v) { return setClickFlag(v != 0); }
    public AdClickInfo setWidth(int v) { width = v; return this; }
    public AdClickInfo setHeight(int v) { height = v; return this; }
    /**
     * Aliases of setWidth and setHeight.
     */
    public AdClickInfo withWidth(int v) { return setWidth(v); }
    public AdClickInfo withHeight(int v) { return setHeight(v); }
    public AdClickInfo withCoordinateX(double v) { coordinateX = v; return this; }
    public AdClickInfo withCoordinateY(double v) { coordinateY = v; return this; }
    public AdClickInfo setOffsetX(double v) { offsetX = v; return this; }
    public AdClickInfo setOffsetY(double v) { offsetY = v; return this; }
    /**
     * Aliases of the offset setters.
     */
    public AdClickInfo withOffsetX(double v) { return setOffsetX(v); }
    public AdClickInfo withOffsetY(double v) { return setOffsetY(v); }
    public AdClickInfo setRatio(double v) { ratio = v; return this; }
    public AdClickInfo setSensorX(double v) { sensorX = v; return this; }
    public AdClickInfo setSensorY(double v) { sensorY = v; return this; }
    public AdClickInfo setPrice(double v) { price = v; return this; }
    /** How the click came about; its name goes into the click report. */
    public AdClickInfo setTrigger(AdEvent.Trigger v) {
        trigger = v;
        // The enum name is also stored as text, e.g. GESTURE gives "GESTURE"; null clears both
        // fields.
        triggerInfo = v == null ? null : v.name();
        return this;
    }
    public AdClickInfo setAutoClick(boolean v) { autoClick = v; return this; }
    public AdClickInfo setManualClick(boolean v) { manualClick = v; return this; }
    public AdClickInfo setButtonClick(boolean v) { buttonClick = v; return this; }
    public AdClickInfo setDownloadAction(boolean v) { downloadAction = v; return this; }
    public AdClickInfo setAutoDownload(boolean v) { autoDownload = v; return this; }
    public AdClickInfo setSourceAppend(String v) { sourceAppend = v; return this; }
    public AdClickInfo setAdId(String v) { adId = v; return this; }
    public AdClickInfo setSourceId(String v) { sourceId = v; return this; }
    public AdClickInfo setRequestId(String v) { requestId = v; return this; }
    public AdClickInfo setBackUrlInfo(BackUrlInfo v) { backUrlInfo = v; return this; }
    public AdClickInfo setClickArea(int v) { clickArea = v; return this; }
    public AdClickInfo setClickMode(int v) { clickMode = v; return this; }
    public AdClickInfo setClickScene(int v) { clickScene = v; return this; }
    public AdClickInfo setClickSource(int v) { clickSource = v; return this; }
    public AdClickInfo setClickAction(int v) { clickAction = v; return this; }
    public AdClickInfo setClickIndex(int v) { clickIndex = v; return this; }
    public AdClickInfo setUiType(int v) { uiType = v; return this; }
    public AdClickInfo setPosition(int v) { position = v; return this; }
    public AdClickInfo setSourceType(int v) { sourceType = v; return this; }
    public AdClickInfo setAdFrom(int v) { adFrom = v; return this; }
    public AdClickInfo setJumpResult(int v) { jumpResult = v; return this; }
    public AdClickInfo setReportFlag(int v) { reportFlag = v; return this; }
    public AdClickInfo setScene(int v) { scene = v; return this; }

    public View getView() { return view; }
    public AdUrls.ClickType getClickType() { return clickType; }
    public int getArea() { return area; }
    public int getJump() { return jump; }

    /** The record as JSON (numbers, texts, flags and enum names; the view is left out), as reports carry it. */
    @Override
    public String toString() {
        JSONObject json = new JSONObject();
        // Only fields declared in AdClickInfo are read, not those of subclasses, and the key order
        // is not fixed.
        for (Field field : AdClickInfo.class.getDeclaredFields()) {
            // Static fields are skipped so constants never enter a report.
            if (Modifier.isStatic(field.getModifiers())) continue;
            try {
                // Private fields are readable here because the reflective call is made from
                // AdClickInfo itself.
                Object value = field.get(this);
                // Enums are written by name, as setTrigger does.
                if (value instanceof Enum) value = ((Enum<?>) value).name();
                // Null texts and other object types are omitted; every int, double and boolean is
                // always present.
                if (value instanceof Number || value instanceof Boolean || value instanceof String) json.put(field.getName(), value);
            } catch (Exception ignored) {
            }
        }
        return json.toString();
    }
}
