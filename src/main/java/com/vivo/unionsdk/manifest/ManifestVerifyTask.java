/*
 * Verifies that the host app's manifest and resources agree with a configuration asset shipped
 * alongside this code, and fails loudly when they do not. doTask opens and buffers that asset,
 * parses it into an AssetConfig, and reads the app's own manifest into an AppManifest. It then
 * runs a fixed series of checks, each appending a message plus the offending name to the shared
 * problems list. reportProblems turns that list into a log entry and, when it is non-empty, an
 * IllegalArgumentException.
 */
package com.vivo.unionsdk.manifest;

import android.content.Context;
import android.content.IntentFilter;
import android.os.BaseBundle;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.vivo.unionsdk.AppManifest;
import com.vivo.unionsdk.utils.FileUtils;
import com.vivo.unionsdk.utils.JsonParser;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.MiitHelper;
import com.vivo.unionsdk.utils.SafetyTask;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Work starts in doTask, which SafetyTask declares; every check method only reads the parsed
 * inputs and writes to problems.
 */
class ManifestVerifyTask extends SafetyTask {
	
	private Context context;
	/**
	 * Each entry is a message prefix followed by a component, resource or meta-data name. The list
	 * is never cleared, so running doTask twice on one instance reports the first run's entries
	 * again.
	 */
	private ArrayList<String> problems = new ArrayList<>();
	
	public ManifestVerifyTask(Context context) {
		// Only the application context is kept; it supplies the assets, resources and package name
		// used by every check.
		this.context = context.getApplicationContext();
	}
	
	/**
	 * Joins each problem followed by a separator and uses fallback text when nothing was appended.
	 * It wraps the result in a head and tail and always logs it. For example, two problems produce
	 * one log entry and one exception message that both contain the two entries.
	 */
	private void reportProblems() {
		StringBuilder sb = new StringBuilder();
		for (String problem : problems) {
			sb.append(problem + Base64DecryptUtils.decrypt(new byte[]{}, 174));
		}
		if (TextUtils.isEmpty(sb.toString())) {
			sb.append(HexDecryptUtils.decrypt(new byte[]{}, 84));
		}
		String head = Base64DecryptUtils.decrypt(new byte[]{}, 10);
		String last = Base64DecryptUtils.decrypt(new byte[]{}, 19);
		String report = head + sb.toString() + last;
		LOG.i(HexDecryptUtils.decrypt(new byte[]{}, 243), report);
		// The throw comes after logging, so the full report is in the log even though the
		// exception propagates out of doTask.
		if (!problems.isEmpty()) {
			throw new IllegalArgumentException(HexDecryptUtils.decrypt(new byte[]{}, 176)
					+ sb.toString() + HexDecryptUtils.decrypt(new byte[]{}, 58));
		}
	}
	
