/*
 * Calls UnionSdkImpl.exit on a Robolectric activity and presses the negative button of the
 * AlertDialog it shows. Only onExitCancel may then have run, and the dialog must be closed.
 */
package com.vivo.unionsdk.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.vivo.unionsdk.open.VivoExitCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Standalone client: exit asks the player, and cancelling tells the game. */
@RunWith(RobolectricTestRunner.class)
public class StandaloneExitTest {

    @Test
    public void cancellingTheExitDialogTellsTheGame() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback appends its own name, so the final text shows which ran: "cancelconfirm"
        // would mean both ran, and "cancelcancel" would mean cancel ran twice.
        final StringBuilder calls = new StringBuilder();
        new UnionSdkImpl().exit(activity, new VivoExitCallback() {
            @Override
            public void onExitCancel() {
                calls.append("cancel");
            }

            @Override
            public void onExitConfirm() {
                calls.append("confirm");
            }
        });
        // The dialog must already be showing when exit returns; otherwise this gives null or an
        // older dialog.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs whatever the click posted to the main thread before the checks read the result.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("cancel", calls.toString());
        assertFalse(dialog.isShowing());
    }
}
