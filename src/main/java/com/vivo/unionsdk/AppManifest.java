/*
 * Collects a parsed manifest into four name-keyed maps plus the app-level meta-data Bundle. The
 * overload picked by the argument's static type decides the map, so a component is filed by the
 * method called and by its declared type, not by any tag it carries. Getters hand back the live
 * maps.
 */
package com.vivo.unionsdk;

import android.os.Bundle;

import com.vivo.unionsdk.manifest.ActivityEntry;
import com.vivo.unionsdk.manifest.Component;

import java.util.HashMap;
import java.util.Map;

/**
 * The installed app's manifest as ManifestReader reads it, components keyed by class name.
 */
public class AppManifest {
    /**
     * All four maps are keyed by getName(); adding a second component with the same name replaces
     * the first.
     */
    private final Map<String, ActivityEntry> activities = new HashMap<>();
    private final Map<String, ActivityEntry> receivers = new HashMap<>();
    private final Map<String, Component> services = new HashMap<>();
    private final Map<String, Component> providers = new HashMap<>();
    private Bundle metaData;

    /** An activity. */
    public void addComponent(ActivityEntry activity) {
        activities.put(activity.getName(), activity);
    }

    /** A provider (or another named component). */
    public void addComponent(Component component) {
        // Every plain Component passed here lands in providers, whatever it describes.
        providers.put(component.getName(), component);
    }

    /** A receiver. */
    public void addBackgroundComponent(ActivityEntry receiver) {
        // Receivers share the ActivityEntry type with activities; only the method called keeps
        // them apart.
        receivers.put(receiver.getName(), receiver);
    }

    /** A service. */
    public void addBackgroundComponent(Component service) {
        services.put(service.getName(), service);
    }

    public void setMetaData(Bundle metaData) {
        this.metaData = metaData;
    }

    public Bundle getMetaData() {
        return metaData;
    }

    /**
     * Returns the field itself, not a copy, so changes a caller makes show in this manifest.
     */
    public Map<String, ActivityEntry> getActivities() {
        return activities;
    }

    public Map<String, ActivityEntry> getReceivers() {
        return receivers;
    }

    public Map<String, Component> getServices() {
        return services;
    }

    public Map<String, Component> getProviders() {
        return providers;
    }
}
