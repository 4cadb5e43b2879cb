/*
 * Shows a ListView of feedback reasons inside a plain Dialog. Taps go through onPick, which either
 * goes down into a reason's children or reports the chosen leaf and closes the dialog. The type
 * chosen at show time is kept so that deeper levels render the same way.
 */
package com.vivo.ad.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.vivo.ad.dislike.AdListAdapter;
import com.vivo.ad.model.AdItem;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.AdReportUtils;

/**
 * The feedback dialog of an ad: lists the ad's feedback reasons (AdModel.getItems()) on the page of a type;
 * a reason with sub-reasons opens them, a final pick is reported (AdReportUtils.reportDislike) and closes it.
 * The DialogCallback hears when it shows and goes, so a playing video can pause meanwhile.
 */
public class AdFeedbackDialog extends Dialog {
    /** Told when the dialog shows and when it is dismissed. */
    public interface DialogCallback {
        void dismiss();

        void onShow();
    }

    private final AdModel adModel;
    private final String source;
    private final AdListAdapter adapter;
    private DialogCallback callback;
    /**
     * Page type last passed to show; reused for every sub-level.
     */
    private int type;

    public AdFeedbackDialog(Context context, AdModel adModel, String source) {
        super(context);
        this.adModel = adModel;
        this.source = source;
        this.adapter = new AdListAdapter(context);
        ListView list = new ListView(context);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes straight into the adapter's current items.
                onPick(adapter.getItem(position));
            }
        });
        setContentView(list);
        // Both listeners read callback when the event fires, so setDialogCallback only has to come
        // before the dialog shows or is dismissed.
        setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                if (callback != null) callback.onShow();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (callback != null) callback.dismiss();
            }
        });
    }

    public void setDialogCallback(DialogCallback callback) {
        this.callback = callback;
    }

    /** Shows the reasons on the page of type; nothing when the ad has none. */
    public void show(int type) {
        // With no ad or no reasons the dialog never opens, so the callback hears nothing.
        if (adModel == null || adModel.getItems().isEmpty()) return;
        this.type = type;
        // Each show starts again from the top-level reasons, even after an earlier visit went
        // deeper.
        adapter.setItems(adModel.getItems(), type);
        show();
    }

    /**
     * showDialog and showPage are plain aliases of show(int).
     */
    public void showDialog(int type) {
        show(type);
    }

    public void showPage(int type) {
        show(type);
    }

    private void onPick(AdItem item) {
        // A reason with children replaces the list in place and keeps the dialog open.
        if (!item.getChildren().isEmpty()) {
            adapter.setItems(item.getChildren(), type);
            return;
        }
        // The report is sent before dismiss, and dismiss then triggers the callback's dismiss.
        AdReportUtils.reportDislike(adModel, item.getId(), source);
        dismiss();
    }
}
