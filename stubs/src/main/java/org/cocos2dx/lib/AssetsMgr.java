// Stand-in for the cocos2d-x engine's AssetsMgr: keeps the list of zip search paths
// the game adds, so a run can read it.
package org.cocos2dx.lib;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class AssetsMgr {

	public static final String TAG = "AssetsMgr";

	private static AssetsMgr s_Instance = new AssetsMgr();
	private List<String> m_ZipPaths = new ArrayList<String>();

	public static AssetsMgr getInstance() {
		return s_Instance;
	}

	public void addZipPath(String path) {
		Log.d(TAG, "addZipPath: " + path);
		m_ZipPaths.add(path);
	}

	public List<String> getZipPaths() {
		return m_ZipPaths;
	}
}
