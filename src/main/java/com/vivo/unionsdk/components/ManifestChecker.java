/*
 * Checks that an app's declared components, meta-data, an assets config and resources agree with a
 * reference description read from the app's own assets, and fails loudly when they do not. The
 * work runs as an AsyncTask: doInBackground delegates to performCheck, which opens and reads the
 * reference asset, parses it with ManifestParser, loads the installed package's view with
 * PackageScanner, then runs each check method in a fixed order. Every check appends one message
 * per mismatch to the shared errors list. That list is the only state passed to onPostExecute,
 * whose reportResult logs the messages and throws IllegalArgumentException when any exist.
 */
package com.vivo.unionsdk.components;

import android.content.Context;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.PatternMatcher;
import android.text.TextUtils;

import com.vivo.unionsdk.ComponentRegistry;
import com.vivo.unionsdk.utils.JsonUtils;
import com.vivo.unionsdk.utils.LogUtils;
import com.vivo.unionsdk.utils.MiitHelper;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import obfuscation.strings.runtime.decoding.tables.MessageDecoder;
import obfuscation.strings.runtime.decoding.tables.StringDecoder;

/**
 * Compares the app's components, meta-data, assets and resources with a reference description
 * bundled in the assets. Every mismatch is collected, logged and finally raised as an exception.
 */
public class ManifestChecker extends AsyncTask {
    /**
     * Application context, not the caller's, so a long-running background check does not keep an
     * Activity alive.
     */
    private Context context;
    /**
     * Mismatch messages built as a decoded prefix plus the offending name. The check methods fill
     * it on the worker thread; reportResult reads it after the task finishes.
     */
    private ArrayList<String> errors;

    public ManifestChecker(Context context) {
        this.errors = new ArrayList();
        this.context = context.getApplicationContext();
    }

    /**
     * An empty expected list means nothing is checked. Otherwise each expected entry is looked up
     * by name as a string in the installed meta-data bundle.
     */
    private void checkMetaData(ManifestData manifestData, ComponentRegistry componentRegistry) {
        ArrayList metaDataEntries = manifestData.getMetaDataEntries();
        Bundle metaDataBundle = componentRegistry.getMetaDataBundle();
        if (!metaDataEntries.isEmpty()) {
            Iterator iterator = metaDataEntries.iterator();
            // With no installed bundle at all, every expected entry is reported, and the per-value
            // comparison below is skipped.
            if (metaDataBundle == null) {
                while (iterator.hasNext()) {
                    this.errors.add(StringDecoder.decode(new byte[]{}, 22) + ((MetaDataEntry) iterator.next()).getName());
                }
                return;
            }
            while (iterator.hasNext()) {
                MetaDataEntry metaDataEntry = (MetaDataEntry) iterator.next();
                String name = metaDataEntry.getName();
                String value = metaDataEntry.getValue();
                String string = metaDataBundle.getString(name);
                ArrayList<String> target;
                StringBuilder builder;
                String prefix;
                // Bundle.getString yields null for a key whose value is not a String, so a numeric
                // meta-data value is reported here as missing.
                if (TextUtils.isEmpty(string)) {
                    target = this.errors;
                    builder = new StringBuilder();
                    prefix = StringDecoder.decode(new byte[]{}, 74);
                } else if (TextUtils.isEmpty(value) || value.equals(string)) {
                    continue;
                } else {
                    target = this.errors;
                    builder = new StringBuilder();
                    prefix = StringDecoder.decode(new byte[]{}, 101);
                }
                target.add(builder.append(prefix).append(name).toString());
            }
        }
    }

    /**
     * Presence check only: an expected activity passes as soon as its name is a key in the
     * registry's activity map; its attributes are not compared.
     */
    private void checkActivities(ManifestData manifestData, ComponentRegistry componentRegistry) {
        Map activityMap = componentRegistry.getActivityMap();
        Iterator it = manifestData.getActivities().iterator();
        while (it.hasNext()) {
            ActivityComponent activityComponent = (ActivityComponent) it.next();
            String name = activityComponent.getName();
            if (((ActivityComponent) activityMap.get(name)) == null) {
                this.errors.add(StringDecoder.decode(new byte[]{}, 192) + name);
            }
        }
    }

