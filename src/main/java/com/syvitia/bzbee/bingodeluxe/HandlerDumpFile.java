/*
 * Uploads crash dump files from a local directory when run as a Runnable. run takes the directory
 * from DataLayer and scans it. For each non-empty file ending in the dmp extension, it builds form
 * fields describing the device and build and overrides some of them from a matching .txt file. It
 * then attaches the dump and posts it asynchronously through one shared AsyncHttpClient. Any
 * exception that escapes the scan is printed and ends the run.
 */
package com.syvitia.bzbee.bingodeluxe;

import android.os.Build;
import android.util.Log;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

public class HandlerDumpFile implements Runnable {

	public static final String TAG = "HandlerDumpFile";
	private static final String strExtension = "dmp";
	private static HandlerDumpFile s_Instance = new HandlerDumpFile();	
	private static AsyncHttpClient pHttpClient = new AsyncHttpClient();
	private static final String FORM_FILE_FIELD_NAME = "UpLoadFile";

	public static HandlerDumpFile getInstance() {
		return s_Instance;
	}	

	@Override
	public void run() {		
	    try {
            String localDumpFileDir = DataLayer.getParam(6);
            processDumpFiles(localDumpFileDir, strExtension);
	    } catch (Exception ex) {
		    ex.printStackTrace();
	    }
	}
	
	/**
	 * These are defaults from DataLayer and the device model; processDumpFiles may replace
	 * SvnVersion, VersionName and GameId for each file.
	 */
	private RequestParams buildRequestParameter () {
        RequestParams params = new RequestParams();
        params.put("DeviceId", DataLayer.getParam(4));
        params.put("DeviceMode", Build.MODEL);
        params.put("DevicePlatform", DataLayer.getParam(3));
        params.put("VersionName", DataLayer.getParam(5));
        params.put("GameId", DataLayer.getParam(0));
        params.put("SvnVersion", DataLayer.getParam(1));
        params.put("Param1",DataLayer.getParam(7));
        return params;
	}

	private void processDumpFiles(String localDumpFileDir, String extension) {

	    File[] files = new File(localDumpFileDir).listFiles();
	    // listFiles gives null when the path is missing or not a directory, and then nothing is
	    // uploaded.
	    if (files == null) {
	    	Log.d(TAG, "Path is not exist: " + localDumpFileDir);
	    	return;
	    }

	    for (int i = 0; i < files.length; i++) {
		     File f = files[i];
		     if (!f.isFile())
		            continue;
		     if (!f.exists())
		            continue;
		     if (f.length() <= 0)
		            continue;
		     String strFilePath = f.getPath();
		     // Compares only the last three characters, so "a.dmp" qualifies.
		     if (strFilePath.substring(strFilePath.length() - extension.length())
		                    .equals(extension)) {
		         try {
		             RequestParams params = buildRequestParameter();
		             // read version info from the matching .txt file
		             String strTxtFilePath = strFilePath.substring(0,strFilePath.lastIndexOf("."));
	                 strTxtFilePath = strTxtFilePath + ".txt" ;
		             File svnFile = new File(strTxtFilePath);
		             if (svnFile != null)
		             {
	                     BufferedReader reader = new BufferedReader(new FileReader(svnFile)); 
	                     if (reader != null)
	                     {
	                         String tempString = reader.readLine();
	                         if (tempString != null)
	                         {
	                             String[] strSave = tempString.split("&");
	                             if (strSave.length >= 3)
	                             {
	                                 params.put("SvnVersion", strSave[0]);
	                                 params.put("VersionName", strSave[1]);
	                                 params.put("GameId", strSave[2]);
	                             }
	                         }
	                         
	                         reader.close();
	                     }
		             }
		             
		             params.put(FORM_FILE_FIELD_NAME, f);
		             String crashLogUrl = DataLayer.getParam(2);
		             // The post is asynchronous; the response handler is given the dump's path.
		             pHttpClient.post(crashLogUrl, params, new ResponseUploadDumpFileHandler(strFilePath));
		         } catch (FileNotFoundException e) {                 
		         } catch (IOException e) {
		         }
	        }
	    }
	}
}
