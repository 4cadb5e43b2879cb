/*
 * Shows a single-button error dialog as soon as the popup is created, with a message read from the
 * popup params. ErrorPopup handles Back by only logging it, and ErrorDialog's onBackPressed is
 * empty, so Back never closes anything; CustomDialog also disables outside touches. The only way
 * out is the right button, which kills the current process.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.ui.BasePopup;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class ErrorPopup extends BasePopup {
	public ErrorPopup(Activity activity, Map<String, String> callbackInfo) {
		super(activity, callbackInfo);
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public void onResume() {
		super.onResume();
		LOG.d(Base64DecryptUtils.decrypt(new byte[] {}, 54), Base64DecryptUtils.decrypt(new byte[] {}, 66));
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The value may be null or empty; ErrorDialog then falls back to a default message.
		String code = params.get(Base64DecryptUtils.decrypt(new byte[] {}, 134));
		new ErrorDialog(activity, code).show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onBackPressed() {
		LOG.d(HexDecryptUtils.decrypt(new byte[] {}, 16), HexDecryptUtils.decrypt(new byte[] {}, 191));
		// Returning true marks Back as handled, so the popup stays open.
		return true;
	}

	public static class ErrorDialog extends CustomDialog {
		public String message;

		public ErrorDialog(Context context, String message) {
			super(context);
			// Assigned after super(context) has already run initLayout, so the text is filled in
			// setupViews here instead.
			this.message = message;
			setupViews();
		}

		@Override
		public void initLayout() {
			getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			// Same steps as the base initLayout but with the SINGLE_BUTTON style; it still assigns
			// layout so bindViews finds the views.
			DialogLayout layout = new DialogLayout(context, DialogLayout.Style.SINGLE_BUTTON);
			setContentView(layout, layout.getDefaultLayoutParams());
			this.layout = layout;
		}

		@Override
		public void onBackPressed() {

		}

		public void setupViews() {
			setTitleText(HexDecryptUtils.decrypt(new byte[] {}, 142));
			if (TextUtils.isEmpty(message)) {
				message = Base64DecryptUtils.decrypt(new byte[] {}, 119);
			}
			setContentText(message);
			View view = getContentView();
			if (view instanceof TextView) {
				// Converts 16dp to pixels for the screen density, e.g. 32 px at density 2.0.
				int paddingLeft = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
						16, context.getResources().getDisplayMetrics());
				view.setPadding(paddingLeft, 0, 0, 0);
			}

			setRightButtonText(HexDecryptUtils.decrypt(new byte[] {}, 34)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Ends the whole app process rather than just closing the dialog.
					Helpers.killCurrentProcess();
				}
			});
		}
	}
}
