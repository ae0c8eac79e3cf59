/*
 * Builds ESC/POS byte sequences: fixed commands for alignment, emphasis, size, underline, reverse
 * printing, paper feed and cutting, plus conversion of a Bitmap into GS v 0 raster images.
 * bitmapToBytes and bitmapToRows both scale to the target width first, then hand row ranges to
 * raster, which reduces each pixel to one bit.
 */
package printer;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.util.ArrayList;

public class EscCommands {
    public static final byte[] alignLeft = new byte[]{0x1B, 0x61, 0x0};
    public static final byte[] alignCenter = new byte[]{0x1B, 0x61, 0x01};
    public static final byte[] alignRight = new byte[]{0x1B, 0x61, 0x02};
    public static final byte[] boldOn = new byte[]{0x1B, 0x45, 0x01};
    public static final byte[] boldOff = new byte[]{0x1B, 0x45, 0x00};
    public static final byte[] fontNormal = new byte[]{0x1D,0x21,0x00};
    /**
     * ESC ! 0x10 sets double height through the print-mode byte. fontNormal and fontDouble use GS
     * ! instead, where 0x11 doubles width and height and 0x00 restores normal size.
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
    public static byte[] feedLines(byte num){
        return new byte[]{0x1B,0x64,num};
    }

    /** 走纸 4 行，打印结束 */
    public static byte[] endPrint() {
        return new byte[]{0x1B, 0x64, 0x04};
    }

    public static byte[] feedFiveLines() {
        return new byte[]{0x1B, 0x64, 0x05};
    }

    /** 走纸 3 行后半切 */
    public static byte[] feedThreeLinesAndCut() {
        // Feed and cut in one array: ESC d 3, then GS V 1 for a partial cut.
        return new byte[]{0x1B, 0x64, 0x03, 0x1D, 0x56, 0x01};
    }

    /** 走纸 5 行后半切 */
    public static byte[] feedFiveLinesAndCut() {
        return new byte[]{0x1B, 0x64, 0x05, 0x1D, 0x56, 0x01};
    }

    /** 黑底白字 */
    public static byte[] enableReverseMode() {
        return new byte[]{0x1D, 0x42, 0x01};
    }

    public static byte[] disableReverseMode() {
        return new byte[]{0x1D, 0x42, 0x00};
    }

    /** 全切 */
    public static byte[] cutPaper() {
        return new byte[]{0x1D, 0x56, 0x00};
    }

    /** 半切 */
    public static byte[] cutPaperPartial() {
        return new byte[]{0x1D, 0x56, 0x01};
    }

    public static byte[] singleByte(byte value) {
        return new byte[]{value};
    }

    /**
     * 把图片缩放到 width 像素宽，转为黑白光栅位图指令（GS v 0）
     */
    public static byte[] bitmapToBytes(Bitmap bitmap, int width) {
        Bitmap scaled = scale(bitmap, width);
        return raster(scaled, 0, scaled.getHeight());
    }

    /**
     * 同 bitmapToBytes，但按每 24 行分成多条指令，便于分批发送
     */
    public static ArrayList<byte[]> bitmapToRows(Bitmap bitmap, int width) {
        Bitmap scaled = scale(bitmap, width);
        ArrayList<byte[]> rows = new ArrayList<>();
        // Bands hold at most 24 rows, so a 50-row image gives bands of 24, 24 and 2.
        for (int top = 0; top < scaled.getHeight(); top += 24) {
            rows.add(raster(scaled, top, Math.min(24, scaled.getHeight() - top)));
        }
        return rows;
    }

    private static Bitmap scale(Bitmap bitmap, int width) {
        // A zero or negative width, or a width that already matches, returns the input bitmap
        // itself, not a copy.
        if (width <= 0 || bitmap.getWidth() == width) return bitmap;
        // Keeps the aspect ratio: 600x300 scaled to 384 gives round(300 * 0.64) = 192 rows, and at
        // least one row is always kept.
        int height = Math.max(1, Math.round(bitmap.getHeight() * (width / (float) bitmap.getWidth())));
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 从 top 起 rows 行：亮度低于一半的像素打黑点
     */
    private static byte[] raster(Bitmap bitmap, int top, int rows) {
        int width = bitmap.getWidth();
        // Rounds up so a partial byte holds the last pixels: width 385 gives 49 bytes, and the
        // seven padding bits stay 0, printing white.
        int bytesPerRow = (width + 7) / 8;
        byte[] data = new byte[8 + bytesPerRow * rows];
        data[0] = 0x1D;
        data[1] = 0x76;
        data[2] = 0x30;
        data[3] = 0x00;
        // Width in bytes and row count go out as 16-bit little-endian pairs.
        data[4] = (byte) (bytesPerRow & 0xFF);
        data[5] = (byte) ((bytesPerRow >> 8) & 0xFF);
        data[6] = (byte) (rows & 0xFF);
        data[7] = (byte) ((rows >> 8) & 0xFF);
        int index = 8;
        for (int y = top; y < top + rows; y++) {
            for (int xByte = 0; xByte < bytesPerRow; xByte++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int x = xByte * 8 + bit;
                    if (x < width) {
                        int pixel = bitmap.getPixel(x, y);
                        // Weighted luminance 0.299/0.587/0.114 in integer form; (100, 100, 100)
                        // gives 100, which counts as dark.
                        int gray = (Color.red(pixel) * 299 + Color.green(pixel) * 587 + Color.blue(pixel) * 114) / 1000;
                        // Pixels with alpha at most 127 count as white whatever their colour.
                        boolean dark = Color.alpha(pixel) > 127 && gray < 128;
                        // The leftmost pixel goes in the high bit: bit 0 sets 0x80 and bit 7 sets
                        // 0x01.
                        if (dark) value |= 0x80 >> bit;
                    }
                }
                data[index++] = (byte) value;
            }
        }
        return data;
    }
}
