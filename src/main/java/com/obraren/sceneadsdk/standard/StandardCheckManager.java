/*
 * Holds three fixed checklist items and, in debug builds, shows a dialog once that lists their
 * state if any item is unfinished. Other code marks items through markItemDone. showDialogIfNeeded
 * must be called repeatedly: the first call only stamps a start time, and only a call made more
 * than 20 seconds later can show the dialog. A persisted flag stops the dialog from being
 * considered again after the first time it is evaluated.
 */
package com.obraren.sceneadsdk.standard;

import android.app.Activity;
import android.os.SystemClock;

import com.obraren.app.StringDecryptor;
import com.obraren.sceneadsdk.adcore.core.SceneAdSdk;
import com.obraren.sceneadsdk.base.utils.sp.SharePrefenceUtils;

import java.util.ArrayList;
import java.util.List;

public class StandardCheckManager {

	private static volatile StandardCheckManager sInstance;

	private boolean dialogShown = false;
	/**
	 * -1 means no call yet; set from elapsedRealtime on the first showDialogIfNeeded call.
	 */
	private long firstSeenTime = -1;
	private List<CheckItem> items = new ArrayList<>();

	private StandardCheckManager() {
		// Each item's parentId (0, 1, 2) is the key that markItemDone matches, not its id.
		items.add(new CheckItem(1, 0, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false));
		items.add(new CheckItem(2, 1, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false));
		items.add(new CheckItem(3, 2, StringDecryptor.decrypt(""), StringDecryptor.decrypt(""), false));
	}

	public static StandardCheckManager getInstance() {
		if (sInstance == null) {
			synchronized (StandardCheckManager.class) {
				if (sInstance == null) {
					sInstance = new StandardCheckManager();
				}
			}
		}
		return sInstance;
	}

	public boolean isAllChecked() {
		for (int i = 0; i < items.size(); i++) {
			CheckItem item = items.get(i);
			if (!item.done) {
				return false;
			}
		}

		return true;
	}

	/**
	 * done starts false and only ever becomes true.
	 */
	private class CheckItem {
		private int id;
		private int parentId;
		private String title;
		private String description;
		private boolean done;

		public CheckItem(int id, int parentId, String title, String description, boolean done ) {
			this.id = id;
			this.parentId = parentId;
			this.title = title;
			this.description = description;
			this.done = done;
		}

		public void markDone(){
			this.done = true;
		}

		@Override
		public String toString() {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append(id);
			stringBuffer.append(StringDecryptor.decrypt(""));
			stringBuffer.append(title);
			stringBuffer.append(StringDecryptor.decrypt(""));
			stringBuffer.append(done ? StringDecryptor.decrypt("") : StringDecryptor.decrypt(""));
			if (!done) {
				stringBuffer.append("\n ");
				stringBuffer.append(description);
			}
			return stringBuffer.toString();
		}
	}

	/**
	 * Example: markItemDone(1) marks the item whose id is 2. Only the first match is marked, and
	 * an unknown id changes nothing.
	 */
	public static void markItemDone(int id){
		StandardCheckManager standardCheckManager = getInstance();
		for (int i =0; i < standardCheckManager.items.size(); i++) {
			CheckItem checkItem = standardCheckManager.items.get(i);
			if (checkItem.parentId == id) {
				checkItem.markDone();
				break;
			}
		}
	}

	/**
	 * Items are joined with newlines, with none before the first item or after the last.
	 */
	public static String describeItems() {
		StringBuffer stringBuffer = new StringBuffer();
		int index = 0;
		StandardCheckManager standardCheckManager = getInstance();
		for (CheckItem checkItem : standardCheckManager.items) {
			if (index != 0) {
				stringBuffer.append("\n");
			}
			index += 1;
			stringBuffer.append(checkItem.toString());
		}

		return stringBuffer.toString();
	}

	public static void showDialogIfNeeded(Activity activity) {
		if (!SceneAdSdk.isDebug()) {
			return;
		}
		StandardCheckManager standardCheckManager = getInstance();
		if (standardCheckManager.dialogShown) {
			return;
		}
		if (standardCheckManager.firstSeenTime <= 0) {
			standardCheckManager.firstSeenTime = SystemClock.elapsedRealtime();
			return;
		}
		// Example: first seen at 5,000 ms, a call at 24,000 ms gives 19,000, so nothing happens; a
		// call at 26,000 ms continues.
		if (SystemClock.elapsedRealtime() - standardCheckManager.firstSeenTime > 20 * 1000) {
			SharePrefenceUtils prefenceUtils = new SharePrefenceUtils(activity.getApplicationContext(), StringDecryptor.decrypt(""));
			standardCheckManager.dialogShown = prefenceUtils.getBoolean(StringDecryptor.decrypt(""));
			if (standardCheckManager.dialogShown) {
				return;
			}
			// Set before the dialog is shown, so a nested or later call returns early.
			standardCheckManager.dialogShown = true;

			if (!standardCheckManager.isAllChecked()) {
				new CheckStandardDialog(activity).show(describeItems());
			}
			// Stored even when every item is done, so the dialog is never evaluated again.
			prefenceUtils.putBoolean(StringDecryptor.decrypt(""), true);
		}
	}
}
