/*
 * Renders bitmaps onto one shared white RGB_565 canvas and converts the drawn area into a single
 * ESC/POS GS v 0 raster command. printBitmap calls initCanvas, which sizes the canvas to the image
 * width and resets height. It then has drawBitmap paint the image at the origin and raise height
 * to the lowest drawn edge. toRasterBytes packs getTotalHeight() rows, eight pixels per byte, and
 * recycles the canvas bitmap, so initCanvas must run again before the next print. All state sits
 * in the one instance, so every print job shares it.
 */
package printer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class BitmapPrinter {
    //画布对象
    public Canvas canvas = null;
    //画笔对象
    public Paint paint = null;
    //图片对象
    public Bitmap bitmap = null;
    //每行点数
    public int width;
    //当前位置
    public float height = 0;
    /**
     * Created eagerly; getInstance always hands back this one object.
     */
    private static BitmapPrinter instance = new BitmapPrinter();

    public byte[] lineBuffer = null;

    public static BitmapPrinter getInstance() {
        return instance;
    }

    private BitmapPrinter() {

    }

    //绘制Bitmap并更新当前高度，绘制后回收该Bitmap
    public void drawBitmap(float x, float y, Bitmap bitmapAdd) {
        try {
            // Any failure, including a null canvas before initCanvas has run, is caught and
            // printed. The finally block still recycles bitmapAdd, so callers must not use it
            // afterwards.
            canvas.drawBitmap(bitmapAdd, x, y, null);
            if (height < bitmapAdd.getHeight() + y) {
                height = y + bitmapAdd.getHeight();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bitmapAdd != null) {
                bitmapAdd.recycle();
            }
        }
    }

    //返回总高度
    public int getTotalHeight() {
        // Adds a 20-row bottom margin, so content ending at row 300 gives 320.
        return ((int) height) + 20;
    }

    //打印整张图片
    public void printBitmap(Bitmap bitmap) {

        if (bitmap != null) {
            initCanvas(bitmap.getWidth());
        }
        if (this.paint == null) {
            initPaint();
        }

        if (bitmap != null) {
            drawBitmap(0, 0, bitmap);
        }
    }

    //初始化画布
    public void initCanvas(int width) {
        this.bitmap = Bitmap.createBitmap(width, width * 10, Bitmap.Config.RGB_565);
        canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        this.width = width;
        this.height = 0;
        this.lineBuffer = new byte[width / 8];
    }

    //初始化画笔
    public void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
    }


    //生成 print_data用于发送给打印机
    public byte[] toRasterBytes() {
        // Example: width 384 gives 48 bytes per row; with 320 rows the array holds 48 * 320 + 8 =
        // 15368 bytes, and header bytes 6 and 7 are 64 and 1.
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, getTotalHeight());
        int printDataIdex;
        //每行字节数
        int data_len = width / 8;
        //8字节光栅位图指令头 + 位图数据
        byte[] print_data = new byte[data_len * getTotalHeight() + 8];
        print_data[0] = 0x1D;
        print_data[1] = 0x76;
        print_data[2] = 0x30;
        print_data[3] = 0x00;
        print_data[4] = (byte) (data_len % 256);
        print_data[5] = 0x00;
        print_data[6] = (byte) (getTotalHeight() % 256);
        print_data[7] = (byte) (getTotalHeight() / 256);
        // Starts at the last header byte because the copy loop pre-increments before each write.
        printDataIdex = 7;
        for (int j = 0; j < getTotalHeight(); j++) {
            for (int i = 0; i < width / 8; i++) {
                lineBuffer[i] = (byte) (bitMapToBits(i * 8, j, croppedBitmap));
            }
            for (int i = 0; i < width / 8; i++) {
                print_data[++printDataIdex] = lineBuffer[i];
            }
        }
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        return print_data;
    }

    //将bitmap 指定位置的 8个像素点返回为 0x01则为打印一个像素点 0x00则为不打印
    private int bitMapToBits(int x, int y, Bitmap bitmap) {
        int result = 0;
        // Any pixel not exactly white prints, with the leftmost pixel in the high bit: if only x
        // and x+7 are dark, the result is 128 + 1 = 129.
        result = (bitmap.getPixel(x + 0, y) == Color.WHITE ? 0x00 : 0x01) * 128
                + (bitmap.getPixel(x + 1, y) == Color.WHITE ? 0x00 : 0x01) * 64
                + (bitmap.getPixel(x + 2, y) == Color.WHITE ? 0x00 : 0x01) * 32
                + (bitmap.getPixel(x + 3, y) == Color.WHITE ? 0x00 : 0x01) * 16
                + (bitmap.getPixel(x + 4, y) == Color.WHITE ? 0x00 : 0x01) * 8
                + (bitmap.getPixel(x + 5, y) == Color.WHITE ? 0x00 : 0x01) * 4
                + (bitmap.getPixel(x + 6, y) == Color.WHITE ? 0x00 : 0x01) * 2
                + (bitmap.getPixel(x + 7, y) == Color.WHITE ? 0x00 : 0x01);
        return result;
    }
}
