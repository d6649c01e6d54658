package com.cylanex.manager.services;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;

import com.cylanex.communication.RegistrationIntentService;
import com.cylanex.manager.NotifiManager;
import com.cylanex.manager.db.DbInspector;
import com.cylanex.manager.services.annotation.JAdvInstallCheck;
import com.cylanex.manager.services.annotation.JAdvertise;
import com.cylanex.manager.services.annotation.JButton;
import com.cylanex.sharedPreferences.Settings;
import com.cylanex.sharedPreferences.Settings.Setting;
import com.cylanex.tools.PhoneIDTools;
import com.cylanex.tools.PhoneInfoTool;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class AnswerRecvier extends BroadcastReceiver {
	private static final String FEED_TYPE = "feed_type";
	public static final int FEED_BACK_TYPE_CLICK = 1;
	public static final int FEED_BACK_TYPE_SHOW = 2;
	private static final String FEED_TOKEN = "feed_token";
	public static final String DEVICE_ID_IS = "DEVICE_ID_IS";
	public static final String IS_FROM_ANSWER_RECIVER = "IS_FROM_ANSWER_RECIVER";
	public static final String WHO_I_AM = "WHO_I_AM";
	public static final String I_DONT_KNOW = "I_DONT_KNOW";
	public static final String ADV_ID = "adv_id";
	public static final String ADV = "ADV";
	public static final String FROM_BUTTONS = "FROM_BUTTONS";
	public static final String BUTTON_INFO = "BUTTON_INFO";
	public static final int CRASH_REQ_ID = 9022;

	public static final long CRASH_SENDWAIT = 5 * 1000;
	public static final int INSTALL_CHECK_REQ_ID = 9023;
	public static final String TYPE_CHECK_INSTALLED = "TYPE_CHECK_INSTALLED";
	public static final int CHECK_ALL_OURL_REQ_ID = 9024;
	public final static String CHECK_ALL_OURL_IS_DOWNLOAD = "ch_a_o_i_down";
	public static final String CHECK_ALL_AC_KNOWLEG_IS_SEND = "ch_a_a_k_i_send";
	public static final int CHECK_ALL_ACS_REQ_ID = 9027;
	public static final int CHECK_ALL_ADV_REQ_ID = 9025;

	public static final String CHECK_ALL_ADV_IS_SHOWN = "ch_a_a_i_shown";
	public final static String SHOW_DELAY_ADV = "sh_d_adv";
	public static final int SHOW_DELAY_REQ_ID = 9026;

	public static final String TYPE_CRASH_RECIVED = "TYPE_CRASH_RECIVED";
	public static final String TYPE_WHAT_IS_DEVICE_ID = "TYPE_WHAT_IS_DEVICE_ID";
	public static final String TYPE_THE_DEVICE_ID_IS = "TYPE_THE_DEVICE_ID_IS";
	public static final String TYPE_THIS_WAS_CLICKED = "TYPE_THIS_WAS_CLICKED";
	private static final String TYPE_AD_FEED_BACK = "TYPE_AD_FEED_BACK";

	public static String onReceiveTag = "onReceive";
	public static String lock = "";
	public static String anotherLock = "anotherLock";
	protected static int index = 0;
	public static final String wakeLock = "";
	public static final String InstallLock = "";
	private boolean screenOff;

	public static void Adfeedback(int type, String token, Context cntx) {
		Intent i = new Intent(cntx, AnswerRecvier.class);
		i.putExtra(Intent.EXTRA_TEXT, TYPE_AD_FEED_BACK);
		i.putExtra(FEED_TOKEN, token);
		i.putExtra(FEED_TYPE, type);
		i.setPackage(cntx.getPackageName());
		cntx.sendBroadcast(i);
	}

	private static void CancelAlarm(Context context, int requestCode) {
		Intent intent = new Intent(context, AnswerRecvier.class);
		intent.putExtra(Intent.EXTRA_TEXT, TYPE_CHECK_INSTALLED);
		PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}

	private static void CancelAlarmForCrash(Context context, int requestCode) {
		Intent intent = new Intent(context, AnswerRecvier.class);
		intent.putExtra(Intent.EXTRA_TEXT, TYPE_CRASH_RECIVED);
		PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}

	public static void GenerateId(Context context) {
		setDeviceID(context, PhoneIDTools.getGeneralId(context));
	}

	private static void SetAlarm(Context context, int requestCode) {
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		Intent intent = new Intent(context, AnswerRecvier.class);
		intent.putExtra(Intent.EXTRA_TEXT, TYPE_CHECK_INSTALLED);
		PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
		am.set(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + 5 * 60 * 1000, sender);
	}

	public static void SetAlarmForCrash(Context context, int requestCode) {
		try {
			CancelAlarmForCrash(context, requestCode);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, AnswerRecvier.class);
			intent.putExtra(Intent.EXTRA_TEXT, TYPE_CRASH_RECIVED);
			PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent,
					PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
			am.set(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + CRASH_SENDWAIT, sender);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	public static void answerToRequests(Context cntx, Bundle bundle) {
		String str;
		try {
			str = bundle.getString(Intent.EXTRA_TEXT);
			if (str.equals(CHECK_ALL_OURL_IS_DOWNLOAD)) {
				try {
					VirtualServer.GetServer(cntx).downloadOurls();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			} else if (str.equals(CHECK_ALL_ADV_IS_SHOWN)) {
				try {
					VirtualServer.GetServer(cntx).checkShowAdv();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			} else if (str.equals(CHECK_ALL_AC_KNOWLEG_IS_SEND)) {
				try {
					VirtualServer.GetServer(cntx).checkSendAcs();
				} catch (Throwable e) {
					e.printStackTrace();
				}
			} else if (str.equals(SHOW_DELAY_ADV)) {
				try {
					long id = Long.parseLong(bundle.getString(ADV_ID));
					VirtualServer.GetServer(cntx).showAdvertise(id);
				} catch (Throwable e1) {
					e1.printStackTrace();
				}
			} else if (str.equals(TYPE_AD_FEED_BACK)) {
				try {
					String token = bundle.getString(FEED_TOKEN);
					int feedback_type = bundle.getInt(FEED_TYPE, -1);
					VirtualServer.GetServer(cntx).feedbackRecived(token, feedback_type);
				} catch (Throwable e1) {
					e1.printStackTrace();
				}
			} else if (str.equals("tr")) {

			} else if (str.equals(TYPE_WHAT_IS_DEVICE_ID)) {
				String who = bundle.getString(WHO_I_AM);
				String myid = Settings.getSetting(Setting.DEVICE_ID, I_DONT_KNOW, cntx);
				Intent i = getBroadcastIntent();
				i.putExtra(Intent.EXTRA_TEXT, TYPE_THE_DEVICE_ID_IS);
				i.putExtra(WHO_I_AM, cntx.getPackageName());
				i.putExtra(DEVICE_ID_IS, myid);
				i.setPackage(who);
				i.setClassName(who, AnswerRecvier.class.getName());
				cntx.sendBroadcast(i);
			} else if (str.equals(TYPE_THE_DEVICE_ID_IS)) {
				bundle.getString(WHO_I_AM);
				String id = bundle.getString(DEVICE_ID_IS);
				boolean genereal = true;
				if (id.equals(I_DONT_KNOW)) {
					genereal = false;
					id = PhoneIDTools.getGeneralId(cntx);
				}
				synchronized (anotherLock) {
					try {
						if (Settings.getSetting(Setting.DEVICE_ID_HAS_TAKEN_FROM_ANOTHER_APP, 0, cntx) == 0) {
							if (genereal)
								Settings.setSetting(Setting.DEVICE_ID_HAS_TAKEN_FROM_ANOTHER_APP, 1, cntx);
							setDeviceID(cntx, id);
							VirtualServer.GetServer(cntx).updateID();
						}
					} catch (Throwable e) {
					} finally {
						try {
							anotherLock.notifyAll();
						} catch (Throwable e) {
						}
					}
				}
			} else if (str.equals(TYPE_THIS_WAS_CLICKED)) {
				Gson gson = new Gson();
				JButton button = null;
				if (bundle.getBoolean(FROM_BUTTONS, false))
					button = gson.fromJson(bundle.getString(BUTTON_INFO), JButton.class);
				JAdvertise ad = gson.fromJson(bundle.getString(ADV), JAdvertise.class);
				VirtualServer.GetServer(cntx).AdvClicked(ad, true, button);
				if (button != null) {
					try {
						NotifiManager.hideNotification((int) ad.getId(), cntx);
						cntx.sendBroadcast(new Intent("android.intent.action.CLOSE_SYSTEM_DIALOGS"));
					} catch (Throwable e) {
					}
				}
			} else if (str.equals(TYPE_CHECK_INSTALLED)) {
				synchronized (wakeLock) {
					try {
						// skip if another install check started within the last 10 seconds
						if (System.currentTimeMillis() - Settings.getSetting(Setting.INSTALL_LOCK.name2(), 0l, cntx) > 10000) {
							try {
							Settings.setSetting(Setting.INSTALL_LOCK.name2(), (System.currentTimeMillis()), cntx);
							long minDate = System.currentTimeMillis() - 1000l * 60 * 60 * 24 * 2;
							try {
								int days = Settings.getSetting(Setting.WAIT_FOR_INSTALL_DAYS, 2, cntx);
								minDate = System.currentTimeMillis() - 1000l * 60 * 60 * 24 * days;
							} catch (Throwable e2) {
							}
							DbInspector.Delete(JAdvInstallCheck.class,
									"date_start<? or package_to_check='*' ", new String[] { minDate + "" }, cntx);
							ArrayList<JAdvInstallCheck> checks = DbInspector.select(
									"select * from JAdvInstallCheck where date_start>=?",
									new String[] { minDate + "" }, JAdvInstallCheck.class, cntx);
							ArrayList<JAdvInstallCheck> installed = new ArrayList<JAdvInstallCheck>();
							for (JAdvInstallCheck check : checks) {
								if (PhoneInfoTool.isInstalledPackage(cntx, check.package_to_check)) {
									installed.add(check);
								}
							}
							if (installed.size() < checks.size() && checks.size() != 0) {
								startInstallCheck(cntx);
							}
							if (installed.size() > 0)
								VirtualServer.GetServer(cntx).sendInstalledPackage(installed);
							} catch (Throwable e2) {
								}
							Settings.deleteKey(Setting.INSTALL_LOCK, cntx);
						}

					}

					catch (Throwable e) {
					} finally {
						try {
							wakeLock.notifyAll();
						} catch (Throwable e) {
						}
					}
				}
			} else if (str.equals(TYPE_CRASH_RECIVED)) {
				try {
					VirtualServer.GetServer(cntx).weHaveACrash();
				} catch (Throwable e) {
				}
				CancelAlarmForCrash(cntx, CRASH_REQ_ID);
			}
		} catch (Exception e) {
		}
	}

	private static Intent getBroadcastIntent() {
		Intent i = new Intent("com.cylanex.manager.services.Answer");
		i.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		return i;
	}

	public static boolean requestId(Context cntx) {
		if (Settings.getSetting(Setting.DEVICE_ID, "", cntx).equals("") == false) {
			return true;
		}
		Intent i = getBroadcastIntent();
		PackageManager pm = cntx.getPackageManager();
		List<ResolveInfo> broadCasters = pm.queryBroadcastReceivers(i, 0);
		ArrayList<String> caller = new ArrayList<String>();
		for (ResolveInfo r : broadCasters) {
			if (r.activityInfo.packageName.equals(cntx.getPackageName()) == false)
				caller.add(r.activityInfo.packageName);
		}
		if (caller.size() > 0) {
			if (index >= caller.size()) {
				index = 0;
			}
			Intent in = getBroadcastIntent();
			in.putExtra(Intent.EXTRA_TEXT, TYPE_WHAT_IS_DEVICE_ID);
			in.putExtra(WHO_I_AM, cntx.getPackageName());
			in.setPackage(caller.get(index));
			in.setClassName(caller.get(index), AnswerRecvier.class.getName());
			cntx.sendBroadcast(in);
			index++;
			return false;
		} else {
			GenerateId(cntx);
		}
		return true;
	}

	public static void setDeviceID(Context cntx, String id) {
		synchronized (lock) {
			try {
				Settings.setSetting(Setting.DEVICE_ID, id, cntx);
			} catch (Exception ignored) {
			}
			try {
				lock.notifyAll();
			} catch (Exception e) {
			}
		}
	}

	public static void startInstallCheck(Context c) {
		CancelAlarm(c, INSTALL_CHECK_REQ_ID);
		SetAlarm(c, INSTALL_CHECK_REQ_ID);
	};

	@Override
	public void onReceive(final Context context, Intent intent) {
		synchronized (wakeLock) {
			try {
				PowerManager powMan = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
				WakeLock wakeLock = powMan.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, onReceiveTag);
				wakeLock.acquire(60 * 1000l * 2);
			} catch (Throwable e) {
			} finally {
				try {
					wakeLock.notifyAll();
				} catch (Throwable e2) {
				}
			}
		}
		try {
			intent.setClass(context, RegistrationIntentService.class);
			intent.putExtra(IS_FROM_ANSWER_RECIVER, true);
			context.startService(intent);
		} catch (Throwable e) {
		}
	}

	public static void CancelAlarm(Context context, String action, int requestCode) {
		Intent intent = new Intent(context, AnswerRecvier.class);
		intent.putExtra(Intent.EXTRA_TEXT, action);
		PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent,
				PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.cancel(sender);
	}

	public static void SetAlarm(Context context, String action, HashMap<String, String> extras, long delay,
			boolean cancelOld, int requestCode) {
		try {
			if (cancelOld)
				CancelAlarm(context, action, requestCode);
			AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
			Intent intent = new Intent(context, AnswerRecvier.class);
			intent.putExtra(Intent.EXTRA_TEXT, action);
			if (extras != null) {
				Set<String> keys = extras.keySet();
				for (String key : keys)
					intent.putExtra(key, extras.get(key));
			}
			PendingIntent sender = PendingIntent.getBroadcast(context, requestCode, intent,
					PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_MUTABLE);
			am.set(AlarmManager.RTC_WAKEUP,
					System.currentTimeMillis() + delay, sender);

		} catch (Throwable e) {
			e.printStackTrace();
		}

	}

}
