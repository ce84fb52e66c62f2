/*
 * Static helpers that read device, SIM, network, screen and package details from Android system
 * services and Build constants, mostly returned as strings. Each call fetches its service from the
 * given Context and keeps no state between calls. Several methods fall back instead of failing.
 * SIM MCC and MNC fall back to the resource Configuration, CDMA IDs and screen sizes to "-1", the
 * client version to "N/A", and the network operator to null.
 */
package android.ringmyphone.applandus.com.ringmyphone.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

public final class DevInfo {
	
	private static final String TAG = "DevInfo";
	
	private DevInfo(){}
	

	/**
	 * Looked up again on every call; the cast assumes the telephony service is present.
	 */
	private static TelephonyManager telephonyManager(Context context) {
		return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
	}
	
	 public static String getPhoneNumber(Context context) {
	    	return telephonyManager(context).getLine1Number();

	    }

	 
	 public static String getIMSI(Context context) {
	    	return telephonyManager(context).getSubscriberId();
	    }


		public static String getSIMMCC(final Context context) {
			TelephonyManager telemanager = telephonyManager(context);
			// The operator code is only read when the SIM reports READY. Otherwise, or if reading
			// fails, the Configuration value is used.
			if (telemanager.getSimState() == TelephonyManager.SIM_STATE_READY) {
				try {
					String simOperator = telemanager.getSimOperator();
					// The operator code starts with the three-digit MCC: for "310260" this returns
					// "310". A code shorter than three characters throws, and the method falls
					// back to the Configuration.
					return simOperator.substring(0, 3);
				} catch (Exception e) {
					Log.e(TAG,
							"Exception while reading MNC from telephony manager, now read from configuration");
				}
			}
			Log.i(TAG, "SIM state is not ready, reading from Configuration MCC: "
					+ context.getResources().getConfiguration().mcc);
			return String.valueOf(context.getResources().getConfiguration().mcc);
		}
		

		public static String getSIMMNC(final Context context) {
			TelephonyManager telemanager = telephonyManager(context);
			if (telemanager.getSimState() == TelephonyManager.SIM_STATE_READY) {
				try {
					String simOperator = telemanager.getSimOperator();
					// Everything after the first three characters is the MNC, so "310260" gives
					// "260".
					return simOperator.substring(3);
				} catch (Exception e) {
					Log.e(TAG,
							"Exception while reading MNC from telephony manager, now read from configuration");
				}
			}
			Log.i(TAG, "SIM state is not ready, reading from Configuration MNC : "
					+ context.getResources().getConfiguration().mnc);
			return String.valueOf(context.getResources().getConfiguration().mnc);
		}

		public static String getSIMCarrier(final Context context) {
			TelephonyManager telemanager = telephonyManager(context);
			if (telemanager.getSimState() == TelephonyManager.SIM_STATE_READY) {
				return telephonyManager(context).getSimOperatorName();
			}
			// With no ready SIM, the carrier name is replaced by MCC and MNC joined as digits. For
			// example, mcc 310 and mnc 260 give "310260".
			return String.valueOf(context.getResources().getConfiguration().mcc)+String.valueOf(context.getResources().getConfiguration().mnc);
		}

		

		public static  String getDeviceId(Context context){
			return telephonyManager(context).getDeviceId();
		}

		
		 
		public static String getDeviceMake(Context context) {
			return Build.MANUFACTURER;
		}

		
		public static String getDeviceModel(Context context) {
			return Build.MODEL;
		}
		
		public static String getDeviceBuild(Context context) {
			return Build.ID;
		}

		
		
	public static String getPackageName(Context context)
	{
		return context.getPackageName();

	}
	
	public static String getWifiMAC(Context context) {
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}
	
	public static String getDeviceExternalId(Context context) {
		TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId ;
		// Devices with no phone radio have no telephony device ID, so the Wi-Fi MAC is used
		// instead.
		if (telephonyManager.getPhoneType() == TelephonyManager.PHONE_TYPE_NONE) {
			deviceId = getWifiMAC(context);
		} else {
			deviceId = telephonyManager.getDeviceId();
		}
		return deviceId;
	}
	
	 
	public static String getCdmaNid(Context context){
		// -1 is returned when the phone is not CDMA, or when any exception occurs. Such an
		// exception could come from a cell location that is not a CdmaCellLocation, or from a null
		// location.
		int ret = -1;
		try{
			if(telephonyManager(context).getPhoneType()==TelephonyManager.PHONE_TYPE_CDMA){
				CdmaCellLocation location = (CdmaCellLocation)telephonyManager(context).getCellLocation();
				 ret = location.getNetworkId();
			}
		
		}catch(Exception e){
			Log.e(TAG,"Exception in getCdmaNid() : ",e);
			
		}
		 return String.valueOf(ret);
		 
	 }
	public static String getCdmaSid(Context context){
		int ret = -1;
		
		try{
			if(telephonyManager(context).getPhoneType()==TelephonyManager.PHONE_TYPE_CDMA){
				CdmaCellLocation location = (CdmaCellLocation)telephonyManager(context).getCellLocation();
				 ret = location.getSystemId();
			}
		
		}catch(Exception e){
			Log.e(TAG,"Exception in getCdmaSid() : ",e);
			
		}
		 return String.valueOf(ret);
		
	}
	
	

	/**
	 * Reports the default display width in pixels as text, or "-1" if any lookup throws.
	 */
	public static String getScreenWidth(Context context) {
		int ret = -1;
		try {

			WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display mDisplay = mWindowManager.getDefaultDisplay();
			ret = mDisplay.getWidth();
		} catch (Exception e) {
			Log.e(TAG,"StackTrace: ",e);
		}
		return String.valueOf(ret);
	}

	public static String getScreenHeight(Context context) {
		int ret = -1;
		try {
			WindowManager mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
			Display mDisplay = mWindowManager.getDefaultDisplay();
			ret = mDisplay.getHeight();
		} catch (Exception e) {
			Log.e(TAG,"StackTrace: ",e);
		}
		return String.valueOf(ret);
	}

	
	public static String getOsVersion() {
		return Build.VERSION.RELEASE;

	}
	
	public static String getClientVersion(Context context) {
		// Returned unchanged when the package manager does not know this app's package name.
		String s = "N/A";
		PackageManager pm = context.getPackageManager();

		try {
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			s = pi.versionName;
		}catch (PackageManager.NameNotFoundException nnfe) {
			return s;
		}

		return s;
	}
	
	public static String getNetworkOperator(final Context context) {

		TelephonyManager telemanager = telephonyManager(context);

		
		// The network operator name wins over the SIM operator name. Empty or null names are
		// skipped.
		if (telemanager.getSimState() == TelephonyManager.SIM_STATE_READY) {
			String simOperatorName = telemanager.getSimOperatorName();
			String netOperatorName = telemanager.getNetworkOperatorName();
			if (netOperatorName != null && !netOperatorName.equals("")) {
				return netOperatorName;
			} else if (simOperatorName != null && !simOperatorName.equals("")) {
				return simOperatorName;
			}
		}
		
		// Reached when the SIM is not READY or both names are empty.
		return null;
	}

	

}
