/*
 * Builds a printer command stream in an in-memory byte buffer and returns it as one byte array.
 * Each public call appends command bytes from EscCommands or encoded text, so bytes come out in
 * call order. beginJob opens the buffer with the printer init command, and takeBytes returns the
 * bytes and drops the buffer. The next write then starts a fresh job with a new init command.
 * Images from resources, drawables, files or bitmaps are first shrunk to the subclass's
 * getMaxImageWidth and then encoded with the width field. Subclasses supply the line width, dash
 * count and maximum image width for a given printer.
 */
package printer.receipt;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.lang.Character.UnicodeBlock;
import java.util.ArrayList;
import printer.EscCommands;

public abstract class PrintBuilder {

    /**
     * Upper bound for width. The constructor also uses it when its argument is out of range, while
     * setWidth accepts only 1..255.
     */
    public static final int DEFAULT_WIDTH = 255;

    /**
     * Pixel width passed to EscCommands when bitmaps are encoded, kept in 1..DEFAULT_WIDTH by both
     * the constructor and setWidth. Image scaling uses getMaxImageWidth instead.
     */
    private int width;
    /**
     * Pending command bytes for the current job. It is null after takeBytes until the next write
     * recreates it through reset and beginJob.
     */
    private ByteArrayOutputStream buffer;
    /**
     * Default text encoding for printText, printLeftRight and printThreeColumns.
     */
    private static final String CHARSET="gb2312";

    /**
     * 取得打印机每行字符数
     * @return 字符数
     */
    public abstract int getLineWidth(int letterWidth);

    /**
     * 取得虚线的数量
     * @return 虚线的数量
     */
    public abstract int getDashCount();

    /**
     * 取得图片大小
     * @return 指定打印机最大打印图片宽度 (Pixels)
     */
    public abstract int getMaxImageWidth();

    /**
     * @param resources
     *            资源
     * @param id
     *            图片ID
     * @param maxWidth
     *            最大合理宽度，如果指定了，则在解析之前进行压缩
     * @return 获取到的图片资源，如果图片宽度大于指定宽度，则进行按比例缩小，如果文件获取失败，则返回null
     */
    private Bitmap loadScaledResource(Resources resources, int id, int maxWidth) {
        // A null Resources yields null instead of reaching the decoder.
        if (resources == null) {
            return null;
        }
        // 图片的一些数据
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass fills only outWidth and outHeight, so an oversized image is measured
        // without allocating its pixels.
        options.inJustDecodeBounds = true;
        // 获取了个数据看看大小，但不加载到内存
        BitmapFactory.decodeResource(resources, id, options);
        // Cleared before the second decode so that pass returns real pixel data.
        options.inJustDecodeBounds = false;
        // Integer subsampling during decode cuts memory toward the target. For example, width 1000
        // and maxWidth 384 give floor(2.6) = 2, so roughly every second pixel is read. A ratio of
        // 1 leaves inSampleSize at its default.
        if (maxWidth > 0) {
            int width = options.outWidth;
            if (width > maxWidth) {
                int ratio = (int) Math.floor(((double) width) / maxWidth);
                if (ratio > 1) {
                    options.inSampleSize = ratio;
                }
            }
        }
        try {
            // 再读取一次，这次应该有数据了吧
            Bitmap bitmap = BitmapFactory.decodeResource(resources, id,
                    options);
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            // Subsampling only reaches an integer fraction, so a matrix scale finishes the job.
            // About 500 pixels scaled by 384/500 gives 384, and the height uses the same ratio to
            // keep the aspect.
            if (maxWidth > 0 && bitmapWidth > maxWidth) {
                float ratio = ((float) maxWidth / bitmapWidth);
                Matrix matrix = new Matrix();
                matrix.postScale(ratio, ratio);
                Bitmap tmpBitmap = Bitmap.createBitmap(bitmap, 0, 0,
                        bitmapWidth, bitmapHeight, matrix, true);
                // The oversize source is recycled at once, so two full bitmaps are not kept alive.
                bitmap.recycle();
                bitmap = tmpBitmap;
            }
            return bitmap;
        } catch (OutOfMemoryError e) {
            // Running out of memory while decoding or scaling returns null, which every caller
            // treats as nothing to print.
            return null;
        }
    }

