package com.syvitia.bzbee.bingodeluxe.utils;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.syvitia.bzbee.bingobyigg.R;
import com.syvitia.bzbee.bingodeluxe.BingoDeluxe;

/**
 * The home-screen shortcut, through the launcher's favourites provider and install broadcast.
 */
public class ShortcutUtil {
	public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";
	private static final Uri FAVORITES_URI = Uri.parse("content://com.android.launcher.settings/favorites?notify=true");

	/**
	 * False where no launcher provider answers.
	 */
	public static boolean checkShortcut(Context context) {
		Cursor c = null;
		try {
			c = context.getContentResolver().query(FAVORITES_URI, new String[] { "title" }, "title=?",
					new String[] { context.getString(R.string.app_name) }, null);
			return c != null && c.getCount() > 0;
		} catch (Exception e) {
			return false;
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	public static void addShortcut(Context context) {
		Intent launch = new Intent(Intent.ACTION_MAIN);
		launch.setClass(context, BingoDeluxe.class);
		launch.addCategory(Intent.CATEGORY_LAUNCHER);

		Intent shortcut = new Intent(ACTION_INSTALL_SHORTCUT);
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, context.getString(R.string.app_name));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
				Intent.ShortcutIconResource.fromContext(context, R.drawable.ic_launcher));
		shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, launch);
		shortcut.putExtra("duplicate", false);
		context.sendBroadcast(shortcut);
	}
}
