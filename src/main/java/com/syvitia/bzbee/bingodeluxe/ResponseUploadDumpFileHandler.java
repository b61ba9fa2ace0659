/*
 * Async HTTP callback for uploading a dump file. On status 200 it deletes the uploaded file and a
 * .txt file with the same base name. Status 401 and 403 are only logged, and any other status does
 * nothing. Failures are logged, and the files stay on disk.
 */
package com.syvitia.bzbee.bingodeluxe;

import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

public class ResponseUploadDumpFileHandler extends AsyncHttpResponseHandler {
	
	private String m_strDumpFilePath = null;
	
	public ResponseUploadDumpFileHandler(String strDumpFilePath)
	{
		m_strDumpFilePath = strDumpFilePath;
	}
	
	@Override
	public void onStart() {
		// called before request is started
		super.onStart();
    }
	
    @Override
	public void onSuccess(int statusCode, Header[] headers, String content) {
		Log.d("HandlerDumpFile", "Status Code :" + String.valueOf(statusCode));
    	try
    	{
    		switch(statusCode)
	    	{
		    	case 200:
				{
					deleteFile(m_strDumpFilePath);

                    // Swaps the text after the last dot for ".txt", so "/d/crash.dmp" becomes
                    // "/d/crash.txt". A path without a dot makes substring throw, which is caught
                    // below after the dump file is already deleted.
                    String strTxtFilePath = m_strDumpFilePath.substring(0, m_strDumpFilePath.lastIndexOf("."));
                    strTxtFilePath += ".txt";
                    deleteFile(strTxtFilePath);

					Log.d("HandlerDumpFile", "onSuccess content: " + content);
				}
	    		break;
		    	case 401:
		    	{
		    		Log.d("HandlerDumpFile", "onSuccess Not Logined");
		    	}
		    	break;
		    	case 403:
		    	{
		    		Log.d("HandlerDumpFile", "onSuccess No Privilege");
		    	}
		    	break;
	    	}
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
	}
    
	@Override
    public void onFailure(Throwable error, String content) {
		Log.d("HandlerDumpFile", "onFailure content: " + content);
        error.printStackTrace();
    }
	 
	@Override
	public void onFinish() {
		super.onFinish();
	}
	
	/**
	 * Returns true whenever the path names an existing regular file, whatever File.delete reports;
	 * directories and missing paths return false.
	 */
	private boolean deleteFile(String sPath) {    
		boolean flag = false;    
		File file = new File(sPath);    
		// 路径为文件且不为空则进行删除    
		if (file.isFile() && file.exists()) {    
			file.delete();    
			flag = true;    
		}    
		return flag;    
	} 

}
