/*
 * Checks how DevInfo reads telephony and Wi-Fi state. It covers MCC, MNC and carrier from a ready
 * SIM or else from the configuration set by @Config, and the external id from the device id or the
 * Wi-Fi MAC. It also covers the CDMA network and system ids and the preferred operator name. setUp
 * grants the phone-state and Wi-Fi-state permissions and fills in the SIM operator, its name and a
 * device id, which each test builds on.
 */
package android.ringmyphone.applandus.com.ringmyphone.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "mcc310-mnc260")
public class DevInfoTest {

    private Application context;

    private ShadowTelephonyManager telephony;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_WIFI_STATE);
        telephony = shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE));
        // Six digits: the first three read as MCC 123 and the rest as MNC 456.
        telephony.setSimOperator("123456");
        telephony.setSimOperatorName("SIM Carrier");
        telephony.setDeviceId("356938035643809");
    }

    @Test
    public void readySimGivesItsOperatorElseTheConfiguration() {
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        assertEquals("123", DevInfo.getSIMMCC(context));
        assertEquals("456", DevInfo.getSIMMNC(context));
        assertEquals("SIM Carrier", DevInfo.getSIMCarrier(context));

        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertEquals("310", DevInfo.getSIMMCC(context));
        assertEquals("260", DevInfo.getSIMMNC(context));
        // Without a ready SIM, the carrier is the configuration's MCC and MNC joined, 310 + 260.
        assertEquals("310260", DevInfo.getSIMCarrier(context));
    }

    @Test
    public void externalIdIsTheWifiMacWithoutAPhoneRadio() {
        WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
        shadowOf(wifiInfo).setMacAddress("02:00:00:12:34:56");
        shadowOf((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);

        // With no phone radio the Wi-Fi MAC is used; a GSM phone gives the device id instead.
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_NONE);
        assertEquals("02:00:00:12:34:56", DevInfo.getDeviceExternalId(context));
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        assertEquals("356938035643809", DevInfo.getDeviceExternalId(context));
    }

    @Test
    public void cdmaIdsComeFromTheCellLocationAndAreMinusOneOffCdma() {
        CdmaCellLocation location = new CdmaCellLocation();
        // The arguments are base station id, latitude, longitude, system id 4120 and network id
        // 35.
        location.setCellLocationData(7, 0, 0, 4120, 35);
        telephony.setCellLocation(location);

        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_CDMA);
        assertEquals("35", DevInfo.getCdmaNid(context));
        assertEquals("4120", DevInfo.getCdmaSid(context));
        telephony.setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        // Off CDMA, both ids come back as the string -1 rather than null.
        assertEquals("-1", DevInfo.getCdmaNid(context));
        assertEquals("-1", DevInfo.getCdmaSid(context));
    }

    @Test
    public void networkOperatorNameIsPreferredAndNullWhenTheSimIsNotReady() {
        telephony.setSimState(TelephonyManager.SIM_STATE_READY);
        telephony.setNetworkOperatorName("Net Carrier");
        assertEquals("Net Carrier", DevInfo.getNetworkOperator(context));
        // An empty network operator name falls back to the SIM's name, and a SIM that is not ready
        // gives null.
        telephony.setNetworkOperatorName("");
        assertEquals("SIM Carrier", DevInfo.getNetworkOperator(context));

        telephony.setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertNull(DevInfo.getNetworkOperator(context));
    }
}
