/*
 * Builds an AssetConfig by walking an XML stream with Android's pull parser and sorting each start
 * tag into components, pending components, activities, metadata, permissions, libraries or
 * packages. A single pass keeps two cursors, the last component created and the last IntentFilter
 * created, so that the nested tags that follow are attached to them. This means document order
 * matters: filter tags must follow a component, and their child tags must follow a filter. Any
 * parse error ends the walk early, but whatever was collected up to that point is still returned.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {
    /**
     * Parses the XML read from the stream into an AssetConfig. Returns null for a null stream;
     * the stream is always closed afterwards.
     */
    public static AssetConfig parse(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        // The config is filled in place as tags are met, so an exception part-way through still
        // leaves the earlier entries in it.
        AssetConfig newManifest = new AssetConfig();
        // Both cursors start null and are only set by earlier start tags; later branches read them
        // without checking for null.
        Component currentComponent = null;
        IntentFilter currentIntentFilter = null;
        try {
            XmlPullParser parser = Xml.newPullParser();
            // The second argument to setInput is the input encoding name handed to the pull
            // parser.
            parser.setInput(inputStream, HexDecryptUtils.decrypt(new byte[]{}, 61));
            int eventType = parser.getEventType();
            while (true) {
                // Event type 1 is XmlPullParser.END_DOCUMENT, which stops the loop.
                if (eventType == 1) {
                    break;
                }
                String tagName = parser.getName();
                // Event type 2 is XmlPullParser.START_TAG; text and end-tag events skip all
                // matching and go straight to the next event.
                if (eventType == 2) {
                    if (HexDecryptUtils.decrypt(new byte[]{}, 125).equals(tagName)) {
                        String activityName = parser.getAttributeValue((String) null, Base64DecryptUtils.decrypt(new byte[]{}, 32));
                        if (!TextUtils.isEmpty(activityName)) {
                            // A placeholder inside the name is replaced with the host app's
                            // package name, so one XML file can describe components for whichever
                            // app loads it.
                            activityName = activityName.replace(Base64DecryptUtils.decrypt(new byte[]{}, 3), context.getPackageName());
                        }
                        ActivityEntry activity = new ActivityEntry(activityName);
                        currentComponent = activity;
                        // The entry goes into the pending list when Helpers.stringToBoolean
                        // returns false for this attribute, with true passed as the second
                        // argument; otherwise it is registered as a component and its theme is
                        // resolved.
                        if (!Helpers.stringToBoolean(parser.getAttributeValue((String) null, Base64DecryptUtils.decrypt(new byte[]{}, 49)), true)) {
                            newManifest.addPendingComponent(activity);
                        } else {
                            newManifest.addComponent(activity);
                            String theme = parser.getAttributeValue((String) null, HexDecryptUtils.decrypt(new byte[]{}, 59));
                            int resource = 0;
                            if (!TextUtils.isEmpty(theme)) {
                                // Only the text after the last separator is kept. If the separator
                                // is absent, lastIndexOf gives -1, so the start index becomes 0
                                // and the whole value is used.
                                String themeName = theme.substring(theme.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 52)) + 1, theme.length());
                                if (!TextUtils.isEmpty(themeName)) {
                                    // Resources.getIdentifier returns 0 when no matching resource
                                    // exists, so a missing or unknown theme leaves resource at 0.
                                    resource = context.getResources().getIdentifier(themeName, Base64DecryptUtils.decrypt(new byte[]{}, 125), Base64DecryptUtils.decrypt(new byte[]{}, 39));
                                }
                            }
                            activity.setTheme(resource);
                        }
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 252).equals(tagName)) {
                        // Unlike the first branch, this name gets no package-name substitution.
                        // The entry becomes the cursor even when it is not added, so any filter
                        // tags after it still attach to it.
                        ActivityEntry activity = new ActivityEntry(parser.getAttributeValue((String) null, Base64DecryptUtils.decrypt(new byte[]{}, 12)));
                        currentComponent = activity;
                        if (!Helpers.stringToBoolean(parser.getAttributeValue((String) null, HexDecryptUtils.decrypt(new byte[]{}, 125)), true)) {
                            newManifest.addActivity(activity);
                        }
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 246).equals(tagName)) {
                        // This builds a plain Component rather than an ActivityEntry. It is added
                        // only when the flag attribute parses to false.
                        Component service = new Component(parser.getAttributeValue((String) null, Base64DecryptUtils.decrypt(new byte[]{}, 156)));
                        currentComponent = service;
                        if (!Helpers.stringToBoolean(parser.getAttributeValue((String) null, HexDecryptUtils.decrypt(new byte[]{}, 74)), true)) {
                            newManifest.addComponent(service);
                        }
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 103).equals(tagName)) {
                        // The new filter is attached to whatever component the cursor holds and
                        // becomes the target for the action, category and data tags that follow.
                        IntentFilter intentFilter = new IntentFilter();
                        ((ActivityEntry) currentComponent).addIntentFilter(intentFilter);
                        currentIntentFilter = intentFilter;
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 39).equals(tagName)) {
                        currentIntentFilter.addAction(parser.getAttributeValue((String) null, Base64DecryptUtils.decrypt(new byte[]{}, 82)));
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 33).equals(tagName)) {
                        currentIntentFilter.addCategory(parser.getAttributeValue((String) null, HexDecryptUtils.decrypt(new byte[]{}, 182)));
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 65).equals(tagName)) {
                        // Each data attribute is applied only when present. The scheme gets the
                        // same package-name substitution as the activity name in the first branch.
                        String scheme = parser.getAttributeValue((String) null, Base64DecryptUtils.decrypt(new byte[]{}, 67));
                        if (!TextUtils.isEmpty(scheme)) {
                            currentIntentFilter.addDataScheme(scheme.replace(Base64DecryptUtils.decrypt(new byte[]{}, 157), context.getPackageName()));
                        }
                        String authority = parser.getAttributeValue((String) null, Base64DecryptUtils.decrypt(new byte[]{}, 228));
                        if (!TextUtils.isEmpty(authority)) {
                            // Passing a null port adds the authority with no port constraint.
                            currentIntentFilter.addDataAuthority(authority, (String) null);
                        }
                        String path = parser.getAttributeValue((String) null, Base64DecryptUtils.decrypt(new byte[]{}, 110));
                        if (!TextUtils.isEmpty(path)) {
                            // A pattern type of 0 is PatternMatcher.PATTERN_LITERAL, so the path
                            // must match exactly.
                            currentIntentFilter.addDataPath(path, 0);
                        }
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 3).equals(tagName)) {
                        Component receiver = new Component(parser.getAttributeValue((String) null, Base64DecryptUtils.decrypt(new byte[]{}, 88)));
                        currentComponent = receiver;
                        // This branch has no flag check, so every such tag is added as pending.
                        newManifest.addPendingComponent(receiver);
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 69).equals(tagName)) {
                        String metaDataName = parser.getAttributeValue((String) null, HexDecryptUtils.decrypt(new byte[]{}, 114));
                        String metaDataValue = parser.getAttributeValue((String) null, Base64DecryptUtils.decrypt(new byte[]{}, 218));
                        // For one specific metadata name, the value read from the XML is replaced
                        // by a fixed string.
                        if (Base64DecryptUtils.decrypt(new byte[]{}, 62).equals(metaDataName)) {
                            metaDataValue = Base64DecryptUtils.decrypt(new byte[]{}, 65);
                        }
                        MetaDataEntry meta = new MetaDataEntry(metaDataName, metaDataValue);
                        newManifest.addComponent(meta);
                        // The metadata entry becomes the cursor, so a filter tag right after it
                        // would be attached to this entry.
                        currentComponent = meta;
                    } else if (HexDecryptUtils.decrypt(new byte[]{}, 229).equals(tagName)) {
                        // The permission, library and package branches share one rule: the value
                        // is recorded only when the flag attribute parses to false.
                        if (!Helpers.stringToBoolean(parser.getAttributeValue((String) null, HexDecryptUtils.decrypt(new byte[]{}, 222)), true)) {
                            newManifest.addPermission(parser.getAttributeValue((String) null, HexDecryptUtils.decrypt(new byte[]{}, 241)));
                        }
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 164).equals(tagName)) {
                        if (!Helpers.stringToBoolean(parser.getAttributeValue((String) null, Base64DecryptUtils.decrypt(new byte[]{}, 67)), true)) {
                            newManifest.addLibrary(parser.getAttributeValue((String) null, HexDecryptUtils.decrypt(new byte[]{}, 243)));
                        }
                    } else if (Base64DecryptUtils.decrypt(new byte[]{}, 32).equals(tagName)) {
                        if (!Helpers.stringToBoolean(parser.getAttributeValue((String) null, HexDecryptUtils.decrypt(new byte[]{}, 80)), true)) {
                            newManifest.addPackage(parser.getAttributeValue((String) null, Base64DecryptUtils.decrypt(new byte[]{}, 216)));
                        }
                    }
                }
                // The parser advances only here, at the end of each event, so every event type
                // passes through this call.
                eventType = parser.next();
            }
        } catch (Exception e) {
            // All exceptions, including parse and cast failures, are only logged; the method still
            // falls through and returns the partial config.
            LOG.d(Base64DecryptUtils.decrypt(new byte[]{}, 19), Base64DecryptUtils.decrypt(new byte[]{}, 50), e);
        } finally {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        return newManifest;
    }
}
