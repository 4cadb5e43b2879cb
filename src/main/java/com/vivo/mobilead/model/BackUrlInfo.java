package com.vivo.mobilead.model;

/** The media's deeplink back-url data of one show; the ad views only carry it on to the click handling. */
public class BackUrlInfo {
}
