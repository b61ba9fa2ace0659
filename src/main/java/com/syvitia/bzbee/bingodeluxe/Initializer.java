/*
 * Collects device and app details into DataLayer before the main start-up, then sets up
 * preferences, the handler singletons, the home-screen shortcut and AdXConnect launch tracking.
 * preInitialize stores each probed value through a DataLayer setter and initializes MsgMgr.
 * initialize runs the HandlerAccount, HandlerMisc, HandlerBilling and HandlerNativerLoader
 * start-up and only then marks the object initialized. Both methods share the PreferencesMgr
 * singleton, which must be initialized before any preference read or write.
 */
package com.syvitia.bzbee.bingodeluxe;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import com.AdX.tag.AdXConnect;
import com.syvitia.bzbee.bingodeluxe.msgs.MsgMgr;
import com.syvitia.bzbee.bingodeluxe.utils.DeviceUtil;
import com.syvitia.bzbee.bingodeluxe.utils.PreferencesMgr;
import com.syvitia.bzbee.bingodeluxe.utils.ShortcutUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;

public class Initializer
{
    public static final String TAG = "Initializer";

    /**
     * Eagerly created instance returned by getInstance; the public constructor can still make
     * others, each with its own m_initialized flag.
     */
    private static Initializer s_Instance = new Initializer();
    /**
     * Set only at the end of initialize, so preInitialize repeats all its probing on every call
     * until initialize has finished once.
     */
    private boolean m_initialized;

    public static final String KEY_DEVICE_ID = "device_id";
    public static final String KEY_RUN_BEFORE = "run_before";

    public static Initializer getInstance()
    {
        return s_Instance;
    }

    public Initializer()
    {
        m_initialized = false;
    }

    public boolean preInitialize(BingoDeluxe activity)
    {
        if (m_initialized == false)
        {
            // getDir creates the private directory if it does not exist; its absolute path becomes
            // the dump location stored in DataLayer.
            File dumpDir = activity.getDir("dump", Context.MODE_PRIVATE);
            String strDumpFilePath = dumpDir.getAbsolutePath();
            DataLayer.setDumpFilePath(strDumpFilePath);

            // Must come before getDeviceId below, which reads and writes the cached id through
            // PreferencesMgr.
            PreferencesMgr.getInstance().initialize(activity);

            String strGLESVersion = DeviceUtil.getGlEsVersion(activity);
            Log.d(TAG, "gles version: " + strGLESVersion);

            String strDeviceId = getDeviceId(activity);
            Log.d(TAG, strDeviceId);
            DataLayer.setDeviceId(strDeviceId);

            Log.d(TAG, android.os.Build.MODEL);
            DataLayer.setDeviceModel(android.os.Build.MODEL);

            String strVersionName = DeviceUtil.getApkVersionName(activity);
            Log.d(TAG, strVersionName);
            DataLayer.setVersionName(strVersionName);

            ApplicationInfo pInfo = activity.getApplicationInfo();
            DataLayer.setPackageName(pInfo.packageName);

            // Empty string when /proc/cpuinfo cannot be read or parsed; see getCpuType.
            String strCpuType = Initializer.getCpuType();
			DataLayer.setCUPType(strCpuType);

            String strMac = DeviceUtil.getLocalMacAddress(activity);
            DataLayer.setLocalMacAddress(strMac);

            String strAndroidID = DeviceUtil.getAndroidId(activity);
            DataLayer.setAndroidId(strAndroidID);

            String strIMEI = DeviceUtil.getIMEI(activity);
            DataLayer.setIMEI(strIMEI);

            MsgMgr.getInstance().initialize();
        }

        // Returns true in every case, whether or not the probing block ran.
        return true;
    }

    public boolean initialize(BingoDeluxe activity)
    {
        // Called again here, so preferences are ready even if preInitialize did not run first.
        PreferencesMgr.getInstance().initialize(activity);

        HandlerAccount.getInstance().initialize(activity);
        HandlerMisc.getInstance().initialize(activity);
        HandlerBilling.getInstance().initialize(activity);
        HandlerNativerLoader.getInstance().initialize(activity);

        if(ShortcutUtil.checkShortcut(activity) == false)
        {
            ShortcutUtil.addShortcut(activity);
        }

        try
        {
            // A missing key defaults to false, so the first launch passes false and records the
            // flag; every later launch passes true.
            if(PreferencesMgr.getInstance().getBoolean(KEY_RUN_BEFORE, false))
            {
                AdXConnect.getAdXConnectInstance(activity.getApplicationContext(),true, 0);
            }
            else
            {
                AdXConnect.getAdXConnectInstance(activity.getApplicationContext(),false, 0);
                PreferencesMgr.getInstance().setBoolean(KEY_RUN_BEFORE, true);
            }
            AdXConnect.getAdXConnectEventInstance(activity.getApplicationContext(), "Launch" ,"", "");
            Log.d("AdXAppTracker","Launch");
        } catch (Exception e) {
            e.printStackTrace();
        }

        m_initialized = true;
        return true;
    }

    public void terminate()
    {

    }

    /**
     * Returns the id cached under KEY_DEVICE_ID; a null or empty cached value makes it fetch a
     * fresh one from DeviceUtil and store that, so later calls return the same id.
     */
    public String getDeviceId(Activity activity)
    {
        PreferencesMgr pref = PreferencesMgr.getInstance();
        String deviceId = pref.getString(KEY_DEVICE_ID, null);
        if (deviceId != null && deviceId.length() > 0)
            return deviceId;

        deviceId = DeviceUtil.getDeviceId(activity);
        pref.setString(KEY_DEVICE_ID, deviceId);
        return deviceId;
    }

    /**
     * Reads only the first line of /proc/cpuinfo and returns the text after its first colon and
     * the whitespace that follows. For example, "Processor\t: ARMv7 rev 0" gives "ARMv7 rev 0". If
     * the file is missing or empty, or the line has no colon followed by whitespace, the exception
     * is printed and "" is returned.
     */
    public static String getCpuType()
    {
        FileReader fstream = null;
        BufferedReader in = null;
        String cpuInfo = "";

        try
        {
            fstream = new FileReader("/proc/cpuinfo");
            in = new BufferedReader(fstream);
            String line = in.readLine();
            String[] splitString = line.split(":\\s+", 2);

            if (splitString.length >= 1)
            {
                cpuInfo = splitString[1];
            }
        }
        catch(FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // Both the buffered reader and the file reader are closed; an error while closing is
            // only printed.
            try
            {
                if (in != null)
                {
                    in.close();
                }
                if (fstream != null)
                {
                    fstream.close();
                }
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }

        return cpuInfo;
    }
}
