/*
 * A background service that shows delayed notifications. Each start intent carries a
 * NotificationMessage, which is added to a static pending list or cancels a matching entry. A
 * daemon timer checks the list every second. When an entry's time has passed and the day's send
 * count allows it, the timer shows the notification. checkPushStatus fills mtitle and mmessage,
 * and showNotification reads them, so the two must run in that order.
 */
package com.syvitia.bzbee.bingodeluxe;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.syvitia.sdk.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class NotifitionService extends Service {
	
	/**
	 * Static, so pending messages are shared by every instance of the service; the
	 * instance-synchronized methods are what guard access to it.
	 */
	static List<NotificationMessage> mMessageList = new ArrayList<NotificationMessage>();
	
	public NotifitionService(Context context) {

	}

	public NotifitionService() {
	}

	/**
	 * Set by checkPushStatus just before it returns true, then read by showNotification.
	 */
	String mmessage ="";
	String mtitle = "";
	/**
	 * The number of due messages counted today; checkDate resets it when the date changes.
	 */
	int nSendcount = 0;
	int m_month = 0;
	int m_day = 0;
	int	m_year = 0;
	Timer m_timer = null;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

		// Daemon timer: the first check runs at once, then one runs every 1000 ms on the timer's
		// thread.
		m_timer = new Timer(true);
		// 创建一个新的线程用来执行程序调用
		m_timer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (checkPushStatus()) {
					showNotification();
				}
			}
		}, 0, 1000);
	}

	@Override
	public synchronized void onStart(Intent intent, int startId) {
		checkDate();
		if(intent == null) return;
		NotificationMessage message = (NotificationMessage) intent.getSerializableExtra("com.syvitia.bzbee.bingodeluxe.notificationmsg");
		if(message.getCount() == -1){
			//取消推送
			int nNum =  mMessageList.size();
			for(int i = 0 ; i < nNum ; i++){
				NotificationMessage msg = mMessageList.get(i);
				if(msg.getTitle().equals(message.getTitle()) && msg.getMessage().equals(message.getMessage())
						&& Math.abs(msg.getMark()-message.getMark())<5000){
					// The loop must stop after a removal, because later entries shift down and
					// nNum no longer matches the list size.
					mMessageList.remove(i);
					break;
				}
			}
		}else{
			//添加
			
			int nNum =  mMessageList.size();
			for(int i = 0 ; i < nNum ; i++){
				NotificationMessage msg = mMessageList.get(i);
				if(msg.getTitle().equals(message.getTitle()) && msg.getMessage().equals(message.getMessage())
						&& Math.abs(msg.getMark()-message.getMark())<5000){
					return;
				}
			}
			mMessageList.add(message);
		}

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		m_timer.cancel();
	}

	/**
	 * Resets nSendcount whenever the year, month or day differs from the last call; it runs only
	 * from onStart, so the first start after midnight triggers the reset.
	 */
	private void checkDate() {
		 Calendar ca = Calendar.getInstance();  
		int month = ca.get(Calendar.MONTH);//获取月份   
		int day = ca.get(Calendar.DATE);//获取日   
		int year = ca.get(Calendar.YEAR);//获取年  
		if(year != m_year || month != m_month || day != m_day){
			nSendcount = 0;
		}
		m_month = month;
		m_day = day;
		m_year = year;
		
	}

	/**
	 * Handles at most one due message per call: it takes the first entry whose mark has passed,
	 * counts it, and removes it. It returns true only when the new daily count is within that
	 * message's count and the top task is not the excluded package. For example, with count 2 and
	 * two sends already today, nSendcount becomes 3 and the message is dropped.
	 */
	public synchronized boolean checkPushStatus() {
		
		long time = System.currentTimeMillis();
		
		int nSize = mMessageList.size();
		if(nSize > 0){
			for (int i = 0; i < nSize; i++) {
				NotificationMessage msg = mMessageList.get(i);
				if (msg.getMark() < time) {
					nSendcount++;
					
					if(nSendcount <= msg.getCount()){
						mmessage = msg.getMessage();
						mtitle = msg.getTitle();
						mMessageList.remove(i);
						
						// 当当前显示的activity是“com.syvitia.bzbee.bingobyigg” 时，不发送推送
						ActivityManager mActivityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
						List<ActivityManager.RunningTaskInfo> tasksInfo = mActivityManager.getRunningTasks(1);

						if(tasksInfo.size() > 0){
							if (tasksInfo.get(0).topActivity.getPackageName().equals("com.syvitia.bzbee.bingobyigg")) {
								// The count is undone, but the message has already been removed,
								// so it is discarded rather than retried.
								nSendcount --;
								return false;
							}
						}
						
						return true;
					}else{
						mMessageList.remove(i);
							return false;
					}
				}
			}
		}
		return false;
	}

	public void showNotification() {
		// 创建一个Notification
		Notification notification = new Notification(R.drawable.ic_launcher, mmessage, System.currentTimeMillis());
		notification.sound = null;
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		Intent it = new Intent(Intent.ACTION_MAIN);
		// Tapping the notification launches BingoDeluxe as a launcher entry;
		// FLAG_ACTIVITY_NEW_TASK is required when starting an activity from a service context.
		it.setClassName(NotifitionService.this, "com.syvitia.bzbee.bingodeluxe.BingoDeluxe");
		it.addCategory(Intent.CATEGORY_LAUNCHER);
		it.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED | Intent.FLAG_ACTIVITY_NEW_TASK);
		PendingIntent pintent = PendingIntent.getActivity(NotifitionService.this,0, it, 0);
		notification.setLatestEventInfo(NotifitionService.this, mtitle,mmessage, pintent);
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// Adding the current time in milliseconds, cast to int, gives each call its own id, so
		// earlier notifications are not replaced.
		mNotificationManager.notify(2130968608 +  (int) System.currentTimeMillis(),notification);
	}

	/**
	 * Runs the same check-and-show cycle as the timer, but in an endless loop that sleeps 1 ms
	 * between checks.
	 */
	public class PushThread implements Runnable {
		@Override
		public void run() {
			System.out.println("CCNotifitionService.PushThread.run()" + mMessageList.size());
			while (true) {
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				if (checkPushStatus()) {
					showNotification();
				}
			}
		}
	}

}
