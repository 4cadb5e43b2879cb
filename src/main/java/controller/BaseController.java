package controller;

/**
 * Base of the ad tracker (com.ads.core.AdTracker); its Java side names no member.
 */
public class BaseController {
}