    /**
     * @param bitmap
     *            图片
     * @param maxWidth
     *            最大长度
     * @return 获取到的图片资源，如果图片宽度大于指定宽度，则进行按比例缩小，如果文件获取失败，则返回null
     */
    private Bitmap scaleBitmap(Bitmap bitmap, int maxWidth) {
        // Missing or zero-sized bitmaps give null, so callers skip encoding.
        if (bitmap == null || bitmap.getWidth() <= 0 || bitmap.getHeight() <= 0) {
            return null;
        }
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Ratio stays 1 when maxWidth is 0 or the bitmap already fits, so only wider images
            // shrink. For example, 768 wide with maxWidth 384 gives 0.5.
            float ratio = 1;
            if (maxWidth > 0 && width > maxWidth) {
                ratio = ((float) maxWidth / width);
            }
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            // At ratio 1 an immutable bitmap comes back as the same instance. The caller's bitmap
            // is not recycled here.
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix,
                    true);
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * 将Drawable转换为Bitmap，并按指定宽度等比例缩放
     * @param drawable
     *            图片对象
     * @param maxWidth
     *            0则不缩放
     * @return 获取到的图片资源，如果图片宽度大于指定宽度，则进行按比例缩小，如果文件获取失败，则返回null
     */
    private Bitmap drawableToScaledBitmap(Drawable drawable, int maxWidth) {
        // Drawables without an intrinsic size cannot be rasterised here and give null.
        if (drawable == null || drawable.getIntrinsicWidth() <= 0
                || drawable.getIntrinsicHeight() <= 0) {
            return null;
        }
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // Non-opaque drawables get ARGB_8888 to keep alpha. Opaque ones use RGB_565, which takes
        // half the bytes per pixel.
        try {
            // 先转成Bitmap
            Bitmap bitmap = Bitmap.createBitmap(width, height,
                    drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                            : Bitmap.Config.RGB_565);
            Canvas canvas = new Canvas(bitmap);
            // Bounds must match the bitmap, otherwise the drawable draws at whatever bounds it had
            // and may not fill the canvas.
            drawable.setBounds(0, 0, width, height);
            drawable.draw(canvas);
            // Same proportional shrink as scaleBitmap. The unscaled raster is recycled once the
            // copy exists.
            if (maxWidth > 0 && width > maxWidth) {
                float ratio = ((float) maxWidth / width);
                Matrix matrix = new Matrix();
                matrix.postScale(ratio, ratio);
                Bitmap tmpBitmap = Bitmap.createBitmap(bitmap, 0, 0, width,
                        height, matrix, true);
                bitmap.recycle();
                bitmap = tmpBitmap;
            }
            return bitmap;
        } catch (OutOfMemoryError e) {
            return null;
        }
    }

    /**
     * @param text
     *            字符串
     * @return 计算字符串显示的长度，单字节长度为1，双字节长度为2
     */
    private int measureWidth(String text) {
        // Sums display columns per UTF-16 char, so "a中" measures 1 + 2 = 3. The column layouts use
        // this for padding.
        int sum = 0;
        for (char ch : text.toCharArray()) {
            sum += isDoubleWidth(ch) ? 2 : 1;
        }
        return sum;
    }