    /**
     * Same presence-by-name rule as for activities, applied to services.
     */
    private void checkServices(ManifestData manifestData, ComponentRegistry componentRegistry) {
        Map serviceMap = componentRegistry.getServiceMap();

        for (ComponentEntry serviceEntry : (ArrayList<ComponentEntry>) manifestData.getServices()) {
            String name = serviceEntry.getName();
            if ((ComponentEntry) serviceMap.get(name) == null) {
                this.errors.add(StringDecoder.decode(new byte[]{}, 41) + name);
            }
        }
    }

    /**
     * Same presence-by-name rule, applied to content providers.
     */
    private void checkProviders(ManifestData manifestData, ComponentRegistry componentRegistry) {
        Map providerMap = componentRegistry.getProviderMap();
        Iterator it = manifestData.getProviders().iterator();
        while (it.hasNext()) {
            ComponentEntry componentEntry = (ComponentEntry) it.next();
            String name = componentEntry.getName();
            if (((ComponentEntry) providerMap.get(name)) == null) {
                this.errors.add(StringDecoder.decode(new byte[]{}, 212) + name);
            }
        }
    }

    /**
     * Runs only when MiitHelper.isOutward() is true; otherwise the asset config is not examined
     * and adds no error.
     */
    private void checkAssetConfig() {
        if (!MiitHelper.isOutward()) {
            return;
        }
        InputStream open = null;
        try {
            open = this.context.getAssets().open(MessageDecoder.decode(new byte[]{}, 59));
            if (open == null) {
                this.errors.add(MessageDecoder.decode(new byte[]{}, 6));
                return;
            }
            // Lines are concatenated without separators. This is harmless for JSON but would merge
            // string values that span lines.
            BufferedReader reader = new BufferedReader(new InputStreamReader(open));
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }
            // The config is nested three levels deep. A string field of the top object is itself
            // parsed as JSON, a field of that is parsed again, and the innermost value is tested.
            String config = JsonUtils.extractString(new JSONObject(builder.toString()),
                    StringDecoder.decode(new byte[]{}, 178));
            if (!TextUtils.isEmpty(config)) {
                String section = JsonUtils.extractString(new JSONObject(config),
                        MessageDecoder.decode(new byte[]{}, 136));
                if (!TextUtils.isEmpty(section)) {
                    String value = JsonUtils.extractString(new JSONObject(section),
                            StringDecoder.decode(new byte[]{}, 94));
                    // The check passes only when the innermost value is non-empty and differs from
                    // one specific decoded value. An empty field at any of the three levels falls
                    // through to the error below.
                    if (!TextUtils.isEmpty(value) && !value.equals(MessageDecoder.decode(new byte[]{}, 229))) {
                        return;
                    }
                }
            }
            this.errors.add(MessageDecoder.decode(new byte[]{}, 96));
        } catch (IOException e) {
            LogUtils.logError(StringDecoder.decode(new byte[]{}, 16), MessageDecoder.decode(new byte[]{}, 224), e);
            if (open == null) {
                this.errors.add(MessageDecoder.decode(new byte[]{}, 51));
            }
        } catch (JSONException e) {
            LogUtils.logError(StringDecoder.decode(new byte[]{}, 90), StringDecoder.decode(new byte[]{}, 164), e);
        } finally {
            if (open != null) {
                try {
                    open.close();
                } catch (IOException e) {
                }
            }
        }
    }

    /**
     * getIdentifier returns 0 when no resource with that name and type exists in the app's
     * package. Each of the three lists is therefore checked under its own resource type, with its
     * own message prefix.
     */
    private void checkResources(ManifestData manifestData) {
        ArrayList stringResources = manifestData.getStringResources();

        ArrayList drawableResources = manifestData.getDrawableResources();
        ArrayList layoutResources = manifestData.getLayoutResources();
        Iterator it = stringResources.iterator();
        while (it.hasNext()) {
            String resourceName = (String) it.next();
            if (this.context.getResources().getIdentifier(resourceName, MessageDecoder.decode(new byte[0], 93), this.context.getPackageName()) == 0) {
                this.errors.add(StringDecoder.decode(new byte[0], 162) + resourceName);
            }
        }
        it = drawableResources.iterator();
        while (it.hasNext()) {
            String resourceName = (String) it.next();
            if (this.context.getResources().getIdentifier(resourceName, StringDecoder.decode(new byte[0], 186), this.context.getPackageName()) == 0) {
                this.errors.add(StringDecoder.decode(new byte[0], 158) + resourceName);
            }
        }
        it = layoutResources.iterator();
        while (it.hasNext()) {
            String resourceName = (String) it.next();
            if (this.context.getResources().getIdentifier(resourceName, StringDecoder.decode(new byte[0], 85), this.context.getPackageName()) == 0) {
                this.errors.add(StringDecoder.decode(new byte[0], 221) + resourceName);
            }
        }
    }

    /**
     * Receivers get the strictest check: presence, then theme, then intent filters. Activity
     * aliases listed in the reference are then checked for presence in the activity map, not the
     * receiver map.
     */
    private void checkReceivers(ManifestData manifestData, ComponentRegistry componentRegistry) {
        ArrayList receivers = manifestData.getReceivers();
        ArrayList activityAliases = manifestData.getActivityAliases();
        Map receiverMap = componentRegistry.getReceiverMap();
        Iterator it = receivers.iterator();
        while (it.hasNext()) {
            ActivityComponent activityComponent = (ActivityComponent) it.next();
            String name = activityComponent.getName();
            ActivityComponent registeredComponent = (ActivityComponent) receiverMap.get(name);
            ArrayList<String> target;
            StringBuilder builder;
            String prefix;
            if (registeredComponent == null) {
                target = this.errors;
                builder = new StringBuilder();
                prefix = StringDecoder.decode(new byte[]{}, 16);
            } else if (activityComponent.getTheme() != registeredComponent.getTheme()) {
                target = this.errors;
                builder = new StringBuilder();
                prefix = MessageDecoder.decode(new byte[]{}, 226);
            } else {
                // Filter mismatches are reported by compareFilters itself. The continue skips the
                // shared add below, which would otherwise need a prefix.
                compareFilters(activityComponent.getIntentFilters(), registeredComponent.getIntentFilters(), name);
                continue;
            }
            target.add(builder.append(prefix).append(name).toString());
        }
        it = activityAliases.iterator();
        while (it.hasNext()) {
            ActivityComponent alias = (ActivityComponent) it.next();
            String aliasName = alias.getName();
            if (((ActivityComponent) componentRegistry.getActivityMap().get(aliasName)) == null) {
                this.errors.add(StringDecoder.decode(new byte[]{}, 145) + aliasName);
            }
        }
    }

    /**
     * Pairs each expected filter with every installed filter that filtersMatch accepts, removing
     * matched filters from two leftover lists. Any leftover on either side yields one message for
     * the component. Example: expected [A, B] and installed [A'] where only A matches A' leave [B]
     * unmatched, giving one error. Two empty lists give none; an empty expected list against a
     * non-empty installed one reports everything installed.
     */
    private void compareFilters(ArrayList filters, ArrayList otherFilters, String componentName) {
        ArrayList unmatchedOther = new ArrayList();
        ArrayList unmatched = new ArrayList();
        int size = filters.size();
        int otherSize = otherFilters.size();
        // With no expected filters, every installed filter counts as unmatched. With expected
        // filters but no installed ones, every expected filter stays unmatched.
        if (size == 0) {
            unmatchedOther.addAll(otherFilters);
        } else {
            unmatched.addAll(filters);
            if (otherSize != 0) {
                unmatchedOther.addAll(otherFilters);
                for (int i = 0; i < size; i++) {
                    IntentFilter filter = (IntentFilter) filters.get(i);
                    boolean matched = false;
                    for (int j = 0; j < otherSize; j++) {
                        IntentFilter otherFilter = (IntentFilter) otherFilters.get(j);
                        if (filtersMatch(filter, otherFilter)) {
                            matched = true;
                            // One installed filter may satisfy several expected filters. Removing
                            // it again after the first time has no further effect.
                            unmatchedOther.remove(otherFilter);
                        }
                    }
                    if (matched) {
                        unmatched.remove(filter);
                    }
                }
            }
        }
        if (unmatchedOther.size() > 0 || unmatched.size() > 0) {
            this.errors.add(StringDecoder.decode(new byte[]{}, 231) + componentName);
        }
    }

    /**
     * Filters match only if all five parts match. The checks stop at the first part that differs.
     */
    private boolean filtersMatch(IntentFilter filter1, IntentFilter filter2) {
        if (!matchFilterPart(filter1, filter2, 0)) {
            return false;
        }
        if (!matchFilterPart(filter1, filter2, 1)) {
            return false;
        }
        if (!matchFilterPart(filter1, filter2, 2)) {
            return false;
        }
        if (!matchFilterPart(filter1, filter2, 3)) {
            return false;
        }
        if (!matchFilterPart(filter1, filter2, 4)) {
            return false;
        }
        return true;
    }

    // partType: 0 actions, 1 categories, 2 data schemes, 3 data authorities, 4 data paths
    private boolean matchFilterPart(IntentFilter filter1, IntentFilter filter2, int partType) {
        // Both counts stay 0 for an unknown partType, which makes the part match trivially.
        int size = 0;
        int otherSize = 0;
        if (partType == 0) {
            size = filter1.countActions();
            otherSize = filter2.countActions();
        } else if (partType == 1) {
            size = filter1.countCategories();
            otherSize = filter2.countCategories();
        } else if (partType == 2) {
            size = filter1.countDataSchemes();
            otherSize = filter2.countDataSchemes();
        } else if (partType == 3) {
            size = filter1.countDataAuthorities();
            otherSize = filter2.countDataAuthorities();
        } else if (partType == 4) {
            size = filter1.countDataPaths();
            otherSize = filter2.countDataPaths();
        }
        // Equal counts are required first. Each value of filter1 must then appear somewhere in
        // filter2. Example: actions [a, a] and [a, b] pass, since only this one direction is
        // checked.
        if (size != otherSize) {
            return false;
        }
        int i = 0;
        while (i < size) {
            boolean found = false;
            String value = null;
            for (int j = 0; j < otherSize; j++) {
                String otherValue = null;
                if (partType == 0) {
                    value = filter1.getAction(i);
                    otherValue = filter2.getAction(j);
                } else if (partType == 1) {
                    value = filter1.getCategory(i);
                    otherValue = filter2.getCategory(j);
                } else if (partType == 2) {
                    value = filter1.getDataScheme(i);
                    otherValue = filter2.getDataScheme(j);
                } else if (partType == 3) {
                    IntentFilter.AuthorityEntry authority = filter1.getDataAuthority(i);
                    IntentFilter.AuthorityEntry otherAuthority = filter2.getDataAuthority(j);
                    // Authorities are compared by host only, so entries that differ only in port
                    // still match.
                    value = authority.getHost();
                    otherValue = otherAuthority.getHost();
                } else if (partType == 4) {
                    PatternMatcher dataPath = filter1.getDataPath(i);
                    PatternMatcher otherDataPath = filter2.getDataPath(j);
                    // Paths are compared by their path string only; the pattern type of the
                    // PatternMatcher is not considered.
                    value = dataPath.getPath();
                    otherValue = otherDataPath.getPath();
                }
                // value is set inside the inner loop, but the outer loop runs only when size
                // equals otherSize and is non-zero, so value is never null here.
                if (value.equals(otherValue)) {
                    found = true;
                }
            }
            if (!found) {
                return false;
            }
            i++;
        }
        return true;
    }

    /**
     * Reads the stream to end of file in 4096-byte chunks and returns all bytes. It does not close
     * the stream, which stays the caller's job.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        while (true) {
            int read = inputStream.read(buffer);
            if (read == -1) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }

    @Override
    public Object doInBackground(Object[] params) {
        return performCheck((Void[]) params);
    }

    @Override
    public void onPostExecute(Object result) {
        reportResult((Void) result);
    }

    /**
     * Always returns null. The outcome is carried only in errors, which reportResult reads.
     */
    public Void performCheck(Void... params) {
        InputStream inputStream = null;
        try {
            inputStream = this.context.getAssets().open(StringDecoder.decode(new byte[]{}, 177));
        } catch (IOException e) {
            LogUtils.logError(StringDecoder.decode(new byte[]{}, 137), StringDecoder.decode(new byte[]{}, 15), e);
        }
        try {
            // A missing reference asset is both logged and recorded, so it ends in a thrown
            // exception.
            if (inputStream == null) {
                this.errors.add(MessageDecoder.decode(new byte[]{}, 118));
                return null;
            }
            byte[] bytes = null;
            try {
                bytes = readStream(inputStream);
            } catch (IOException e) {
                LogUtils.logError(MessageDecoder.decode(new byte[]{}, 128), MessageDecoder.decode(new byte[]{}, 252), e);
            }
            // A read failure is only logged and adds no error, so reportResult does not throw for
            // it.
            if (bytes == null) {
                LogUtils.logError(MessageDecoder.decode(new byte[]{}, 58), StringDecoder.decode(new byte[]{}, 20));
            } else {
                ManifestData manifestData = ManifestParser.parse(this.context, new ByteArrayInputStream(bytes));
                if (manifestData == null) {
                    this.errors.add(StringDecoder.decode(new byte[]{}, 70));
                } else {
                    ComponentRegistry registry = PackageScanner.loadPackageInfo(this.context);
                    if (registry == null) {
                        this.errors.add(MessageDecoder.decode(new byte[]{}, 64));
                    } else {
                        checkReceivers(manifestData, registry);
                        checkServices(manifestData, registry);
                        checkActivities(manifestData, registry);
                        checkProviders(manifestData, registry);
                        checkMetaData(manifestData, registry);
                        checkAssetConfig();
                        checkResources(manifestData);
                    }
                }
            }
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                }
            }
        }
        return null;
    }

    /**
     * Each message is followed by a decoded separator. When there are no messages, a decoded
     * placeholder is logged instead.
     */
    public void reportResult(Void result) {
        super.onPostExecute(result);
        StringBuilder stringBuilder = new StringBuilder();
        Iterator it = this.errors.iterator();
        while (it.hasNext()) {
            stringBuilder.append(((String) it.next()) + MessageDecoder.decode(new byte[]{}, 70));
        }
        if (TextUtils.isEmpty(stringBuilder.toString())) {
            stringBuilder.append(StringDecoder.decode(new byte[]{}, 10));
        }
        LogUtils.logInfo(MessageDecoder.decode(new byte[]{}, 195), MessageDecoder.decode(new byte[]{}, 124) + stringBuilder.toString() + MessageDecoder.decode(new byte[]{}, 108));
        // Throwing here happens on the main thread. An uncaught exception there ends the app
        // process, so any recorded mismatch stops the app after the report is logged.
        if (!this.errors.isEmpty()) {
            throw new IllegalArgumentException(StringDecoder.decode(new byte[]{}, 113) + stringBuilder.toString() + MessageDecoder.decode(new byte[]{}, 158));
        }
    }
}
