package com.vivo.mobilead.request;

/** Common base of the ad SDK's HTTP classes (requests, executor, URL helpers); its subclasses use none of its members. */
public class BaseHttpUtils {
}
