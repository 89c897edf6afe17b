// Stands in for a hidden string table: it decodes nothing and returns an opaque token per string.
package u8975u8975u8070u77d8u6b1au77d8u8975u8070u8070u7e92.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u7e92u8975u7e92u8070.u8975u7e92u8975u7e92u8975u77d8.u8975u7e92u8975u7e92u8975u77d8;

public class u8975u7e92u7e92u8975u7e92u8070_2 {

    public static String 襵纒襵纒襵矘(byte[] bytes, int number) {
        return ad.base.base.channel.channel.StringDecoder.token("u8975u7e92u7e92u8975u7e92u8070_2", bytes, number);
    }
}
