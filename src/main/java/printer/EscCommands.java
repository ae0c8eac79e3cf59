package printer;

/**
 * Byte sequences for an ESC/POS style thermal printer; each array is sent as is, so callers must
 * not modify the shared instances.
 */
public class EscCommands {
    public static final byte[] alignLeft = new byte[]{0x1B, 0x61, 0x0};
    public static final byte[] alignCenter = new byte[]{0x1B, 0x61, 0x01};
    public static final byte[] alignRight = new byte[]{0x1B, 0x61, 0x02};
    public static final byte[] boldOn = new byte[]{0x1B, 0x45, 0x01};
    public static final byte[] boldOff = new byte[]{0x1B, 0x45, 0x00};
    public static final byte[] fontNormal = new byte[]{0x1D,0x21,0x00};
    /**
     * Unlike fontNormal and fontDouble, this uses the 0x1B prefix rather than 0x1D.
     */
    public static final byte[] fontDoubleHeight = new byte[]{0x1B,0x21,0x10};
    public static final byte[] fontDouble = new byte[]{0x1D,0x21,0x11};
    public static final byte[] initPrinter = new byte[]{0x1B,0x40};
    //换行
    public static final byte[] lineFeed = new byte[]{0xA};
    public static final byte[] underlineOn = new byte[]{0x1B,0x2D,0x02};
    public static final byte[] underlineOff = new byte[]{0x1B,0x2D,0x00};
    //设置横向和纵向移动单位
    public static byte[] setMotionUnits(byte x, byte y){
        return new byte[]{0x1D,0x50,x,y};
    }
    /**
     * num is a signed byte, so counts above 127 must be passed as their wrapped negative value.
     */
    public static byte[] feedLines(byte num){
        return new byte[]{0x1B,0x64,num};
    }
}