    /**
     * @param ch
     *            判断一个字符是以单字节，还是双字节格式显示
     * @return 双字节返回true
     */
    public static boolean isDoubleWidth(char ch) {
        // Chars in the listed CJK ideograph, CJK punctuation, fullwidth-forms and
        // general-punctuation blocks count as two columns. Everything else, including Latin
        // letters and digits, counts as one.
        UnicodeBlock uniBlock = UnicodeBlock.of(ch);

        return uniBlock == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || uniBlock == UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || uniBlock == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || uniBlock == UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || uniBlock == UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || uniBlock == UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS
                || uniBlock == UnicodeBlock.GENERAL_PUNCTUATION;
    }


    ///////////////////////////////// 酱油分界线 ///////////////////////////////////
    /**
     * 打印小票上的分割线，即一堆"- "
     */
    public void printDashLine() throws IOException {
        // Builds getDashCount copies of "- ", so a count of 16 prints 32 characters. No line feed
        // is appended.
        int dashCount = getDashCount();
        String line = "";
        while (dashCount > 0) {
            line += "- ";
            dashCount--;
        }
        printText(line);
    }

    public void endPrint() throws IOException {
        writeBytes(EscCommands.endPrint());
    }

    /**
     * 重置
     * @throws IOException
     */
    @Deprecated
    public void reset() throws IOException {
        // Starts a fresh buffer holding only the init command, which drops any bytes not yet
        // taken.
        beginJob();
    }

    public void feedThreeLinesAndCut() throws IOException {
        writeBytes(EscCommands.feedThreeLinesAndCut());
    }

    public void feedFiveLinesAndCut() throws IOException {
        writeBytes(EscCommands.feedFiveLinesAndCut());
    }

    public void feedFiveLines() throws IOException {
        writeBytes(EscCommands.feedFiveLines());
    }

    public void enableReverseMode() throws IOException {
        writeBytes(EscCommands.enableReverseMode());
    }

    public void disableReverseMode() throws IOException {
        writeBytes(EscCommands.disableReverseMode());
    }

    /**
     * 走多少行纸
     * @param lines
     *            走纸行数
     */
    public void feedLines(int lines) throws IOException {
        // The count is narrowed to one byte, so values above 127 go out as the same bit pattern in
        // a signed byte. For example, 200 becomes -56 (0xC8), and values above 255 lose their high
        // bits.
        writeBytes(EscCommands.feedLines((byte) lines));
    }

    /**
     * 修改指定打印机最大打印图片宽度 (Pixels),0 < width <= 255
     */
    public void setWidth(int width) {
        // Out-of-range values are ignored and the previous width stays. The constructor instead
        // falls back to DEFAULT_WIDTH.
        if (width > 0 && width <= PrintBuilder.DEFAULT_WIDTH) {
            this.width = width;
        }
    }

    public int getWidth() {
        return width;
    }

    /**
     * 写入一个Byte命令
     * @param value
     *            0 <= value <= 0xff
     */
    public void writeByte(int value) throws IOException {
        // Values outside 0..0xff are dropped without error.
        if (value >= 0 && value <= 0xff) {
            writeBytes(EscCommands.singleByte((byte) value));
        }
    }

    /**
     * 写入原始命令
     * @param data
     *            原始命令
     */
    public void writeBytes(byte[] data) throws IOException {
        // Lazily starts a new job after takeBytes, so the init command is written ahead of the
        // data.
        if (buffer == null) {
            reset();
        }
        buffer.write(data);
    }

    public void cutPaper() throws IOException {
        writeBytes(EscCommands.cutPaper());
    }

    public void cutPaperPartial() throws IOException {
        writeBytes(EscCommands.cutPaperPartial());
    }

    /**
     * 已过时，请用takeBytes()
     * @return 将目的包括打印机初始化后的所有数据全部取出来，重置缓存
     */
    @Deprecated
    public byte[] getBytes() throws IOException {
        return takeBytes();
    }

    /**
     * @return 将目的包括打印机初始化后的所有数据全部取出来，重置缓存
     */
    public byte[] takeBytes() throws IOException {
        // Returns everything since beginJob, including the init command, then closes and drops the
        // buffer. The next write begins a new job with a fresh init command.
        buffer.flush();
        byte[] tmp = buffer.toByteArray();
        buffer.close();
        buffer = null;
        return tmp;
    }

