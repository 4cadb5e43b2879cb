/*
 * Shows a floating button over a chosen game activity, with a popup menu beside it that offers
 * agreement, privacy, contact, more-games, music and notice entries. showFloat polls every five
 * seconds for a resumed or current activity whose class name matches one of two resolved names.
 * showFloatView then runs initFloatView once, which builds the FloatView, wires its touch and
 * click handling, inflates and measures the popup, and schedules the first appearance. All state
 * is static and shared. UI work is posted to the main thread, and automatic menu dismissal runs as
 * Timer tasks kept in a queue, so that each new interaction can cancel the older ones.
 */
package com.galdavik.utils;

import app.nativebridge2.Logger;
import app.nativebridge2.MainThreadPost;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.galdavik.views.TipHelper;
import com.app.bridge.PolicyNavigator;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentLinkedQueue;

import app.ui3.ReaderConfig;

import resolver.NameResolver;

import sdk.SdkController;

public class FloatMenuManager {

    /**
     * Converted to pixels by dip2px in initShowForSize; at density 3.0 the 55 dp become 165 px.
     * The field is public and not final, so it can be changed before that call.
     */
    public static int mFlotViewSize = 55; // dp
    /**
     * Gap between the float button and the menu, added to the x offsets as a raw pixel count
     * without density conversion.
     */
    private static final int mFlotViewSpace = 10;
    /**
     * Delay from initFloatView to FloatView.firstShowFloat.
     */
    public static final long FIRST_SHOW_TIME = 3 * 1000; // ms
    /**
     * Used in three ways: as the Timer delay before each automatic dismissal, as the interval
     * between showFloat checks, and, at four fifths (4000 ms), as the delay in firstShow.
     */
    public static final long POP_WINDOW_DISMISS_TIME = 5 * 1000; // ms
    /**
     * Passed to FloatView.scheduleHideFloat after a timed or toggled dismissal.
     */
    public static final long FLOAT_VIEW_HIDDEN_TIME = 1 * 1000; // ms

    /**
     * Cached popup state. popMenu, dismissPopWindow and the drag listener's move branch refresh
     * it, and the float click handler reads it to decide between closing and opening the menu.
     */
    private static boolean isShowingPopMenu = false;
    /**
     * Starts at 2. initPopMenuVisible adds one for each optional button it reveals, and
     * adjustMenuViewSize picks icon and text sizes from the total.
     */
    private static int mVisibleCnt = 2;
    /**
     * Set once showFloatView has found a content view, so that the float is built at most once per
     * process.
     */
    private static boolean showed = false;

    private static TextView mMusicTxt;
    private static ImageView mMusicImg;
    private static TextView mAgreeTxt;
    private static ImageView mAgreeImg;
    private static TextView mPrivacyTxt;
    private static ImageView mPrivacyImg;
    private static TextView mEmailTxt;
    private static ImageView mEmailImg;
    private static TextView mMoreGameTxt;
    private static ImageView mMoreGameImg;
    private static TextView mNotiveTxt;
    private static ImageView mNotiveImg;

    private static View mBtnMusic;
    private static View mBtnNotice;
    private static View mBtnAgreement;
    private static View mBtnPrivacy;
    private static View mBtnEmail;
    private static View mBtnMoreGame;
    private static FloatView mFloatView;
    /**
     * Root content view of the activity. It anchors the hidden measuring show in initShowForSize.
     */
    private static View mContentView; // dialog anchor
    /**
     * Popup offsets relative to the float button. initDefaultXy computes both. The click handler
     * recomputes only the x value, because the side can change.
     */
    private static int mFloatXOff;
    private static int mFloatYOff;

    private static PopupWindow mUnionPopWindow;
    private static View mUnionDialogView;

    /**
     * Every dismiss task passed to the Timer is kept here so that clearPopWindowDismissQeque can
     * cancel the pending ones. Tasks that have already run stay in the queue until the next clear.
     */
    private static ConcurrentLinkedQueue<TimerTask> mPopWindowDismissQeque = new ConcurrentLinkedQueue<>();
    /**
     * A single Timer, whose tasks run on its own background thread rather than the main thread.
     */
    private static Timer mTimer = new Timer();
    /**
     * Zero means not yet detected. checkChannel caches only positive results, so a failed
     * detection (-1) is probed again on the next call.
     */
    private static int mCurrentChannel;

    /**
     * Counts showFloat calls across the whole process and is never reset.
     */
    private static int mInitTimes = 0;
    private static final int MAX_INIT_TIMES = 10;
    private static final String TAG = HexDecryptUtils.decrypt(new byte[]{}, 224);

