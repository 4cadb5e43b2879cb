package com.ads.core;

/**
 * Shows and reports the ads of each placement and follows the activity lifecycle (ActivityLifecycleHook,
 * AdShowTask2, AdReportTask belong to it); its work is native, its Java side names no member.
 */
public class AdController {
}
