/*
 * Moves framed messages between Java and DataLayer. On the way out, sendMessage and invokeMsg
 * prefix a message's toBytes output with a two-byte length. On the way in, the static
 * sendDataToJava strips that prefix, reads the id and calls recvMessage. recvMessage looks up what
 * registerMessage stored and posts an android Message to that handler. The single shared instance
 * owns the id-to-handler map, so an id must be registered before its data arrives or that data is
 * dropped.
 */
package com.syvitia.bzbee.bingodeluxe.msgs;

import android.os.Message;

import com.syvitia.bzbee.bingodeluxe.DataLayer;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataInputStream;
import com.syvitia.bzbee.bingodeluxe.utils.RawDataOutputStream;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class MsgMgr { 
	
	public MsgMgr() {
		
	}
	//线程安全的单例
	private static MsgMgr s_instance = new MsgMgr();
	 public static MsgMgr getInstance() { 
		 return s_instance; 
	 }
 
	 public boolean initialize() {
		 return true;
	 }
   
	 public void sendMessage(IMsgBase msg) { 
        RawDataOutputStream dataWriter = new RawDataOutputStream();
      
        // write data len
        byte[] bytes = msg.toBytes();
        // The length counts its own two bytes, so a 6-byte toBytes result gets length 8 in an
        // 8-byte frame. The sum must fit in a short, so toBytes output must stay at or below 32765
        // bytes.
        dataWriter.writeShort((short)(bytes.length + 2));
        
        // write data
        dataWriter.writeBytes(bytes);
        
        // get bytes
        byte[] bytesToSend = dataWriter.getBytes();
        
        DataLayer.sendDataToCpp(bytesToSend);
	 }
   
	 /**
	  * Builds the same length-prefixed frame as sendMessage but hands it to DataLayer.invokeMsg
	  * instead of sendDataToCpp.
	  */
	 public void invokeMsg(IMsgBase msg) { 
        RawDataOutputStream dataWriter = new RawDataOutputStream();
      
        // write data len
        byte[] bytes = msg.toBytes();
        dataWriter.writeShort((short)(bytes.length + 2));
        
        // write data
        dataWriter.writeBytes(bytes);
        
        // get bytes
        byte[] bytesToSend = dataWriter.getBytes();
        
        DataLayer.invokeMsg(bytesToSend);
	 }
   
	 /**
	  * Returns false when msgId was never registered or the handler's sendMessage refuses the
	  * Message. Otherwise the reader is passed on unread inside a MsgParam, together with the
	  * registered handler and method.
	  */
	 public boolean recvMessage(int msgId, RawDataInputStream dataReader) { 
        MethodInfo info = m_MsgMap.get(msgId);
        if (info == null) {
            return false;
        }
      
        // create the param
        MsgParam param = new MsgParam(msgId, dataReader, info);
      
        // alloc the message
        Message msg = new Message();
      
        // bind the message
        msg.obj = param;
      
        // send message
        if (!info.handler.sendMessage(msg)) {
            return false;
        }
        
        return true;
	 }
   
	 public boolean registerMessage(int msgId, IMsgHandler handler, String methodName) { 
        try 
        {
        	Class<? extends IMsgHandler> classType = handler.getClass();
            
            // getMethod finds only public methods, so the handler must expose a public method
            // taking (int, RawDataInputStream); otherwise NoSuchMethodException makes this return
            // false.
            Method method = classType.getMethod(methodName, new Class[] {int.class, RawDataInputStream.class});
          
            MethodInfo info = new MethodInfo(handler, method);
          
            // Registering the same id again replaces the earlier handler and method.
            m_MsgMap.put(msgId, info);
            
        } catch (SecurityException e) {
            e.printStackTrace();
            return false;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return false;
        }
      
        return true;
	}
   
	 public void clear() { 
		 m_MsgMap.clear(); 
	 }
   
    public static void sendDataToJava(byte[] bytes) {
        RawDataInputStream dataReader = new RawDataInputStream(bytes);
        
        // Skips the length prefix written by the framing above; without it the length would be
        // read as the message id. The reader is then left at the payload, which is where the
        // reader-based message constructors expect to start.
        dataReader.readShort();        //不可删除此行代码！
        short msgId = dataReader.readShort();
       
        // The result is ignored, so data for an unregistered id is silently discarded.
        MsgMgr.getInstance().recvMessage(msgId, dataReader);
    }
   
    public class MethodInfo {
        public IMsgHandler handler = null;
        public Method method = null;
       
        public MethodInfo(IMsgHandler handler, Method method) {
            this.handler = handler;
            this.method = method;
        }
    }
    
    public class MsgParam {
        public int msgId = 0;
        public RawDataInputStream dataReader = null;
        public MethodInfo info = null;
       
        public MsgParam(int msgId, RawDataInputStream dataReader, MethodInfo info) {
            this.msgId = msgId;
            this.dataReader = dataReader;
            this.info = info;
        }
    }
   
    private Map<Integer, MethodInfo> m_MsgMap = new HashMap<Integer, MethodInfo>();
}
