package com.vivo.mobilead.unified.base.view.dialog.item;

/** The choice picked in a retain dialog: where its button was tapped (in the button, px; -999 not by touch). */
public class FeedbackItem {
    private final int clickX;
    private final int clickY;

    public FeedbackItem(int clickX, int clickY) {
        this.clickX = clickX;
        this.clickY = clickY;
    }

    public int getClickX() { return clickX; }
    public int getClickY() { return clickY; }
}
