/*
 * Builds a horizontal strip holding a countdown label, a thin divider and a close label, all
 * created in code, and then switches their visibility as playback moves on. Callers report
 * progress through setCountdown or updateCountdownText, which compute remaining time as total
 * minus current. The divider is shown only while the close label is visible. When remaining time
 * drops below zero, only the close label stays. Taps on the close label go to whichever listener
 * setCloseListener stored last, and the color setters recolor the three children after
 * construction.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.unified.base.annotation.Nullable;
import com.vivo.mobilead.util.ColorUtils;
import com.vivo.mobilead.util.DensityUtils;
import com.vivo.mobilead.util.IdUtils;

public class CountdownView extends LinearLayout {

    private TextView countdownText;
    private TextView closeText;
    private View divider;
    /**
     * Target for taps on the close label. While it is null, taps are ignored, because the inner
     * click handler checks it on every tap.
     */
    private OnClickListener closeListener;

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here, so the child views exist as soon as construction finishes.
     * attrs and defStyleAttr go only to the superclass and are never read for the children.
     */
    public CountdownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        // Color.parseColor throws IllegalArgumentException if the decoded string is not a color it
        // recognizes.
        setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 103)));
        setGravity(Gravity.CENTER_VERTICAL);

        countdownText = new TextView(context);
        countdownText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        countdownText.setTextColor(Color.WHITE);
        countdownText.setIncludeFontPadding(false);

        divider = new View(context);
        // The divider is 1dp wide and 12dp tall with 8dp on each side, converted to pixels for
        // this context's density.
        LayoutParams dividerParams = new LayoutParams(DensityUtils.dip2px(context, 1), DensityUtils.dip2px(context, 12));
        dividerParams.leftMargin = DensityUtils.dip2px(context, 8);
        dividerParams.rightMargin = DensityUtils.dip2px(context, 8);
        divider.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 168)));
        // The divider and the close label start hidden. Only the countdown methods, setClose and
        // the show* methods reveal them.
        divider.setVisibility(GONE);

        closeText = new TextView(context);
        closeText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        closeText.setTextColor(Color.WHITE);
        // The handler reads closeListener when the tap happens instead of capturing it here, so a
        // later setCloseListener call still takes effect.
        closeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closeListener != null) {
                    closeListener.onClick(v);
                }
            }
        });
        closeText.setId(IdUtils.generateViewId());
        closeText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 250));
        closeText.setIncludeFontPadding(false);
        closeText.setVisibility(GONE);
        RelativeLayout.LayoutParams closeParams = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        closeParams.rightMargin = DensityUtils.dip2px(context, 23);
        closeParams.topMargin = DensityUtils.dip2px(context, 27);
        closeParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // The add order fixes the left-to-right order as countdown, divider, close. Both labels
        // get LinearLayout's default wrap-content params.
        addView(countdownText);
        addView(divider, dividerParams);
        addView(closeText);
    }

    /**
     * Each string is parsed, then applied to one child. The divider is a plain View, so its color
     * is set as its background.
     */
    public void setColors(String countdownTextColor, String dividerColor, String closeTextColor) {
        int countdownTextColorInt = ColorUtils.parseColor(countdownTextColor);
        int dividerColorInt = ColorUtils.parseColor(dividerColor);
        int closeTextColorInt = ColorUtils.parseColor(closeTextColor);

        countdownText.setTextColor(countdownTextColorInt);
        divider.setBackgroundColor(dividerColorInt);
        closeText.setTextColor(closeTextColorInt);
    }

    /**
     * 更新倒计时
     *
     * @param totalTime   总时长
     * @param currentTime 当前进度
     */
    public void setCountdown(int totalTime, int currentTime) {
        // Negative inputs leave the view untouched. Remaining time is not clamped here, so
        // setCountdown(10, 15) shows "-5", unlike updateCountdownText.
        if (totalTime < 0 || currentTime < 0) {
            return;
        }
        setCountdownText(String.valueOf(totalTime - currentTime));

        // Revealing the close label here means the check below finds it visible, so the divider is
        // revealed along with it on every accepted call.
        closeText.setVisibility(VISIBLE);
        if (closeText.getVisibility() == VISIBLE && divider.getVisibility() != VISIBLE) {
            divider.setVisibility(VISIBLE);
        }

    }

    public void updateCountdownText(int totalTime, int currentPosition) {
        updateCountdownText(totalTime, currentPosition, Base64DecryptUtils.decrypt(new byte[]{}, 37));
    }

    public void updateCountdownText(int totalTime, int currentPosition, String countdownContent) {

        if (totalTime < 0 || currentPosition < 0) {
            return;
        }

        // Remaining time, for example total 30 and position 12 give 18. Position 31 gives -1,
        // which hides the countdown and the divider through showCloseOnly.
        int time = totalTime - currentPosition;

        if (time < 0) {
           showCloseOnly();
        } else {
            // countdownContent is a Formatter pattern that receives the int, so "%ds" with time 18
            // reads "18s". A specifier that rejects an int throws
            // IllegalFormatConversionException.
            setCountdownText(String.format(countdownContent, (time)));

            // This path never reveals the close label itself. The divider appears only if the
            // close label is already visible, for example after setClose(VISIBLE) or showAll.
            if (closeText.getVisibility() == VISIBLE && divider.getVisibility() != VISIBLE) {
                divider.setVisibility(VISIBLE);
            }
        }
    }


    public void setCountdownText(String countdownText){

        // Null text is ignored, so neither the label nor this container is made visible.
        if (countdownText == null){
            return;
        }
        // Setting text also forces the label and the whole container visible, which undoes an
        // earlier showCloseOnly or a hidden container.
        if (this.countdownText != null) {
            if (this.countdownText.getVisibility() != View.VISIBLE) {
                this.countdownText.setVisibility(View.VISIBLE);
            }
            this.countdownText.setText(countdownText);
        }
        if(getVisibility() != View.VISIBLE){
            setVisibility(View.VISIBLE);
        }
    }


    public void showAll() {
        if(countdownText != null && countdownText.getVisibility() != View.VISIBLE){
            countdownText.setVisibility(View.VISIBLE);
        }
        if(divider != null && divider.getVisibility() != View.VISIBLE){
            divider.setVisibility(View.VISIBLE);
        }
        if(closeText != null && closeText.getVisibility() != View.VISIBLE){
            closeText.setVisibility(View.VISIBLE);
        }

    }

    public void showCloseAndDivider() {
        if(closeText != null && closeText.getVisibility() != View.VISIBLE){
            closeText.setVisibility(View.VISIBLE);
        }
        // The divider is revealed only when the countdown label is visible, so close-only mode
        // never shows a separator with nothing to its left.
        if (countdownText != null && countdownText.getVisibility() == View.VISIBLE){
            if(divider != null && divider.getVisibility() != View.VISIBLE){
                divider.setVisibility(View.VISIBLE);
            }

        }

    }

    /**
     * Called once remaining time is negative. The container's own visibility is not changed here.
     */
    public void showCloseOnly() {
        if(countdownText != null && countdownText.getVisibility() != View.GONE){
            countdownText.setVisibility(View.GONE);
        }
        if(divider != null && divider.getVisibility() != View.GONE){
            divider.setVisibility(View.GONE);
        }
        if(closeText != null && closeText.getVisibility() != View.VISIBLE){
            closeText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置是否可关闭
     */
    public void setCloseEnable(boolean closeEnable) {
        // Only clickability changes and the label stays visible. A later setClose(VISIBLE) that
        // changes visibility makes it clickable again.
        closeText.setClickable(closeEnable);
    }


    public void setCloseListener(OnClickListener closeListener) {
        this.closeListener = closeListener;
    }

    public void setClose(int visibility) {

        // Nothing happens when the requested visibility already matches, including the reset
        // below. Becoming VISIBLE re-enables clicking, which overrides setCloseEnable(false).
        if(closeText != null && closeText.getVisibility() != visibility){
            closeText.setVisibility(visibility);
            if (visibility == VISIBLE) {
                closeText.setClickable(true);
                closeText.setEnabled(true);
            }
        }
    }


    public boolean isCloseShowing() {
        // Only the close label's own flag is checked, not whether this container or its parents
        // are shown.
        return closeText != null && closeText.getVisibility() == VISIBLE;
    }

    public void setTextColor(String textColor) {
        // One parsed color goes to both labels and to the divider's background, replacing any
        // separate colors from setColors.
        int textColorInt = ColorUtils.parseColor(textColor);
        countdownText.setTextColor(textColorInt);
        closeText.setTextColor(textColorInt);
        divider.setBackgroundColor(textColorInt);
    }
    
}
