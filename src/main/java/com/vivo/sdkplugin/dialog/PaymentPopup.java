/*
 * Runs a payment verification step driven by popup params: onCreate reads a mode and shows either
 * an agreement dialog or a pay dialog, and any other mode ends the popup with failure 107.
 * Outcomes go to AuthManager as notifyVerifyOk or notifyVerifyFailed with a code, and button taps
 * are logged through PayReporter. Cancelling the shown dialog, by a button or by Back, finishes
 * the popup through the cancel listener set in onCreate. The pay path dismisses its dialog,
 * fetches pay info with a PayRequest, runs payV2, and cancels the dialog once a result arrives.
 */
package com.vivo.sdkplugin.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.callback.PayInfoCallback;
import com.vivo.sdkplugin.pay.PayRequest;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.account.UnionManager;
import com.vivo.unionsdk.client.provider.SdkInitManager;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.ui.BasePopup;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.Map;

public class PaymentPopup extends BasePopup {
	private CustomDialog dialog;

	public PaymentPopup(Activity activity, Map<String, String> callbackInfo) {
		super(activity, callbackInfo);
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	public void onResume() {
		super.onResume();
		LOG.d(Base64DecryptUtils.decrypt(new byte[] {}, 158), HexDecryptUtils.decrypt(new byte[] {}, 42));
		// Clears the tap guard when the popup comes back to the foreground, e.g. after the
		// agreement button opened the browser, so the button works again.
		if (dialog != null) {
			dialog.resetClicked();
		}
		// When the params hold the matching verify result, each resume ends the popup and reports
		// failure 102.
		String verifyResult = params.get(HexDecryptUtils.decrypt(new byte[] {}, 169));
		if (TextUtils.equals(verifyResult, Base64DecryptUtils.decrypt(new byte[] {}, 250))) {
			finish();
			AuthManager.getInstance().notifyVerifyFailed(102);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		String mode = params.get(Base64DecryptUtils.decrypt(new byte[] {}, 110));
		LOG.d(Base64DecryptUtils.decrypt(new byte[] {}, 14), HexDecryptUtils.decrypt(new byte[] {}, 226) + mode);
		// the mode selects which dialog is shown; any other value fails with 107
		String modeKey = String.valueOf(mode);
		if (modeKey.equals(HexDecryptUtils.decrypt(new byte[] {}, 35))) {
			PayReporter.reportEvent(activity, Base64DecryptUtils.decrypt(new byte[] {}, 26), new String[0]);
			dialog = new AgreementDialog(activity);
		} else if (modeKey.equals(Base64DecryptUtils.decrypt(new byte[] {}, 248))) {
			PayReporter.reportEvent(activity, HexDecryptUtils.decrypt(new byte[] {}, 10), new String[0]);
			dialog = new PayDialog(activity);
		} else {
			// dialog stays null in this branch, so no listener is attached and nothing is shown.
			finish();
			AuthManager.getInstance().notifyVerifyFailed(107);
		}
		if (dialog != null) {
			// Both dialog types end through cancel(), which fires this listener and finishes the
			// popup; dismiss() alone does not fire it.
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					PaymentPopup.this.finish();
				}
			});
			dialog.show();
		}
	}

	@Override
	public boolean onBackPressed() {
		LOG.d(HexDecryptUtils.decrypt(new byte[] {}, 115), HexDecryptUtils.decrypt(new byte[] {}, 179));
		return super.onBackPressed();
	}

	/**
	 * Wraps the single value into the array PayReporter takes.
	 */
	public static void reportEvent(Context ctx, String event, String value) {
		PayReporter.reportEvent(ctx, event, new String[] {value});
	}

	public static class AgreementDialog extends CustomDialog {
		public AgreementDialog(Context context) {
			super(context);
			setupViews();
		}

		public void setupViews() {
			setTitleText(HexDecryptUtils.decrypt(new byte[] {}, 92));
			setContentText(HexDecryptUtils.decrypt(new byte[] {}, 116));
			setRightButtonText(HexDecryptUtils.decrypt(new byte[] {}, 152)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Ignores repeated taps until PaymentPopup.onResume calls resetClicked.
					if (clicked) {
						return;
					}
					clicked = true;
					reportEvent(getContext(), Base64DecryptUtils.decrypt(new byte[] {}, 106),
							HexDecryptUtils.decrypt(new byte[] {}, 227));
					// The cast holds because PaymentPopup builds the dialog with its Activity; the
					// dialog stays open while the browser is shown.
					Helpers.openByBrowser((Activity) getDialogContext(), Base64DecryptUtils.decrypt(new byte[] {}, 169));
				}
			});
			setLeftButtonText(Base64DecryptUtils.decrypt(new byte[] {}, 56)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reportEvent(getContext(), HexDecryptUtils.decrypt(new byte[] {}, 139),
							Base64DecryptUtils.decrypt(new byte[] {}, 130));
					// Declining the agreement reports failure 101, then cancel() finishes the
					// popup through the listener.
					AuthManager.getInstance().notifyVerifyFailed(101);
					cancel();
				}
			});
			LOG.d(Base64DecryptUtils.decrypt(new byte[] {}, 85), HexDecryptUtils.decrypt(new byte[] {}, 215));
		}

		@Override
		public void onBackPressed() {
			// The base onBackPressed cancels the dialog, which finishes the popup through the
			// listener, and the code below then reports 101 as the left button does.
			super.onBackPressed();
			reportEvent(getContext(), Base64DecryptUtils.decrypt(new byte[] {}, 44),
					Base64DecryptUtils.decrypt(new byte[] {}, 252));
			AuthManager.getInstance().notifyVerifyFailed(101);
		}
	}

	public static class PayDialog extends CustomDialog {
		public PayDialog(Context context) {
			super(context);
			setupViews();
		}

		public void setupViews() {
			setTitleText(HexDecryptUtils.decrypt(new byte[] {}, 233));
			setContentText(HexDecryptUtils.decrypt(new byte[] {}, 140));
			setRightButtonText(Base64DecryptUtils.decrypt(new byte[] {}, 1)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reportEvent(getContext(), HexDecryptUtils.decrypt(new byte[] {}, 123),
							HexDecryptUtils.decrypt(new byte[] {}, 147));
					// dismiss() rather than cancel(), so the popup stays alive while pay info is
					// fetched; the cancel listener fires only from the callbacks below.
					dismiss();
					PayRequest request = new PayRequest();
					request.setParams(AuthManager.getInstance().getParams());
					UnionManager.getInstance().sendCommand(request, new PayInfoCallback() {
						@Override
						public void onPayInfo(VivoPayInfo vivoPayInfo) {
							// Without pay info, failure 105 is reported and the already dismissed
							// dialog is cancelled so the listener still finishes the popup.
							if (vivoPayInfo == null) {
								AuthManager.getInstance().notifyVerifyFailed(105);
								PayDialog.this.cancel();
								return;
							}

							final Activity activity = (Activity) PayDialog.this.getDialogContext();
							LOG.d(Base64DecryptUtils.decrypt(new byte[] {}, 96), Base64DecryptUtils.decrypt(new byte[] {}, 144));
							SdkInitManager.getInstance().getProxyClient().payV2(activity, vivoPayInfo, new VivoPayCallback() {
								@Override
								public void onVivoPayResult(int i, OrderResultInfo orderResultInfo) {
									// A result of 0 counts as success; any other value is passed
									// on unchanged as the failure code.
									if (i == 0) {
										AuthManager.getInstance().notifyVerifyOk();
									} else {
										AuthManager.getInstance().notifyVerifyFailed(i);
									}
									// Cancelling after either result finishes the popup through
									// the listener.
									PayDialog.this.cancel();
								}
							});
						}
					}, getContext().getPackageName());
				}
			});
			setLeftButtonText(Base64DecryptUtils.decrypt(new byte[] {}, 61)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					reportEvent(getContext(), HexDecryptUtils.decrypt(new byte[] {}, 39),
							HexDecryptUtils.decrypt(new byte[] {}, 206));
					cancel();
					// Declining payment reports failure 106.
					AuthManager.getInstance().notifyVerifyFailed(106);
				}
			});
			LOG.d(Base64DecryptUtils.decrypt(new byte[] {}, 216), HexDecryptUtils.decrypt(new byte[] {}, 4));
		}

		@Override
		public void onBackPressed() {
			super.onBackPressed();
			reportEvent(getContext(), Base64DecryptUtils.decrypt(new byte[] {}, 230),
					HexDecryptUtils.decrypt(new byte[] {}, 29));
			// Back reports the same 106 code as the left button.
			AuthManager.getInstance().notifyVerifyFailed(106);
		}
	}
}