    /**
     * Tells a drag from a tap by counting ACTION_MOVE events, not by measuring distance. Once the
     * count reaches the threshold it returns true, so the view's own touch handling, and with it
     * the click, is skipped for the rest of that gesture.
     */
    public static class DragTouchListener implements View.OnTouchListener {

        boolean isMoved;
        int touchSlop = 0;

        final int MIN_TOUCH_SLOP = 10;

        /**
         * Private constructor: only initFloatView creates instances.
         */
        private DragTouchListener() {
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Each new gesture starts out as a tap.
                    isMoved = false;
                    touchSlop = 0;
                    Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 122),
                            HexDecryptUtils.decrypt(new byte[]{}, 247) + isShowingPopMenu);
                    break;
                }
                case MotionEvent.ACTION_UP: {
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 1),
                            HexDecryptUtils.decrypt(new byte[]{}, 3) + isShowingPopMenu);
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    // Ten move events set the flag, however small the movement. The count stays
                    // above the threshold until the next ACTION_DOWN.
                    ++touchSlop;
                    if (touchSlop >= MIN_TOUCH_SLOP) {
                        isMoved = true;
                    }

                    // Re-reads the popup's real state during a drag, because an outside touch may
                    // have closed it without going through this listener.
                    isShowingPopMenu = mUnionPopWindow.isShowing();
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 103),
                            Base64DecryptUtils.decrypt(new byte[]{}, 227) + isShowingPopMenu);
                    break;
                }
            }
            // False for a short gesture, so the view still receives ACTION_UP and can fire its
            // click. True after a drag, which consumes the rest of the events.
            return isMoved;
        }
    }

    /**
     * Rounds to the nearest pixel for positive values; for example, 25 dp at density 2.75 gives
     * 68.75 + 0.5 = 69.25, truncated to 69.
     */
    private static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Shrinks the icons and labels as more buttons are shown: below 4 visible it uses 25 dp and
     * size 12, at exactly 4 it uses 22 dp and 10, and at 5 or more it uses 18 dp and 7.
     * setTextSize(float) takes scaled-pixel units. It needs initView to have assigned all twelve
     * views, and initPopMenuVisible to have finished counting.
     */
    private static void adjustMenuViewSize() {
        int size_dip = dip2px(SdkController.getInstance().getApplication(), 25f);
        int textSize = 12;
        if (mVisibleCnt >= 5) {
            size_dip = dip2px(SdkController.getInstance().getApplication(), 18f);
            textSize = 7;
        } else if (mVisibleCnt >= 4) {
            size_dip = dip2px(SdkController.getInstance().getApplication(), 22f);
            textSize = 10;
        }

        // Changing the fields of the fetched params alone does not relayout the view.
        // setLayoutParams applies them and requests a new layout.
        ViewGroup.LayoutParams layoutParams = mMusicImg.getLayoutParams();
        layoutParams.width = size_dip;
        layoutParams.height = size_dip;
        mMusicImg.setLayoutParams(layoutParams);

        layoutParams = mAgreeImg.getLayoutParams();
        layoutParams.width = size_dip;
        layoutParams.height = size_dip;
        mAgreeImg.setLayoutParams(layoutParams);

        layoutParams = mPrivacyImg.getLayoutParams();
        layoutParams.width = size_dip;
        layoutParams.height = size_dip;
        mPrivacyImg.setLayoutParams(layoutParams);

        layoutParams = mEmailImg.getLayoutParams();
        layoutParams.width = size_dip;
        layoutParams.height = size_dip;
        mEmailImg.setLayoutParams(layoutParams);

        layoutParams = mMoreGameImg.getLayoutParams();
        layoutParams.width = size_dip;
        layoutParams.height = size_dip;
        mMoreGameImg.setLayoutParams(layoutParams);

        layoutParams = mNotiveImg.getLayoutParams();
        layoutParams.width = size_dip;
        layoutParams.height = size_dip;
        mNotiveImg.setLayoutParams(layoutParams);

        mAgreeTxt.setTextSize(textSize);
        mPrivacyTxt.setTextSize(textSize);
        mEmailTxt.setTextSize(textSize);
        mMoreGameTxt.setTextSize(textSize);
        mNotiveTxt.setTextSize(textSize);
        mMusicTxt.setTextSize(textSize);
    }

    /**
     * Looks up every button, icon and label by resource name through ResourceIds at runtime, then
     * finds them in the menu layout. It sets visibility and sizes first and wires the click
     * handlers afterwards. Every handler except music closes the menu before acting.
     */
    private static void initView(View dialogView) {
        final int clickAgreeBtnId = ResourceIds.getId(SdkController.getInstance().getApplication(), Base64DecryptUtils.decrypt(new byte[]{}, 246));
        final int clickEmailBtnId = ResourceIds.getId(SdkController.getInstance().getApplication(), Base64DecryptUtils.decrypt(new byte[]{}, 13));
        final int clickMoreGameBtnId = ResourceIds.getId(SdkController.getInstance().getApplication(), HexDecryptUtils.decrypt(new byte[]{}, 219));
        final int clickPrivacyBtnId = ResourceIds.getId(SdkController.getInstance().getApplication(), HexDecryptUtils.decrypt(new byte[]{}, 82));
        final int clickMusicBtnId = ResourceIds.getId(SdkController.getInstance().getApplication(), HexDecryptUtils.decrypt(new byte[]{}, 67));
        final int id_img_music = ResourceIds.getId(SdkController.getInstance().getApplication(), Base64DecryptUtils.decrypt(new byte[]{}, 138));
        final int clickNoticeBtnId = ResourceIds.getId(SdkController.getInstance().getApplication(), HexDecryptUtils.decrypt(new byte[]{}, 242));

        final int id_img_agree = ResourceIds.getId(SdkController.getInstance().getApplication(), Base64DecryptUtils.decrypt(new byte[]{}, 121));
        final int id_img_pri = ResourceIds.getId(SdkController.getInstance().getApplication(), HexDecryptUtils.decrypt(new byte[]{}, 154));
        final int id_img_email = ResourceIds.getId(SdkController.getInstance().getApplication(), Base64DecryptUtils.decrypt(new byte[]{}, 89));
        final int id_img_moregame = ResourceIds.getId(SdkController.getInstance().getApplication(), Base64DecryptUtils.decrypt(new byte[]{}, 15));
        final int id_img_notice = ResourceIds.getId(SdkController.getInstance().getApplication(), Base64DecryptUtils.decrypt(new byte[]{}, 109));

        final int id_tv_agree = ResourceIds.getId(SdkController.getInstance().getApplication(), Base64DecryptUtils.decrypt(new byte[]{}, 201));
        final int id_tv_pri = ResourceIds.getId(SdkController.getInstance().getApplication(), Base64DecryptUtils.decrypt(new byte[]{}, 212));
        final int id_tv_email = ResourceIds.getId(SdkController.getInstance().getApplication(), Base64DecryptUtils.decrypt(new byte[]{}, 208));
        final int id_tv_moregame = ResourceIds.getId(SdkController.getInstance().getApplication(), HexDecryptUtils.decrypt(new byte[]{}, 48));
        final int id_tv_notice = ResourceIds.getId(SdkController.getInstance().getApplication(), HexDecryptUtils.decrypt(new byte[]{}, 23));
        final int id_tv_music = ResourceIds.getId(SdkController.getInstance().getApplication(), Base64DecryptUtils.decrypt(new byte[]{}, 159));

        mBtnAgreement = dialogView.findViewById(clickAgreeBtnId);
        mBtnEmail = dialogView.findViewById(clickEmailBtnId);
        mBtnMoreGame = dialogView.findViewById(clickMoreGameBtnId);
        mBtnPrivacy = dialogView.findViewById(clickPrivacyBtnId);
        mBtnMusic = dialogView.findViewById(clickMusicBtnId);
        mBtnNotice = dialogView.findViewById(clickNoticeBtnId);

        mMusicImg = (ImageView) dialogView.findViewById(id_img_music);
        mAgreeImg = (ImageView) dialogView.findViewById(id_img_agree);
        mPrivacyImg = (ImageView) dialogView.findViewById(id_img_pri);
        mEmailImg = (ImageView) dialogView.findViewById(id_img_email);
        mMoreGameImg = (ImageView) dialogView.findViewById(id_img_moregame);
        mNotiveImg = (ImageView) dialogView.findViewById(id_img_notice);

        mAgreeTxt = (TextView) dialogView.findViewById(id_tv_agree);
        mPrivacyTxt = (TextView) dialogView.findViewById(id_tv_pri);
        mEmailTxt = (TextView) dialogView.findViewById(id_tv_email);
        mMoreGameTxt = (TextView) dialogView.findViewById(id_tv_moregame);
        mNotiveTxt = (TextView) dialogView.findViewById(id_tv_notice);
        mMusicTxt = (TextView) dialogView.findViewById(id_tv_music);

        // The order matters: initPopMenuVisible must finish incrementing mVisibleCnt before
        // adjustMenuViewSize reads it to choose sizes.
        initPopMenuVisible();
        adjustMenuViewSize();

        // 用户协议按钮点击事件
        mBtnAgreement.setOnClickListener(new View.OnClickListener() {
            // Closes the menu first, then opens the agreement through PolicyNavigator.
            @Override
            public void onClick(View view) {
                FloatMenuManager.dismissPopWindow();
                PolicyNavigator.getInstance().openUserAgreement();
            }
        });

        // 音乐按钮点击事件
        mBtnMusic.setOnClickListener(view -> {
            // Unlike the other buttons, music keeps the menu open. It cancels the pending
            // dismissals and starts a fresh five-second one, so toggling extends the time the menu
            // stays visible.
            clearPopWindowDismissQeque();
            schedule();

            // openMusicSw reports the resulting play state through the callback, and the label and
            // icon are switched to the matching text and drawable.
            BgMusicManager.openMusicSw((isPlay) -> {
                if (isPlay) {
                    // 开启
                    mMusicTxt.setText(HexDecryptUtils.decrypt(new byte[]{}, 63));
                    mMusicImg.setImageResource(ResourceIds.getDrawableId(SdkController.getInstance().getApplication(), Base64DecryptUtils.decrypt(new byte[]{}, 70)));
                } else {
                    mMusicTxt.setText(HexDecryptUtils.decrypt(new byte[]{}, 91));
                    mMusicImg.setImageResource(ResourceIds.getDrawableId(SdkController.getInstance().getApplication(), Base64DecryptUtils.decrypt(new byte[]{}, 151)));
                }
            }
            );
        });

        // 联系客服按钮点击事件
        mBtnEmail.setOnClickListener(new View.OnClickListener() {
            // Builds the contact text shown in a tip dialog over the resumed activity.
            @Override
            public void onClick(View view) {
                FloatMenuManager.dismissPopWindow();

                String contact = PolicyNavigator.getInstance().getConfigVigameValue(Base64DecryptUtils.decrypt(new byte[]{}, 121));
                String email = PolicyNavigator.getInstance().getConfigVigameValue(Base64DecryptUtils.decrypt(new byte[]{}, 51));
                // The second config value wins whenever it is non-empty.
                if (!TextUtils.isEmpty(email)) {
                    contact = email;
                }
                // When both config values are null or empty, a fixed fallback string is shown
                // instead.
                if (TextUtils.isEmpty(contact)) {
                    contact = Base64DecryptUtils.decrypt(new byte[]{}, 176);
                }

                TipHelper tipHelper = new TipHelper(SdkController.getInstance().getResumedActivity());
                tipHelper.showTipDialog(Base64DecryptUtils.decrypt(new byte[]{}, 1), contact);
            }
        });

        // 更多游戏按钮点击事件
        mBtnMoreGame.setOnClickListener(new View.OnClickListener() {
            // Closes the menu and hands off to PolicyNavigator.openMoreGame.
            @Override
            public void onClick(View view) {
                FloatMenuManager.dismissPopWindow();
                PolicyNavigator.getInstance().openMoreGame();
            }
        });

        // 隐私协议按钮点击事件
        mBtnPrivacy.setOnClickListener(new View.OnClickListener() {
            // Closes the menu and hands off to PolicyNavigator.openPrivacyPolicy.
            @Override
            public void onClick(View view) {
                FloatMenuManager.dismissPopWindow();
                PolicyNavigator.getInstance().openPrivacyPolicy();
            }
        });

        // 游戏须知按钮点击事件
        mBtnNotice.setOnClickListener(new View.OnClickListener() {
            // Closes the menu and opens the notice dialog over whichever activity is currently
            // resumed.
            @Override
            public void onClick(View view) {
                FloatMenuManager.dismissPopWindow();
                showNoticeDialog(SdkController.getInstance().getResumedActivity());
            }
        });
    }

    /**
     * Uses the same lookup arguments as the notice button id in initView, but searches the notice
     * layout, where that view is the close control and is cast to TextView. The dialog can only be
     * closed through that control, because both cancel paths are turned off.
     */
    private static void showNoticeDialog(Activity activity) {
        // 创建Dialog实例
        int styleId = ResourceIds.getStyleId(SdkController.getInstance().getApplication(), Base64DecryptUtils.decrypt(new byte[]{}, 124));
        int clickNoticeBtnId = ResourceIds.getId(SdkController.getInstance().getApplication(), HexDecryptUtils.decrypt(new byte[]{}, 242));
        int noticeDialogLayout = ResourceIds.getLayoutId(activity, Base64DecryptUtils.decrypt(new byte[]{}, 206));
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 149),
                HexDecryptUtils.decrypt(new byte[]{}, 10) + styleId + Base64DecryptUtils.decrypt(new byte[]{}, 35) + noticeDialogLayout + HexDecryptUtils.decrypt(new byte[]{}, 35) + clickNoticeBtnId);

        Dialog noticeDialog = new Dialog(activity, styleId);
        // With a null root, the layout root's own size attributes are not applied; the window size
        // is set explicitly after show.
        View dialogView = LayoutInflater.from(activity)
                .inflate(noticeDialogLayout, null);

        TextView closeBtn = (TextView) dialogView.findViewById(clickNoticeBtnId);
        closeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The isShowing guard keeps repeated taps from dismissing a dialog that is already
                // closed.
                if (noticeDialog.isShowing()) {
                    noticeDialog.dismiss();
                }
            }
        });

        noticeDialog.setContentView(dialogView);
        noticeDialog.setCancelable(false); // 设置false表示点击外部不会关闭
        noticeDialog.setCanceledOnTouchOutside(false); // 设置点击外部不关闭
        // The window attributes are changed after show. The width is 90 percent of the screen, so
        // a 1080 px wide display gives 972 px, and the height wraps the content.
        noticeDialog.show();

        Window noticeDialogWindow = noticeDialog.getWindow();
        WindowManager.LayoutParams noticeLp = noticeDialogWindow.getAttributes();
        noticeLp.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.9);
        noticeLp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        noticeDialogWindow.setAttributes(noticeLp);
    }

    /**
     * Reads a switch value through ReaderConfig. A null or empty value means false; otherwise it
     * must match one fixed string, ignoring case.
     */
    public static boolean isShowNotice() {
        String switchFlag = ReaderConfig.getInstance().resolveUrl(Base64DecryptUtils.decrypt(new byte[]{}, 120));
        if (TextUtils.isEmpty(switchFlag)) {
            return false;
        }
        return switchFlag.equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 112));
    }

    /**
     * Reveals the optional buttons and counts each one in mVisibleCnt. Email is shown for channel
     * 1001 or 1002, or when a contact value is configured; more-games only for 1001; music when
     * openBgMusic returns true; notice when isShowNotice does. For example, channel 1001 with
     * music and notice gives 2 + 4 = 6, which selects the smallest sizes. Buttons that are not
     * revealed keep the visibility set in the layout.
     */
    private static void initPopMenuVisible() {
        int channel = checkChannel();
        String contact = PolicyNavigator.getInstance().getConfigVigameValue(HexDecryptUtils.decrypt(new byte[]{}, 42));
        if (channel == 1001 || channel == 1002 || !TextUtils.isEmpty(contact)) {
            mBtnEmail.setVisibility(View.VISIBLE);
            ++mVisibleCnt;
        }

        if (channel == 1001) {
            mBtnMoreGame.setVisibility(View.VISIBLE);
            ++mVisibleCnt;
        }

        boolean music = BgMusicManager.openBgMusic();
        if (music) {
            ++mVisibleCnt;
            mBtnMusic.setVisibility(View.VISIBLE);
        }

        if (isShowNotice()) {
            ++mVisibleCnt;
            mBtnNotice.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Probes five class names in a fixed order and returns the code of the first one that loads. A
     * hit is cached in mCurrentChannel; when none loads it returns -1.
     */
    private static int checkChannel() {
        if (mCurrentChannel > 0) {
            return mCurrentChannel;
        }

        if (checkClass(HexDecryptUtils.decrypt(new byte[]{}, 205))) {
            mCurrentChannel = 1001;
            return mCurrentChannel;
        }

        if (checkClass(HexDecryptUtils.decrypt(new byte[]{}, 219))) {
            mCurrentChannel = 1002;
            return mCurrentChannel;
        }

        if (checkClass(Base64DecryptUtils.decrypt(new byte[]{}, 84))) {
            mCurrentChannel = 1003;
            return mCurrentChannel;
        }

        if (checkClass(Base64DecryptUtils.decrypt(new byte[]{}, 99))) {
            mCurrentChannel = 1004;
            return mCurrentChannel;
        }

        if (checkClass(Base64DecryptUtils.decrypt(new byte[]{}, 182))) {
            mCurrentChannel = 1005;
            return mCurrentChannel;
        }
        return -1;
    }

    /**
     * Class.forName also runs static initializers. Catching Throwable makes linkage and
     * initializer errors count as "absent", the same as a missing class.
     */
    private static boolean checkClass(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * Cancelling a task that has already run, or was already cancelled, only returns false, so
     * every stored task can be cancelled before the queue is emptied.
     */
    private static void clearPopWindowDismissQeque() {
        if (mPopWindowDismissQeque.isEmpty()) {
            return;
        }
        for (TimerTask task : mPopWindowDismissQeque) {
            if (task != null) {
                task.cancel();
            }
        }
        mPopWindowDismissQeque.clear();
    }

    /**
     * Posted to the main thread because the Timer tasks call it from a background thread. The
     * isShowing check makes repeated calls harmless and clears the flag only when a menu was
     * actually open.
     */
    public static void dismissPopWindow() {
        MainThreadPost.post(new Runnable() {
            public void run() {
                if (mUnionPopWindow.isShowing()) {
                    mUnionPopWindow.dismiss();
                    isShowingPopMenu = false;
                }
            }
        });
    }

    /**
     * The delay is 5000 / 5 * 4 = 4000 ms, exact in integer arithmetic. Since initFloatView
     * schedules firstShowFloat at 3000 ms in the same run, the menu pops up about one second after
     * the button first appears. The auto-dismissal is scheduled even when the button is hidden and
     * no menu opens.
     */
    private static void firstShow() {
        long delay = POP_WINDOW_DISMISS_TIME / 5 * 4;
        MainThreadPost.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mFloatView.isHidden()) {
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 71),
                            HexDecryptUtils.decrypt(new byte[]{}, 118) + mFloatXOff + HexDecryptUtils.decrypt(new byte[]{}, 129) + mFloatYOff);
                    // Relies on mFloatXOff and mFloatYOff having been set by initDefaultXy during
                    // the measuring show.
                    popMenu(mFloatXOff, mFloatYOff);
                }
                schedule();
            }
        }, delay);
    }

    /**
     * The menu view's last laid-out height, which is 0 until the view has been measured.
     */
    public static int getPopMenuHeight() {
        return mUnionDialogView.getHeight();
    }

    public static int getPopMenuWidth() {
        return mUnionDialogView.getWidth();
    }

    /**
     * Runs on the Timer thread. It closes the menu through the posted dismissPopWindow, then asks
     * the float button to hide after one second.
     */
    private static TimerTask genDismissTask() {
        return new TimerTask() {
            @Override
            public void run() {
                FloatMenuManager.dismissPopWindow();
                FloatMenuManager.mFloatView.scheduleHideFloat(FloatMenuManager.FLOAT_VIEW_HIDDEN_TIME);
            }
        };
    }

    /**
     * Each call adds another independent task. Callers that should restart the countdown clear the
     * queue first; firstShow does not.
     */
    private static void schedule() {
        TimerTask task = genDismissTask();
        mPopWindowDismissQeque.add(task);
        mTimer.schedule(task, FloatMenuManager.POP_WINDOW_DISMISS_TIME);
    }

    /**
     * For a button on the right, the menu goes to its left: x = -(menuWidth + 10). Otherwise it
     * goes right of the button: x = buttonWidth + 10. showAsDropDown places the popup below its
     * anchor, so subtracting the button height lifts it to the button's top, and the second term
     * centres it vertically. With a 165 px button and a 300 px menu, y = -165 + -(135) / 2 = -165
     * - 67 = -232.
     */
    private static void initDefaultXy() {
        if (mFloatView.isRightFloat()) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 90), Base64DecryptUtils.decrypt(new byte[]{}, 249));
            mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
        } else {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 189));
            mFloatXOff = mFloatView.mWidth + mFlotViewSpace;
        }
        mFloatYOff = -mFloatView.mHeight + -(mUnionDialogView.getHeight() - mFloatView.getHeight()) / 2;
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 203),
                HexDecryptUtils.decrypt(new byte[]{}, 110) + mFloatXOff + HexDecryptUtils.decrypt(new byte[]{}, 163) + mFloatYOff + HexDecryptUtils.decrypt(new byte[]{}, 23) + mFloatView.mWidth + HexDecryptUtils.decrypt(new byte[]{}, 91) + mFloatView.mHeight + Base64DecryptUtils.decrypt(new byte[]{}, 83) + mUnionDialogView.getWidth() + Base64DecryptUtils.decrypt(new byte[]{}, 92) + mUnionDialogView.getHeight() + HexDecryptUtils.decrypt(new byte[]{}, 214) + mFloatView.isRightFloat());
    }

    /**
     * Undoes the INVISIBLE state left by initShowForSize and sets the background. The popup is
     * shown only when DeviceInfo.isLowerThenAndroid7() returns false; update then applies the
     * offsets and the measured size explicitly. The flag is read back afterwards, so it stays
     * false when nothing was shown.
     */
    private static void popMenu(int xOff, int yOff) {
        mUnionDialogView.setVisibility(View.VISIBLE);
        int unionLayout = ResourceIds.getDrawableId(SdkController.getInstance().getApplication(), HexDecryptUtils.decrypt(new byte[]{}, 217));
        mUnionDialogView.setBackgroundResource(unionLayout);
        if (!DeviceInfo.isLowerThenAndroid7()) {
            mUnionPopWindow.showAsDropDown(mFloatView, xOff, yOff);
            mUnionPopWindow.update(mFloatView, xOff, yOff, mUnionDialogView.getWidth(), mUnionDialogView.getHeight());
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 111),
                    Base64DecryptUtils.decrypt(new byte[]{}, 211) + xOff + Base64DecryptUtils.decrypt(new byte[]{}, 51) + yOff + Base64DecryptUtils.decrypt(new byte[]{}, 39) + mUnionDialogView.getWidth() + Base64DecryptUtils.decrypt(new byte[]{}, 86) + mUnionDialogView.getHeight());
        }
        isShowingPopMenu = mUnionPopWindow.isShowing();
    }

    /**
     * Sizes the float button, then shows the menu with invisible contents, anchored halfway down
     * the content view. This makes it lay out and get real dimensions, which the runnable posted
     * in initPopWindow needs. It is closed again after 1500 ms. setClickable(false) comes after
     * initFloatViewOnClick, because setOnClickListener makes a view clickable.
     */
    private static void initShowForSize() {
        int size = dip2px(SdkController.getInstance().getApplication(), FloatMenuManager.mFlotViewSize);
        mFloatView.initFloat(size, size);
        mFloatView.setClickable(false);

        int yoff = mFloatView.mScreenHeight / 2;
        mUnionPopWindow.showAsDropDown(mContentView, 0, yoff);

        mUnionDialogView.setVisibility(View.INVISIBLE);
        MainThreadPost.postDelayed(new Runnable() {
            public void run() {
                FloatMenuManager.dismissPopWindow();
            }
        }, 1500);
    }

    /**
     * Tapping toggles the menu. An open menu is closed and the button hides after one second. A
     * closed menu gets a new x offset for the button's current side, is opened unless the button
     * is hidden, and starts a fresh five-second dismissal. The y offset from initDefaultXy is
     * reused unchanged.
     */
    private static void initFloatViewOnClick() {
        mFloatView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 5),
                        Base64DecryptUtils.decrypt(new byte[]{}, 126) + isShowingPopMenu);

                clearPopWindowDismissQeque();
                if (isShowingPopMenu) {
                    dismissPopWindow();
                    mFloatView.scheduleHideFloat(FloatMenuManager.FLOAT_VIEW_HIDDEN_TIME);
                    return;
                }

                clearPopWindowDismissQeque();
                if (mFloatView.isRightFloat()) {
                    mFloatXOff = -(mUnionDialogView.getWidth() + mFlotViewSpace);
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 221),
                            Base64DecryptUtils.decrypt(new byte[]{}, 135) + mFloatXOff + Base64DecryptUtils.decrypt(new byte[]{}, 63) + mFloatYOff);
                    if (!mFloatView.isHidden()) {
                        popMenu(mFloatXOff, mFloatYOff);
                    }
                } else {
                    mFloatXOff = mFloatView.mWidth + mFlotViewSpace;
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 250),
                            HexDecryptUtils.decrypt(new byte[]{}, 55) + mFloatXOff + Base64DecryptUtils.decrypt(new byte[]{}, 93) + mFloatYOff);
                    if (!mFloatView.isHidden()) {
                        popMenu(mFloatXOff, mFloatYOff);
                    }
                }

                schedule();
            }
        });
    }

    /**
     * Inflated with the application context and no parent. The PopupWindow is created
     * non-focusable, so the activity keeps key and input focus. Outside touches are enabled and a
     * transparent background is set so that ACTION_OUTSIDE events reach the interceptor.
     */
    private static void initPopWindow() {
        int layout = ResourceIds.getLayoutId(SdkController.getInstance().getApplication(), HexDecryptUtils.decrypt(new byte[]{}, 139));
        mUnionDialogView = LayoutInflater.from(SdkController.getInstance().getApplication()).inflate(layout, null, false);
        initView(mUnionDialogView);

        mUnionPopWindow = new PopupWindow(mUnionDialogView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        mUnionPopWindow.setOutsideTouchable(true);
        mUnionPopWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        mUnionPopWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        // 获取宽高
        mUnionDialogView.post(new Runnable() {
            @Override
            public void run() {
                // Runs after the view's pending layout, so initDefaultXy sees real widths and
                // heights instead of zeros.
                initDefaultXy();
            }
        });

        // Consumes outside touches and closes the menu 200 ms later. Other events fall through
        // with false and are handled normally.
        mUnionPopWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_OUTSIDE:
                        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 64),
                                Base64DecryptUtils.decrypt(new byte[]{}, 112));
                        //dismiss掉PopupWindow
                        MainThreadPost.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 170),
                                        HexDecryptUtils.decrypt(new byte[]{}, 225));
                                // If the outside touch was a tap on the float button, that
                                // button's click handler may already have closed the menu. The
                                // isShowing check then skips a second close and the 50 ms hide.
                                if (mFloatView.isHidden() || !mUnionPopWindow.isShowing()) {
                                    return;
                                }
                                dismissPopWindow();
                                mFloatView.scheduleHideFloat(50);
                            }
                        }, 200);
                        return true;
                    default:
                        //不是OUTSIDE事件
                }
                return false;
            }
        });

        firstShow();
    }

    /**
     * The order matters: the FloatView must exist before initPopWindow, because firstShow and
     * initDefaultXy read it. initShowForSize needs the inflated popup, and the delayed
     * firstShowFloat runs last, three seconds later.
     */
    private static void initFloatView(Activity activity) {
        mFloatView = new FloatView(activity);
        mFloatView.loadFloatInitPosition();
        mFloatView.setOnTouchListener(new DragTouchListener());

        initFloatViewOnClick();
        initPopWindow();
        initShowForSize();

        MainThreadPost.postDelayed(new Runnable() {
            @Override
            public void run() {
                mFloatView.firstShowFloat();
            }
        }, FIRST_SHOW_TIME);
    }

    /**
     * Runs at most once. When the activity has no content view, it returns without setting showed,
     * so a later call can try again. The build itself is posted to the content view, so it runs
     * later on the main thread.
     */
    public static void showFloatView(Activity activity) {
        if (showed) {
            return;
        }

        mContentView = activity.findViewById(android.R.id.content);
        if (mContentView == null) {
            return;
        }

        showed = true;

        mContentView.post(new Runnable() {
            public void run() {
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 193),
                        HexDecryptUtils.decrypt(new byte[]{}, 24) + activity.getClass().getName());
                initFloatView(activity);
            }

        }

        );
    }

    /**
     * An exact, case-sensitive match against two names resolved through NameResolver: one from
     * ReaderConfig.getFooter and one from a fixed key. Any other activity is rejected.
     */
    private static boolean checkGameActivity(Activity activity) {
        String activityName = activity.getClass().getName();
        String footer = ReaderConfig.getInstance().getFooter();
        String whiteActivityName = NameResolver.getInstance().resolve(footer);
        String whiteActivityName2 = NameResolver.getInstance().resolve(HexDecryptUtils.decrypt(new byte[]{}, 82));

        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 201), HexDecryptUtils.decrypt(new byte[]{}, 153) + activityName + HexDecryptUtils.decrypt(new byte[]{}, 87) +
                footer + Base64DecryptUtils.decrypt(new byte[]{}, 93) + whiteActivityName2 + Base64DecryptUtils.decrypt(new byte[]{}, 88) + whiteActivityName);

        if (activityName.equals(whiteActivityName)) {
            return true;
        }

        if (activityName.equals(whiteActivityName2)) {
            return true;
        }

        return false;
    }

    /**
     * Each call, including the re-poll after a non-matching activity, first increments the
     * counter. Calls are refused once it reaches 10, so at most nine checks are ever scheduled,
     * each five seconds after the previous one.
     */
    public static void showFloat() {
        if (++mInitTimes >= MAX_INIT_TIMES) {
            return;
        }

        MainThreadPost.postDelayed(new Runnable() {
            @Override
            public void run() {
                android.util.Pair<Boolean, Activity> pair = FloatMenuManager.getRunningActivity();
                // With no usable activity, polling stops completely rather than being rescheduled.
                if (!pair.first) {
                    return;
                }
                Activity activity = pair.second;

                boolean isGameActivity = checkGameActivity(activity);
                if (!isGameActivity) {
                    Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 243), HexDecryptUtils.decrypt(new byte[]{}, 195));
                    showFloat();
                    return;
                }
                showFloatView(activity);
            }
        }

            , POP_WINDOW_DISMISS_TIME);
    }

    /**
     * Prefers the resumed activity and falls back to the current one. It returns false with a null
     * activity when neither exists, or when the chosen activity is finishing or destroyed.
     */
    private static android.util.Pair<Boolean, Activity> getRunningActivity() {
        Activity activity = SdkController.getInstance().getResumedActivity();
        if (activity == null) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 234));

            activity = SdkController.getInstance().getCurrentActivity();
            if (activity == null) {
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 165), Base64DecryptUtils.decrypt(new byte[]{}, 28));
                return new android.util.Pair<>(false, null);
            }
        }

        if (activity.isFinishing()) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 42));
            return new android.util.Pair<>(false, null);
        }

        if (activity.isDestroyed()) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 214), Base64DecryptUtils.decrypt(new byte[]{}, 227));
            return new android.util.Pair<>(false, null);
        }

        if (activity.isDestroyed()) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 88), HexDecryptUtils.decrypt(new byte[]{}, 109));
            return new android.util.Pair<>(false, null);
        }

        return new android.util.Pair<>(true, activity);
    }

}
