package com.vivo.mobilead.video;

/** Its simple name is the log tag of the video views. */
public class VideoLogTag {
}
