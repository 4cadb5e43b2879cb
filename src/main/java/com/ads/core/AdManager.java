package com.ads.core;

/**
 * The ad manager that AdInitTask, AdRequestTask, AdLoadTask2, AdToggleTask and AdViewAdapter belong to;
 * its work is native, its Java side names no member.
 */
public class AdManager {
}
