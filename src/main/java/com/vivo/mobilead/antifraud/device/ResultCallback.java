/*
 * A plain holder whose setters each overwrite one id; onResult stores the uid label the same way.
 */
package com.vivo.mobilead.antifraud.device;

/** Collects the ids of every id source (DeviceIdManager.fillIds) and the app's uid label (ProcessInfoHelper). */
public class ResultCallback {
    private String hashId, fileId, settingsId, fileListId, packageKeyedId, storageFileId, anyId, uidLabel;

    public void setHashId(String v) { hashId = v; }
    public void setFileId(String v) { fileId = v; }
    public void setSettingsId(String v) { settingsId = v; }
    public void setFileListId(String v) { fileListId = v; }
    public void setPackageKeyedId(String v) { packageKeyedId = v; }
    public void setStorageFileId(String v) { storageFileId = v; }
    public void setAnyId(String v) { anyId = v; }

    /**
     * Only stores the label; it neither reads nor checks the ids set before.
     */
    public void onResult(String uidLabel) {
        this.uidLabel = uidLabel;
    }
}
