package com.vivo.mobilead.nnative.viewcallback;

/** Marks a clickable ad widget of kind 3; NativeManager reads the kind from the marker. */
public interface S3View {
}
