/*
 * Collects the manifest rules as plain lists. The add methods append, and the getters return the
 * live lists, so callers can read or change them. The overloads split by static argument type: an
 * ActivityEntry, a Component and a MetaDataEntry passed to addComponent each land in a different
 * list, and a MetaDataEntry reaches the meta-data list only when its static type is MetaDataEntry.
 * addActivity fills receivers, and the addPendingComponent overloads fill the lists of what must
 * not be declared.
 */
package com.vivo.unionsdk.manifest;

import java.util.ArrayList;

/**
 * The SDK's template of what the app's manifest must (and must not) hold, read by ManifestParser.
 */
public class AssetConfig {
    /**
     * The lists keep insertion order and accept duplicates and null; nothing here checks for
     * either.
     */
    private final ArrayList<ActivityEntry> activities = new ArrayList<>();
    private final ArrayList<ActivityEntry> excludedActivities = new ArrayList<>();
    private final ArrayList<ActivityEntry> receivers = new ArrayList<>();
    private final ArrayList<Component> components = new ArrayList<>();
    private final ArrayList<Component> serviceComponents = new ArrayList<>();
    private final ArrayList<MetaDataEntry> metaDataEntries = new ArrayList<>();
    private final ArrayList<String> permissions = new ArrayList<>();
    private final ArrayList<String> libraries = new ArrayList<>();
    private final ArrayList<String> packages = new ArrayList<>();
    /**
     * The three resource-name lists have no adders, so they are filled only through the lists
     * their getters return.
     */
    private final ArrayList<String> resourceNames = new ArrayList<>();
    private final ArrayList<String> secondResourceNames = new ArrayList<>();
    private final ArrayList<String> thirdResourceNames = new ArrayList<>();

    /** A required activity. */
    public void addComponent(ActivityEntry activity) {
        activities.add(activity);
    }

    /** A required provider (or other component). */
    public void addComponent(Component component) {
        // A MetaDataEntry whose static type is Component ends up here, not in metaDataEntries.
        components.add(component);
    }

    /** A required meta-data entry. */
    public void addComponent(MetaDataEntry entry) {
        metaDataEntries.add(entry);
    }

    /** An activity the app must not declare. */
    public void addPendingComponent(ActivityEntry activity) {
        // Excluded activities are kept apart from the required ones that getActivities returns.
        excludedActivities.add(activity);
    }

    /** A service the app must not declare. */
    public void addPendingComponent(Component component) {
        // Services the app must not declare go to serviceComponents, which getServiceComponents
        // returns.
        serviceComponents.add(component);
    }

    /** A receiver the app must not declare. */
    public void addActivity(ActivityEntry receiver) {
        receivers.add(receiver);
    }

    public void addPermission(String permission) {
        permissions.add(permission);
    }

    public void addLibrary(String library) {
        libraries.add(library);
    }

    public void addPackage(String pkg) {
        packages.add(pkg);
    }

    /**
     * Returns the list itself, not a copy, so adding to it changes this config.
     */
    public ArrayList<ActivityEntry> getActivities() {
        return activities;
    }

    public ArrayList<ActivityEntry> getExcludedActivities() {
        return excludedActivities;
    }

    public ArrayList<ActivityEntry> getReceivers() {
        return receivers;
    }

    public ArrayList<Component> getComponents() {
        return components;
    }

    public ArrayList<Component> getServiceComponents() {
        return serviceComponents;
    }

    public ArrayList<MetaDataEntry> getMetaDataEntries() {
        return metaDataEntries;
    }

    /** Resource names (ids, drawables, layouts) the app must not define; the template parser adds none. */
    public ArrayList<String> getResourceNames() {
        return resourceNames;
    }

    public ArrayList<String> getSecondResourceNames() {
        return secondResourceNames;
    }

    public ArrayList<String> getThirdResourceNames() {
        return thirdResourceNames;
    }
}
