/*
 * Public fields, filled in for one update-check reply, that add the plugin's details to
 * ParsedData's code and data.
 */
package com.vivo.unionsdk.module.info.update.response;

import com.vivo.unionsdk.net.ParsedData;

/**
 * The update server's answer: whether a plugin is available, which, and where to get it.
 */
public class ModuleResponse extends ParsedData {
    public boolean available;
    public String packageName;
    public int versionCode;
    public String downloadUrl;
    public String checksum;
}