    /**
     * 取出当前缓存指令，等同于takeBytes()，唯一的区别是取完当前指令之后，清空缓存，不重置打印机
     * @throws IOException
     */
    public byte[] drainBytes() throws IOException {
        // Keeps the same stream and only empties it, so the following commands are not preceded by
        // another init command.
        buffer.flush();
        byte[] tmp = buffer.toByteArray();
        buffer.reset();
        return tmp;
    }

    /**
     * @return 编码后图片数据，第一维按一个ArrayList方式存放编码后的图片数据
     */
    public ArrayList<byte[]> encodeResource(Resources resources, int resourceId) {
        // A null Resources, a failed decode or an OutOfMemoryError all surface as null. The bitmap
        // belongs to this call and is recycled after row encoding.
        Bitmap bitmap = loadScaledResource(resources, resourceId,
                getMaxImageWidth());
        if (bitmap == null) {
            return null;
        }
        ArrayList<byte[]> list = EscCommands.bitmapToRows(bitmap, width);
        bitmap.recycle();
        return list;
    }

    /**
     * 对指定Bitmap图片进行数据编码，编码后可以直接用于打印图片
     *
     * @param bitmap
     *            bitmap objects that need to be encoded
     */
    public ArrayList<byte[]> encodeBitmap(Bitmap bitmap) {
        // The input belongs to the caller, so only a scaled copy made here is recycled.
        Bitmap scaled = scaleBitmap(bitmap, getMaxImageWidth());
        if (scaled == null) {
            return null;
        }
        ArrayList<byte[]> list = EscCommands.bitmapToRows(scaled, width);
        if (scaled != bitmap) {
            scaled.recycle();
        }
        return list;
    }

    /**
     * 对指定的Drawable进行编码，编码后可以直接使用打印图片指令进行图片打印
     */
    public ArrayList<byte[]> encodeDrawable(Drawable drawable) {
        // The raster made from the drawable is private to this call and is recycled after
        // encoding.
        Bitmap bitmap = drawableToScaledBitmap(drawable,
                getMaxImageWidth());
        if (bitmap == null) {
            return null;
        }
        ArrayList<byte[]> list = EscCommands.bitmapToRows(bitmap, width);
        bitmap.recycle();
        return list;
    }

