/*
 * Builds an error report string for the anti-fraud component. buildErrorReport gathers build and
 * OS details, the configured option values, three identifiers from DeviceIdManager and a capped
 * stack trace into a DeviceInfo. It then puts that record's JSON form and an encoded serialized
 * copy into one JSON object. The single instance takes VivoAntiFraud.option once, when it is
 * built, so later changes to that static field are not seen.
 */
package com.vivo.mobilead.antifraud.report;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.codec.ByteEncoder;
import com.vivo.mobilead.antifraud.device.DeviceIdManager;
import com.vivo.mobilead.antifraud.device.DeviceInfo;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.json.JSONObject;

/**
 * Anti-Fraud error reporter.
 *
 */
public final class AntiFraudReporter {

    /**
     * Singleton Holder.
     */
    public static final class SingletonHolder {
        /**
         * The holder class is initialized only on the first getInstance call, so the reporter is
         * created lazily and JVM class initialization makes that happen once.
         */
        private static final AntiFraudReporter INSTANCE = new AntiFraudReporter();

        private SingletonHolder() {
        }

        public static AntiFraudReporter getInstance() {
            return INSTANCE;
        }
    }

    private VivoAntiFraud.VivoOption option;

    private AntiFraudReporter() {
        // A null option here means every report leaves out the app id and option value.
        this.option = VivoAntiFraud.option;
    }

    public static AntiFraudReporter getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 设备信息
     */
    private DeviceInfo buildDeviceInfo() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setAppName(Base64DecryptUtils.decrypt(new byte[]{}, 17));
        deviceInfo.setSdkVersion(Base64DecryptUtils.decrypt(new byte[]{}, 155));
        deviceInfo.setSdkType(Base64DecryptUtils.decrypt(new byte[]{}, 144));
        deviceInfo.setOsVersion(android.os.Build.VERSION.RELEASE);
        deviceInfo.setModel(android.os.Build.MODEL);
        if (option != null) {
            deviceInfo.setAppId(option.getAppId());
            deviceInfo.setOptionValue(option.getOptionValue());
        }
        deviceInfo.setHashId(DeviceIdManager.getInstance().getHashId());
        deviceInfo.setFileId(DeviceIdManager.getInstance().getFileId());
        deviceInfo.setAnyId(DeviceIdManager.getInstance().getAnyId());
        return deviceInfo;
    }


    /**
     * 异常栈
     */
    private static String stackTraceToString(Throwable e) {
        // A null throwable gives an empty trace instead of an exception.
        if (e == null) {
            return "";
        }
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            Throwable cause = e;
            // Prints each throwable in the cause chain in turn, and printStackTrace already
            // includes "Caused by" sections, so nested causes can appear more than once.
            do {
                cause.printStackTrace(pw);
            } while ((cause = cause.getCause()) != null);
            pw.close();
            String result = sw.toString();
            // Keeps only the first 4096 characters: a 6000-character trace is cut to characters 0
            // to 4095.
            if (result.length() > 4096) {
                result = result.substring(0, 4096);
            }
            return result;
        } catch (Exception e2) {
            return "";
        }
    }


    /**
     * 构建消息体
     */
    public final String buildErrorReport(Throwable t) {
        DeviceInfo deviceInfo;
        String encode;
        JSONObject json;
        try {
            deviceInfo = new DeviceInfo();
            deviceInfo.setAppName(Base64DecryptUtils.decrypt(new byte[]{}, 238));
            deviceInfo.setSdkVersion(HexDecryptUtils.decrypt(new byte[]{}, 172));
            deviceInfo.setSdkType(HexDecryptUtils.decrypt(new byte[]{}, 219));
            deviceInfo.setOsVersion(android.os.Build.VERSION.RELEASE);
            deviceInfo.setModel(android.os.Build.MODEL);
            if (option != null) {
                deviceInfo.setAppId(option.getAppId());
                deviceInfo.setOptionValue(option.getOptionValue());
            }
            deviceInfo.setHashId(DeviceIdManager.getInstance().getHashId());
            deviceInfo.setFileId(DeviceIdManager.getInstance().getFileId());
            deviceInfo.setAnyId(DeviceIdManager.getInstance().getAnyId());
            deviceInfo.setStackTrace(stackTraceToString(t));
            // Serializes the finished DeviceInfo, turns it into bytes with the platform default
            // charset and encodes them, so the report carries this encoded copy next to the plain
            // JSON.
            encode = ByteEncoder.encode(ByteEncoder.serialize(deviceInfo).toString().getBytes());
            json = new JSONObject();
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 64), deviceInfo.toJson());
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 84), HexDecryptUtils.decrypt(new byte[]{}, 4));
            // This key is present only when an option was set at construction.
            if (option != null) {
                json.put(Base64DecryptUtils.decrypt(new byte[]{}, 108), option.getOptionValue());
            }
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 232), 1);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 176), encode);
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 22), "");
            json.put(HexDecryptUtils.decrypt(new byte[]{}, 112), "");
            return json.toString();
        } catch (Throwable throwable) {
            return throwable.toString();
        }
    }
}
