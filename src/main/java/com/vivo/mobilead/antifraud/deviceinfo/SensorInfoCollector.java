/*
 * Lists every sensor on the device as one string per sensor: its numeric type, a decoded
 * separator, then its vendor. If the shared context is null, the list is empty. If an exception
 * occurs partway, the entries collected before it are returned.
 */
package com.vivo.mobilead.antifraud.deviceinfo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.mobilead.antifraud.report.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

public final class SensorInfoCollector {
    public static List<String> getSensorInfoList() {
        List<String> infoList = new ArrayList<String>();
        try {
            Context context = AppContextHolder.context;
            if (context != null) {
                // The service name is decoded at runtime. If the lookup returns null, the next
                // line throws and the catch returns the still-empty list.
                SensorManager sensorManager = (SensorManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 254));
                List<Sensor> sensorList = sensorManager.getSensorList(Sensor.TYPE_ALL);  
                for (Sensor sensor : sensorList) {
                    infoList.add(sensor.getType() + Base64DecryptUtils.decrypt(new byte[]{}, 154) + sensor.getVendor()); 
                }
            }
        } catch (Exception e) {
        }
        return infoList;
    }
}
