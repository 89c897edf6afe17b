/*
 * Maps the device's SIM to a small integer code (1, 2 or 3) through the platform TelephonyManager,
 * or to 0 when nothing matches. It first tests the SIM operator string against prefixes. Only when
 * that string is null does it fall back to the first six characters of the SIM serial number. It
 * keeps no state, so each call reads the telephony values again.
 */
package app.core.pay.order;

import android.content.Context;
import android.telephony.TelephonyManager;

public class AdCloser {

    /**
     * 得到运营商
     */
    public static int getCarrierType(Context context) {
        // Reused: first holds the operator string, then in the fallback branch the six-character
        // serial prefix.
        String operator = null;

        // Looks up the telephony service by a name produced by the helper; the cast assumes that
        // lookup yields a TelephonyManager.
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 232));
        operator = telephonyManager.getSimOperator();
        // Only a null operator leads to the serial fallback; a non-null operator that matches no
        // prefix skips the serial check and ends at 0.
        if (operator != null) {
            // Groups are tested in the order 1, 2, 3, each with three startsWith checks, so a
            // value that matches prefixes in more than one group gets the code of the earliest
            // group.
            if (operator.startsWith(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 242)) || operator.startsWith(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 164)) || operator.startsWith(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 9))) {
                return 1;
            } else if (operator.startsWith(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 195)) || operator.startsWith(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 35)) || operator.startsWith(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 123))) {
                return 2;
            } else if (operator.startsWith(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 208)) || operator.startsWith(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 50)) || operator.startsWith(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 92))) {
                return 3;
            }
        } else {
            //取不到运营商时，改用SIM卡序列号的前6位判断
            String IMSI2 = telephonyManager.getSimSerialNumber();
            // Reading the serial number needs the phone-state permission, and no exception is
            // caught here. The trimmed length must be more than 6: "  1234567 " trims to 7
            // characters and gives "123456", while a serial of exactly six characters fails this
            // test and ends at 0.
            if (IMSI2 != null && IMSI2.trim().length() > 6) {
                operator = IMSI2.trim().substring(0, 6);
                // The fallback uses exact equals on the six-character prefix rather than
                // startsWith, and checks one value for each code.
                if (operator.equals(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u7e92u8975u7e92u8070_2.襵纒襵纒襵矘(new byte[]{}, 136))) {
                    return 1;
                } else if (operator.equals(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 49))) {
                    return 2;
                } else if (operator.equals(u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8_2.襵纒襵纒襵矘(new byte[]{}, 80))) {
                    return 3;
                }
            }
        }
        // 0 covers an unmatched operator, a null or too-short serial, and an unmatched serial
        // prefix.
        return 0;
    }
}