	/**
	 * An entry whose manifest value is missing or empty adds a "missing" problem. A present value
	 * that differs from a non-empty expected value adds a "mismatch" problem. An empty expected
	 * value accepts any non-empty manifest value.
	 */
	private void checkMetaData(AssetConfig assetConfig, AppManifest manifest) {
		ArrayList<MetaDataEntry> entries = assetConfig.getMetaDataEntries();
		BaseBundle metaData = manifest.getMetaData();
		// With no required entries there is nothing to check, even when the manifest has no
		// meta-data bundle.
		if (entries.isEmpty()) {
			return;
		}
		// Without any meta-data bundle, every required entry counts as missing.
		if (metaData == null) {
			for (MetaDataEntry entry : entries) {
				problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 244) + entry.getName());
			}
			return;
		}
		String value;
		String name;
		String manifestValue;
		for (MetaDataEntry entry : entries) {
			name = entry.getName();
			value = entry.getValue();
			manifestValue = metaData.getString(name);
			if (TextUtils.isEmpty(manifestValue)) {
				problems.add(Base64DecryptUtils.decrypt(new byte[]{},
						128) + name);
			} else if (!TextUtils.isEmpty(value) && !value.equals(manifestValue)) {
				problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 152) + name);
			}
		}
	}
	
	/**
	 * Each configured component must be declared among the manifest providers under exactly the
	 * same name; lookups are by map key, so any difference in spelling counts as missing.
	 */
	private void checkMissingComponents(AssetConfig assetConfig, AppManifest manifest) {
		Map<String, Component> providers = manifest.getProviders();
		ArrayList<Component> components = assetConfig.getComponents();
		for (Component component : components) {
			String name = component.getName();
			Component manifestComponent = providers.get(name);
			if (manifestComponent == null) {
				problems.add(HexDecryptUtils.decrypt(new byte[]{}, 137) + name);
			}
		}
	}
	
	/**
	 * 用以检测注册的资源id是否有冲突
	 */
	private void checkResourceIds(AssetConfig assetConfig) {
		// getIdentifier returns 0 for an unknown name, so a positive id means the app already
		// defines a resource of that type with the same name. That clash is recorded as a problem,
		// and the three lists go through three resource types in turn.
		ArrayList<String> idNames = assetConfig.getResourceNames();
		ArrayList<String> drawableNames = assetConfig.getSecondResourceNames();
		ArrayList<String> layoutNames = assetConfig.getThirdResourceNames();
		for (String diffName : idNames) {
			int id = context.getResources().getIdentifier(diffName, HexDecryptUtils.decrypt(new byte[]{}, 163), context.getPackageName());
			if (id > 0) {
				problems.add(HexDecryptUtils.decrypt(new byte[]{}, 45) + diffName);
			}
		}
		for (String diffName : drawableNames) {
			int id = context.getResources().getIdentifier(diffName, Base64DecryptUtils.decrypt(new byte[]{}, 229), context.getPackageName());
			if (id > 0) {
				problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 136) + diffName);
			}
		}
		for (String diffName : layoutNames) {
			int id = context.getResources().getIdentifier(diffName, Base64DecryptUtils.decrypt(new byte[]{}, 134), context.getPackageName());
			if (id > 0) {
				problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 176) + diffName);
			}
		}
	}
	
	/**
	 * Unlike the provider check, a receiver is a problem when the manifest already declares one
	 * with the configured name.
	 */
	private void checkReceiverConflicts(AssetConfig assetConfig, AppManifest manifest) {
		Map<String, ActivityEntry> manifestReceivers = manifest.getReceivers();
		ArrayList<ActivityEntry> assetConfigReceivers = assetConfig.getReceivers();
		for (ActivityEntry receiver : assetConfigReceivers) {
			String name = receiver.getName();
			ActivityEntry activityEntry = manifestReceivers.get(name);
			if (activityEntry != null) {
				problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 101) + name);
			}
		}
	}
	
	/**
	 * Services follow the same rule as receivers: a manifest entry with a configured name is a
	 * conflict.
	 */
	private void checkServiceConflicts(AssetConfig assetConfig, AppManifest manifest) {
		Map<String, Component> services = manifest.getServices();
		ArrayList<Component> assetConfigServices = assetConfig.getServiceComponents();
		for (Component component : assetConfigServices) {
			String name = component.getName();
			Component manifestService = services.get(name);
			if (manifestService != null) {
				problems.add(HexDecryptUtils.decrypt(new byte[]{}, 198) + name);
			}
			
		}
	}
	
	/**
	 * A failure to open the asset, parse it or read the manifest reports at once with a single
	 * problem. The finally block still closes the stream when that report throws.
	 */
	@Override
	public void doTask() {
		InputStream is = null;
		try {
			try {
				is = context.getAssets().open(Base64DecryptUtils.decrypt(new byte[]{}, 174));
			} catch (IOException e) {
				LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 50), e);
			}
			// An open failure is logged in the catch above and then also recorded as a problem
			// here.
			if (is == null) {
				problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 31));
				reportProblems();
				return;
			}
			byte[] contentBytes = null;
			try {
				contentBytes = readStream(is);
			} catch (IOException e) {
				LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 17), Base64DecryptUtils.decrypt(new byte[]{}, 17), e);
			}
			// A read failure is only logged; this path returns without calling reportProblems, so
			// no exception is raised.
			if (contentBytes == null) {
				LOG.e(Base64DecryptUtils.decrypt(new byte[]{},
						106), HexDecryptUtils.decrypt(new byte[]{}, 77));
				return;
			}
			// The parser reads from the in-memory copy, so it does not depend on the asset stream,
			// which finally closes.
			AssetConfig assetConfig = ManifestParser.parse(context, new ByteArrayInputStream(contentBytes));
			if (assetConfig == null) {
				problems.add(HexDecryptUtils.decrypt(new byte[]{}, 168));
				reportProblems();
				return;
			}
			AppManifest manifest = ManifestReader.parseManifest(context);
			if (manifest == null) {
				problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 234));
				reportProblems();
				return;
			}
			// The checks run in this order, and it fixes the order of messages in the report.
			compareActivities(assetConfig, manifest);
			checkServiceConflicts(assetConfig, manifest);
			checkReceiverConflicts(assetConfig, manifest);
			checkMissingComponents(assetConfig, manifest);
			checkMetaData(assetConfig, manifest);
			checkOutwardConfig();
			checkResourceIds(assetConfig);
		} finally {
			FileUtils.closeQuietly(is);
		}
		// Reached only after every check has run; by then finally has closed the asset stream.
		reportProblems();
	}
	
	/**
	 * A required activity must exist, have a theme equal by != comparison, and have matching
	 * intent filters; the filters are compared only when the first two tests pass. Activities on
	 * the excluded list must be absent from the manifest.
	 */
	private void compareActivities(AssetConfig assetConfig, AppManifest manifest) {
		ArrayList<ActivityEntry> assetConfigActivities = assetConfig.getActivities();
		ArrayList<ActivityEntry> excludedActivities = assetConfig.getExcludedActivities();
		Map<String, ActivityEntry> activities = manifest.getActivities();
		ActivityEntry activityEntry;
		String name;
		for (ActivityEntry entry : assetConfigActivities) {
			name = entry.getName();
			activityEntry = activities.get(name);
			if (activityEntry == null) {
				problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 73) + name);
			} else if (entry.getTheme() != activityEntry.getTheme()) {
				problems.add(Base64DecryptUtils.decrypt(new byte[]{},
						8) + name);
			} else {
				compareFilterLists(entry.getIntentFilters(), activityEntry.getIntentFilters(), name);
			}
		}
		for (ActivityEntry entry : excludedActivities) {
			name = entry.getName();
			activityEntry = activities.get(name);
			if (activityEntry != null) {
				problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 23) + name);
			}
		}
		
	}
	
	/**
	 * Runs only when MiitHelper.isOutward() is true. It reads a second asset as JSON and walks
	 * three nested levels, returning without a problem only when the innermost flag is non-empty
	 * and differs from one specific value. A missing key at any level falls through to the problem
	 * below.
	 */
	private void checkOutwardConfig() {
		if (!MiitHelper.isOutward()) {
			return;
		}
		InputStream is = null;
		try {
			is = context.getAssets().open(HexDecryptUtils.decrypt(new byte[]{}, 44));
			if (is == null) {
				problems.add(Base64DecryptUtils.decrypt(new byte[]{},
						72));
				return;
			}
			// readLine drops line breaks and the lines are joined without separators, which is
			// harmless for JSON text.
			BufferedReader br = new BufferedReader(new InputStreamReader(is));
			StringBuilder sb = new StringBuilder();
			String str;
			while ((str = br.readLine()) != null) {
				sb.append(str);
			}
			JSONObject reportObj = new JSONObject(sb.toString());
			String unionConfig = JsonParser.getString(reportObj, Base64DecryptUtils.decrypt(new byte[]{}, 62));
			// Each level holds a JSON document as a string value, so it is parsed again before the
			// next lookup.
			if (!TextUtils.isEmpty(unionConfig)) {
				JSONObject unionObj = new JSONObject(unionConfig);
				String reportConfig = JsonParser.getString(unionObj, Base64DecryptUtils.decrypt(new byte[]{}, 169));
				if (!TextUtils.isEmpty(reportConfig)) {
					JSONObject reportConfigObj = new JSONObject(reportConfig);
					String isOpen = JsonParser.getString(reportConfigObj, Base64DecryptUtils.decrypt(new byte[]{}, 75));
					if (!TextUtils.isEmpty(isOpen) && !isOpen.equals(Base64DecryptUtils.decrypt(new byte[]{},
							122))) {
						return;
					}
				}
			}
			problems.add(Base64DecryptUtils.decrypt(new byte[]{}, 14));
		} catch (IOException e) {
			LOG.e(Base64DecryptUtils.decrypt(new byte[]{}, 42), HexDecryptUtils.decrypt(new byte[]{}, 227), e);
			// A failed open leaves is null and is recorded as a problem; a failure while reading
			// an opened stream is only logged.
			if (is == null) {
				problems.add(HexDecryptUtils.decrypt(new byte[]{}, 124));
				return;
			}
		} catch (JSONException e) {
			// Malformed JSON is only logged and adds no problem.
			LOG.e(HexDecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 116), e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException ignored) {
				}
			}
		}
	}
	
	/**
	 * When one side has no filters, every filter on the other side is unmatched. Otherwise both
	 * lists start full and matched filters are removed. Any leftover yields one problem for the
	 * activity. Example: one asset filter and no manifest filters leave onlyInAsset with size 1,
	 * so a problem is added; with both sides empty, nothing is added.
	 */
	private void compareFilterLists(ArrayList<IntentFilter> assetFilters, ArrayList<IntentFilter> manifestFilters, String name) {
		//找出所有在本地没有匹配上的
		ArrayList<IntentFilter> onlyInAsset = new ArrayList<IntentFilter>();
		ArrayList<IntentFilter> onlyInManifest = new ArrayList<IntentFilter>();
		int assetCount = assetFilters.size();
		int manifestCount = manifestFilters.size();
		if (assetCount == 0) {//assect 里面无匹配filter
			onlyInManifest.addAll(manifestFilters);
		} else if (manifestCount == 0) {//manifest
			onlyInAsset.addAll(assetFilters);
		} else {//两个要进行匹配
			
			onlyInAsset.addAll(assetFilters);
			onlyInManifest.addAll(manifestFilters);
			for (int i = 0; i < assetCount; i++) {
				IntentFilter assetFilter = assetFilters.get(i);
				boolean matched = false;
				for (int j = 0; j < manifestCount; j++) {
					IntentFilter manifestFilter = manifestFilters.get(j);
					if (filtersMatch(assetFilter, manifestFilter)) {
						matched = true;//在assect中找到了匹配
					}
					if (matched) {
						onlyInManifest.remove(manifestFilter);
					}
				}
				if (matched) {
					onlyInAsset.remove(assetFilter);
				}
			}
		}
		if (onlyInManifest.size() > 0 || onlyInAsset.size() > 0) {
			problems.add(HexDecryptUtils.decrypt(new byte[]{}, 28) + name);
		}
		
	}
	
	
	/**
	 * Compares actions, categories, data schemes, authority hosts and data paths in that order,
	 * stopping at the first part that differs.
	 */
	private boolean filtersMatch(IntentFilter filter1, IntentFilter filter2) {
		if (!filtersMatchPart(filter1, filter2, 0)) {
			return false;
		}
		if (!filtersMatchPart(filter1, filter2, 1)) {
			return false;
		}
		
		if (!filtersMatchPart(filter1, filter2, 2)) {
			return false;
		}
		if (!filtersMatchPart(filter1, filter2, 3)) {
			return false;
		}
		if (!filtersMatchPart(filter1, filter2, 4)) {
			return false;
		}
		return true;
	}
	
	/**
	 * The counts must be equal, and then each element of filter1 must equal some element of
	 * filter2, so order is ignored. For example, actions [A, B] and [B, A] match. Type selects the
	 * part: 0 actions, 1 categories, 2 schemes, 3 authorities, 4 paths.
	 */
	private boolean filtersMatchPart(IntentFilter filter1, IntentFilter filter2, int type) {
		String part1 = null;
		String part2 = null;
		int count1 = 0;
		int count2 = 0;
		if (type == 0) {
			count1 = filter1.countActions();
			count2 = filter2.countActions();
		} else if (type == 1) {
			count1 = filter1.countCategories();
			count2 = filter2.countCategories();
		} else if (type == 2) {
			count1 = filter1.countDataSchemes();
			count2 = filter2.countDataSchemes();
		} else if (type == 3) {
			count1 = filter1.countDataAuthorities();
			count2 = filter2.countDataAuthorities();
		} else if (type == 4) {
			count1 = filter1.countDataPaths();
			count2 = filter2.countDataPaths();
		}
		if (count1 != count2) {
			return false;
		}
		for (int i = 0; i < count1; i++) {
			boolean findSame = false;
			for (int j = 0; j < count2; j++) {
				if (type == 0) {
					part1 = filter1.getAction(i);
					part2 = filter2.getAction(j);
				} else if (type == 1) {
					part1 = filter1.getCategory(i);
					part2 = filter2.getCategory(j);
				} else if (type == 2) {
					part1 = filter1.getDataScheme(i);
					part2 = filter2.getDataScheme(j);
				} else if (type == 3) {
					// Only the host is compared, so authorities that differ only in port still
					// match.
					part1 = filter1.getDataAuthority(i).getHost();
					part2 = filter2.getDataAuthority(j).getHost();
				} else if (type == 4) {
					// Only the path string is compared, not the kind of path pattern.
					part1 = filter1.getDataPath(i).getPath();
					part2 = filter2.getDataPath(j).getPath();
					
				}
				if (part1.equals(part2)) {
					findSame = true;
				}
			}
			if (!findSame) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Read the content of input stream and output to bytes.
	 *
	 * @param is the input stream to read
	 * @return the bytes read from the input stream
	 * @throws IOException if reading fails
	 */
	private static byte[] readStream(InputStream is) throws IOException {
		// Copies the stream in 4096-byte chunks until read returns -1, and leaves closing to the
		// caller. An empty stream yields an empty array, not null.
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		int bufferSize = 4096;
		byte[] buffer = new byte[bufferSize];
		int len;
		while ((len = is.read(buffer)) != -1) {
			os.write(buffer, 0, len);
		}
		return os.toByteArray();
	}
}
