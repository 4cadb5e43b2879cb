/*
 * Exchanges order records between the server, the app and a local list of ids. requestMissOrders
 * posts device, package and account fields to a query URL, and its parser hands the returned array
 * to handleMissOrders. handleMissOrders builds OrderResultInfo items, stores their transaction
 * numbers through updateOrderIds and passes the items to the handler. containsAnyOrder later
 * checks new ids against that stored list. sendCompleteOrders, queryOrders and reportOrders send
 * joined order numbers or commands through CommandClient or DataLoader.
 */
package com.vivo.sdkplugin.missorder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.sdkplugin.data.PluginRecord;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.QueryOrderCommand;
import com.vivo.unionsdk.cmd.SendCompleteOrderCommand;
import com.vivo.unionsdk.Constants;
import com.vivo.unionsdk.open.MissOrderEventHandler;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.account.LoginManager;
import com.vivo.unionsdk.net.DataLoadListener;
import com.vivo.unionsdk.net.DataParser;
import com.vivo.unionsdk.net.DataLoader;
import com.vivo.unionsdk.net.LoadError;
import com.vivo.unionsdk.net.ParsedData;
import com.vivo.unionsdk.net2.WebCookieUtils;
import com.vivo.unionsdk.report.DeviceInfoReporter;
import com.vivo.unionsdk.report.PayReporter;
import com.vivo.unionsdk.utils.Device;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MissOrderManager {
    /**
     * Transaction numbers of the latest batch handled by handleMissOrders; only updateOrderIds
     * writes it and only containsAnyOrder reads it.
     */
    private final List<String> orderIds = new ArrayList<>();
    private Context context;
    private MissOrderEventHandler handler;

    /**
     * The handler may be null, in which case handleMissOrders does nothing with any input.
     */
    public MissOrderManager(Context context, MissOrderEventHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    /**
     * Joins at most the first 100 entries, skipping null or empty ones, with a decrypted separator
     * placed only between kept entries. Returns null for a null or empty list; a list holding only
     * empty entries yields an empty string, which callers treat the same way. Example: ["A", "",
     * "B"] gives A, separator, B.
     */
    private String joinOrderNumbers(List<String> orderNumbers) {
        if (orderNumbers == null || orderNumbers.isEmpty()) {
            return null;
        }

        // Entries past index 99 are dropped, so a 150-item list contributes only its first 100.
        int len = Math.min(orderNumbers.size(), 100);

        StringBuffer orderStr = new StringBuffer();
        for (int i = 0; i < len; i++) {
            if (TextUtils.isEmpty(orderNumbers.get(i))) {
                continue;
            }
            // Testing the buffer length rather than i keeps a skipped leading entry from producing
            // a leading separator.
            if (orderStr.length() > 0) {
                orderStr.append(Base64DecryptUtils.decrypt(new byte[]{}, 196));
            }
            orderStr.append(orderNumbers.get(i));
        }
        return orderStr.toString();
    }

    /**
     * 判断传入的 List<String> 是否包含历史订单
     */
    public boolean containsAnyOrder(List<String> newOrderIds) {
        // Returns false without comparing when either list is empty or the argument is null.
        if (orderIds.size() == 0 || newOrderIds == null || newOrderIds.size() == 0) {
            return false;
        }
        boolean containsAny = false;
        try {
            // The lists share an element exactly when they are not disjoint; an exception from the
            // comparison is logged and leaves the result false.
            boolean disjoint = Collections.disjoint(newOrderIds, orderIds);
            containsAny = !disjoint;
        } catch (Exception e) {
            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 89), e);
        }
        return containsAny;
    }

    /**
     * Sends all joined numbers as one SendCompleteOrderCommand tagged with this app's package
     * name; nothing is sent when the join gives null or empty.
     */
    public void sendCompleteOrders(List<String> orderNumbers) {
        String orderNumberStr = joinOrderNumbers(orderNumbers);
        if (TextUtils.isEmpty(orderNumberStr)) {
            return;
        }

        SendCompleteOrderCommand command = new SendCompleteOrderCommand();
        command.setParams(orderNumberStr);
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    /**
     * Replaces the stored ids with the given items; a null argument keeps the previous ids, while
     * an empty list clears them.
     */
    public void updateOrderIds(List<String> orderIds) {
        if (orderIds == null) {
            return;
        }
        try {
            this.orderIds.clear();
            this.orderIds.addAll(orderIds);
        } catch (Exception e) {
            LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 160), Base64DecryptUtils.decrypt(new byte[]{}, 124), e);
        }
    }

    /**
     * Builds a form of device ids, app version, package, product name, joined order numbers, the
     * pay cookie's display name and appId, then posts it to MISS_ORDER_SEND_URL. The response body
     * is not used: the parser returns an empty ParsedData and both callbacks only log.
     */
    public void reportOrders(List<String> orderNumbers, String appId) {
        String orderNumberStr = joinOrderNumbers(orderNumbers);
        if (TextUtils.isEmpty(orderNumberStr)) {
            return;
        }

        HashMap<String, String> params = new HashMap<>();
        DeviceInfoReporter.addDeviceIds(params, context);
        String versionName = Helpers.formatPackageVersion(context);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 250), versionName);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 50));
        String pkg = context.getPackageName();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 202), pkg);

        // The IMEI field is added only below API level 29; from that level on the form goes
        // without it.
        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(context);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 44), imei);
        }
        String phoneType = Device.getProductName();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 147), phoneType);
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 190), orderNumberStr);

        // The account name here comes from the cookie stored for PAY_URL, whereas
        // requestMissOrders reads LoginManager; with no cookie the field is left out.
        PluginRecord accountInfo = WebCookieUtils.readPayCookie(Constants.PAY_URL);
        if (accountInfo != null) {
            String oldOpenId = accountInfo.getDisplayName();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 109), oldOpenId);
        }
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 197), appId);

        DataLoader.load(Constants.MISS_ORDER_SEND_URL,
                params, new DataLoadListener() {
                    @Override
                    public void onDataLoadSucceeded(ParsedData parsedData) {
                        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 241), HexDecryptUtils.decrypt(new byte[]{}, 236));
                    }

                    @Override
                    public void onDataLoadFailed(LoadError e) {
                        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 74), HexDecryptUtils.decrypt(new byte[]{}, 180));
                    }
                }, new DataParser() {
                    @Override
                    public ParsedData parseData(JSONObject result) {
                        ParsedData parsedData = new ParsedData();
                        return parsedData;
                    }
                });
    }

    /**
     * Only sends a QueryOrderCommand for this package; any result arrives outside this method.
     */
    public void queryOrders() {
        QueryOrderCommand command = new QueryOrderCommand();
        CommandClient.getInstance().sendCommandToServer(context.getPackageName(), command);
    }

    /**
     * Posts the same device and package fields as reportOrders, without order numbers and with the
     * logged-in account's display name, to MISS_ORDER_QUERY_URL; the parser below passes the
     * response array to handleMissOrders.
     */
    public void requestMissOrders(String orderId, String appId) {
        HashMap<String, String> params = new HashMap<>();
        DeviceInfoReporter.addDeviceIds(params, context);
        String versionName = Helpers.formatPackageVersion(context);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 249), versionName);
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 145), Base64DecryptUtils.decrypt(new byte[]{}, 107));
        String pkg = context.getPackageName();
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 123), pkg);

        if (Build.VERSION.SDK_INT < 29) {
            String imei = Device.getImei(context);
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 79), imei);
        }
        String phoneType = Device.getProductName();
        params.put(HexDecryptUtils.decrypt(new byte[]{}, 55), phoneType);

        PluginRecord accountInfo = LoginManager.getInstance().getAccountInfo();
        if (accountInfo != null) {
            String oldOpenId = accountInfo.getDisplayName();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 47), oldOpenId);
        }
        params.put(Base64DecryptUtils.decrypt(new byte[]{}, 220), appId);

        DataLoader.load(Constants.MISS_ORDER_QUERY_URL,
                params, new DataLoadListener() {
                    @Override
                    public void onDataLoadSucceeded(ParsedData parsedData) {
                        LOG.d(HexDecryptUtils.decrypt(new byte[]{}, 82), Base64DecryptUtils.decrypt(new byte[]{}, 130));
                    }

                    @Override
                    public void onDataLoadFailed(LoadError e) {
                        LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 17),
                                Base64DecryptUtils.decrypt(new byte[]{}, 169));
                    }
                }, new DataParser() {
                    @Override
                    public ParsedData parseData(JSONObject result) throws JSONException {
                        // getJSONArray throws JSONException when the key is absent or not an
                        // array, so such a response leaves the parser by exception.
                        JSONArray missOrders = result.getJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 122));
                        if (missOrders == null) {
                            LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 7),
                                    HexDecryptUtils.decrypt(new byte[]{}, 24));
                            return null;
                        }

                        // handleMissOrders takes text, so the array is serialized here and parsed
                        // again there; the parser returns null, so onDataLoadSucceeded receives no
                        // data.
                        handleMissOrders(missOrders.toString());
                        return null;
                    }
                });
    }

    /**
     * Each element yields an OrderResultInfo of a CP order number and a transaction number, its
     * transaction number joins the stored ids, and a third field is appended to one report string.
     * A JSONException on any element stops the whole batch before reporting, storing or calling
     * the handler, and is only logged.
     */
    public void handleMissOrders(String missOrderStr) {
        if (TextUtils.isEmpty(missOrderStr)) {
            return;
        }

        if (handler != null) {
            try {
                List<OrderResultInfo> orders = new ArrayList<OrderResultInfo>();
                List<String> orderIds = new ArrayList<String>();
                JSONArray missOrders = new JSONArray(missOrderStr);

                StringBuilder orderNumber = new StringBuilder();
                for (int i = 0; i < missOrders.length(); i++) {
                    // Each element must be a JSON object carrying the three string fields read
                    // below; getString throws JSONException for a missing one.
                    JSONObject missOrder = (JSONObject) missOrders.get(i);
                    OrderResultInfo orderInfo =
                            new OrderResultInfo.Builder().cpOrderNumber(missOrder.getString(Base64DecryptUtils.decrypt(new byte[]{}, 66)))
                                    .transNo(missOrder.getString(HexDecryptUtils.decrypt(new byte[]{}, 208))).build();
                    orders.add(orderInfo);
                    orderIds.add(orderInfo.getTransNo());
                    orderNumber.append(missOrder.getString(Base64DecryptUtils.decrypt(new byte[]{}, 180)));
                    // The separator goes only between elements: three orders give o1, sep, o2,
                    // sep, o3.
                    if (i < (missOrders.length() - 1)) {
                        orderNumber.append(Base64DecryptUtils.decrypt(new byte[]{}, 160));
                    }
                }

                // An empty array arrives here with no orders, so nothing is reported and the
                // stored ids stay as they were.
                if (orders.isEmpty()) {
                    return;
                }

                PayReporter.reportEvent(context, Base64DecryptUtils.decrypt(new byte[]{}, 98),
                        new String[]{orderNumber.toString()});

                // Ids are stored before the handler runs, so containsAnyOrder already sees this
                // batch while handler.process executes.
                updateOrderIds(orderIds);
                handler.process(orders);
            } catch (JSONException e) {
                LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 234), e.getMessage());
            }
        }
    }
}