    /**
     * 对指定的文件进行编码
     * @param file
     *            文件路径
     */
    public ArrayList<byte[]> encodeFile(String file) {
        // The locals width and height are image dimensions and shadow the printer width field.
        // encodeBitmap later uses the field.
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);
            // 图片的一些数据
            int width = options.outWidth;
            int height = options.outHeight;
            // Non-positive bounds mean the path is missing or is not a decodable image.
            if (width <= 0 || height <= 0) {
                return null;
            }
            options.inJustDecodeBounds = false;
            // The full decode asks for ARGB_8888, and encodeBitmap then shrinks the result to
            // getMaxImageWidth.
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeFile(file, options);
        } catch (OutOfMemoryError e) {
            return null;
        } catch (Exception e) {
            return null;
        }
        return encodeBitmap(bitmap);
    }

    ///////////////////////////////// 酱油分界线///////////////////////////////////

    /**
     * Create the builder, 默认打印机宽度设定为
     * {@link PrintBuilder#DEFAULT_WIDTH}
     */
    public PrintBuilder() throws IOException {
        this(PrintBuilder.DEFAULT_WIDTH);
    }

    /**
     * @param width
     *            printer paper width, 0 < width <= 255, otherwise
     *            {@link PrintBuilder#DEFAULT_WIDTH} is used
     * @throws IOException
     */
    public PrintBuilder(int width) throws IOException {
        // Out-of-range widths fall back to DEFAULT_WIDTH. beginJob then opens the buffer, so a new
        // builder already holds the init command.
        if (width > 0 && width <= PrintBuilder.DEFAULT_WIDTH) {
            this.width = width;
        } else {
            this.width = PrintBuilder.DEFAULT_WIDTH;
        }
        beginJob();
    }

    /**
     * 开始一个打印任务，新建缓存并写入初始化指令
     */
    public void beginJob() throws IOException {
        // The buffer must be assigned before writeBytes. Otherwise writeBytes would see null and
        // call reset, which calls back here without end.
        buffer = new ByteArrayOutputStream();
        writeBytes(EscCommands.initPrinter);
    }

    /**
     * 换行
     */
    public void newLine() throws IOException {
        writeBytes(EscCommands.lineFeed);
    }

    /**
     * 对齐：0 左，1 居中，2 右
     */
    public void setAlign(int align) throws IOException {
        // Only 1 and 2 select centre and right. Every other value, including negatives, selects
        // left.
        writeBytes(align == 1 ? EscCommands.alignCenter : align == 2 ? EscCommands.alignRight : EscCommands.alignLeft);
    }

    public void setAlignCenter() throws IOException {
        setAlign(1);
    }

    public void setBoldOn() throws IOException {
        writeBytes(EscCommands.boldOn);
    }

    public void setBoldOff() throws IOException {
        writeBytes(EscCommands.boldOff);
    }

    /**
     * 字号：0 正常，其他为倍宽倍高
     */
    public void setFontSize(int size) throws IOException {
        // Any non-zero size selects the double-width, double-height command.
        writeBytes(size == 0 ? EscCommands.fontNormal : EscCommands.fontDouble);
    }

    /**
     * 恢复默认样式：不加粗、正常字号、左对齐
     */
    public void resetStyle() throws IOException {
        // Writes three commands in order: bold off, normal size, left alignment.
        setBoldOff();
        setFontSize(0);
        setAlign(0);
    }

    /**
     * 以默认字体显示文本
     * @param s
     *            文本内容
     */
    public void printText(String s) throws IOException {
        printTextWithCharset(s,CHARSET);
    }

    /**
     * 打印出来的字符将使用指定的编码方式进行编码，换成字节流
     * @param s
     *            文本内容
     * @param charset
     *            charset, eg: gb2312, utf-8
     */
    public void printTextWithCharset(String s, String charset) throws IOException {
        // A null string writes nothing. An unknown charset name throws
        // UnsupportedEncodingException, which is an IOException.
        if (s == null) {
            return;
        }
        writeBytes(s.getBytes(charset));
    }

    /**
     * 打印一张Bitmap位图
     * @param bitmap
     *            需要打印的位图
     */
    @Deprecated
    public void printBitmap(Bitmap bitmap) throws IOException {
        // Unlike encodeBitmap, this produces one byte block and appends it straight to the buffer.
        // A null result from EscCommands appends nothing.
        Bitmap scaled = scaleBitmap(bitmap, getMaxImageWidth());
        if (scaled == null) {
            return;
        }
        byte[] data = EscCommands.bitmapToBytes(scaled, width);
        if (scaled != bitmap) {
            scaled.recycle();
        }
        if (data != null) {
            try {
                writeBytes(data);
            } catch (IOException e) {
                throw new IOException(e.getMessage());
            }
        }
    }

    /**
     * 打印指定ID的资源图片
     */
    @Deprecated
    public void printResource(Resources resources, int id) throws IOException {
        // Same scaling as encodeResource, but the encoded block goes into the buffer instead of
        // being returned.
        Bitmap bitmap = loadScaledResource(resources, id, getMaxImageWidth());
        if (bitmap == null) {
            return;
        }
        byte[] data = EscCommands.bitmapToBytes(bitmap, width);
        bitmap.recycle();
        if (data != null) {
            try {
                writeBytes(data);
            } catch (IOException e) {
                throw new IOException(e.getMessage());
            }
        }
    }

    /**
     * 打印Drawable格式的图片
     * @param drawable
     *            Drawable图片对象
     */
    @Deprecated
    public void printDrawable(Drawable drawable) throws IOException {
        // Same raster and scaling as encodeDrawable, with the encoded block appended to the
        // buffer.
        Bitmap bitmap = drawableToScaledBitmap(drawable, getMaxImageWidth());
        if (bitmap == null) {
            return;
        }
        byte[] data = EscCommands.bitmapToBytes(bitmap, width);
        bitmap.recycle();
        if (data != null) {
            try {
                writeBytes(data);
            } catch (IOException e) {
                throw new IOException(e.getMessage());
            }
        }
    }

    /**
     * 打印本地图片文件
     * @param file
     *            文件路径
     */
    @Deprecated
    public void printFile(String file) throws IOException {
        // Same bounds check and decode as encodeFile. A missing or undecodable file, or an
        // OutOfMemoryError, prints nothing.
        Bitmap bitmap = null;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file, options);
            // 图片的一些数据
            int width = options.outWidth;
            int height = options.outHeight;
            if (width <= 0 || height <= 0) {
                return;
            }
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            bitmap = BitmapFactory.decodeFile(file, options);
        } catch (OutOfMemoryError e) {
            return;
        } catch (Exception e) {
            return;
        }
        printBitmap(bitmap);
    }

    /**
     * 左右打印，如 左边 <----->右边
     * @param left
     *            左边
     * @param right
     *            右边
     * @param letterWidth
     *            英文字符宽度
     */
    public void printLeftRight(String left, String right, int letterWidth)
            throws IOException {
        printLeftRightWithCharset(left,right,letterWidth,CHARSET);
    }

    /**
     * 左右打印，如 左边 <----->右边
     * @param left
     *            左边
     * @param right
     *            右边
     * @param letterWidth
     *            英文字符宽度
     */
    public void printLeftRightWithCharset(String left, String right, int letterWidth, String charset)
            throws IOException {
        // Pads between the two parts up to the end of the current line. With lineWidth 32, "Total"
        // (5) and "12.00" (5) get 32 - 10 = 22 spaces. Longer text uses the remainder: width 40
        // gives 32 - 8 = 24 spaces, 64 columns in all.
        int lineWidth = getLineWidth(letterWidth);
        int width = measureWidth(left) + measureWidth(right);
        int space = lineWidth - width % lineWidth;
        String line = left;
        while (space > 0) {
            line += " ";
            --space;
        }
        line += right;
        printTextWithCharset(line, charset);
    }

    /**
     * 三栏横排
     * @throws IOException
     */
    public void printThreeColumns(String left, String mid, String right,
                                  int letterWidth) throws IOException {
        printThreeColumnsWithCharset(left, mid, right, letterWidth, CHARSET);
    }

    /**
     * 三栏横排，左中、中右之间填充相同数量的空格
     * @throws IOException
     */
    public void printThreeColumnsWithCharset(String left, String mid, String right,
                                             String charset) throws IOException {
        // Passes a letter width of 0 when asking getLineWidth for the line's column count.
        printThreeColumnsWithCharset(left, mid, right, 0, charset);
    }

    private void printThreeColumnsWithCharset(String left, String mid, String right,
                                              int letterWidth, String charset) throws IOException {
        // The space left on the line is split evenly. With lineWidth 32 and widths summing to 20,
        // each side gets 6 spaces. An odd remainder such as 11 gives 5 each, one column short of
        // the line.
        int spaceWidth = getLineWidth(letterWidth);
        int width = measureWidth(left) + measureWidth(mid) + measureWidth(right);
        int space = (spaceWidth - width % spaceWidth) / 2;
        String padding = "";
        while (space > 0) {
            padding += " ";
            --space;
        }
        String line = left + padding + mid + padding + right;
        printTextWithCharset(line, charset);
    }
}
