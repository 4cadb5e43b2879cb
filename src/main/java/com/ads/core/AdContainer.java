/*
 * Three calls give an ad what it needs to show: the activity, the parent, and a way to add a view
 * under a layout name.
 */
package com.ads.core;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Where an ad's view goes: the host activity and the parent that holds the ad views.
 */
public interface AdContainer {

    Activity getActivity();

    void addADView(View view, String layoutName);

    ViewGroup getParent();
}
