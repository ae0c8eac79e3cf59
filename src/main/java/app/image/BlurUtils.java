/*
 * Blurs a bitmap in place with RenderScript's intrinsic Gaussian blur and copies the result back
 * into the same bitmap it was given. If RenderScript throws, it falls back to StackBlur.
 */
package app.image;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RSRuntimeException;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

public class BlurUtils {

  @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
  public static Bitmap blurBitmap(Context context, Bitmap bitmap,
      int radius) throws RSRuntimeException {
    try {
      RenderScript rs = RenderScript.create(context);
      //创建RenderScript所需的两个Allocation
      Allocation input = Allocation
          .createFromBitmap(rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE,
              Allocation.USAGE_SCRIPT);
      // The output allocation copies the input's type, so it has the same size and pixel layout,
      // and copyTo can write straight back into the source bitmap.
      Allocation output = Allocation.createTyped(rs, input.getType());
      //设置模糊算法
      ScriptIntrinsicBlur scriptIntrinsicBlur = ScriptIntrinsicBlur
          .create(rs, Element.U8_4(rs));
      //设置输入Allocation
      scriptIntrinsicBlur.setInput(input);
      //设置模糊系数
      scriptIntrinsicBlur.setRadius(radius);
      //设置输出Allocation
      scriptIntrinsicBlur.forEach(output);
      //把结果复制到原始Bitmap中
      output.copyTo(bitmap);
      //释放资源
      rs.destroy();
      // The caller's own bitmap is returned, so the input is modified rather than copied.
      return bitmap;
    } catch (RSRuntimeException e) {
      // Any RSRuntimeException lands here, including the out-of-range error that setRadius raises
      // outside 0 < radius <= 25 (for example radius 30), and the same bitmap then goes to
      // StackBlur.
      return StackBlur.blur(bitmap, radius, true);
    }
  }
}
