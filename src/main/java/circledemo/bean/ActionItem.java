/*
 * Holds a title and an optional icon for one action entry. The constructors take the title and
 * icon directly or as resource ids resolved through the given Context.
 */
package circledemo.bean;

import android.content.Context;
import android.graphics.drawable.Drawable;

public class ActionItem {

  /**
   * 动作标题
   */
  public CharSequence mTitle;
  /**
   * 动作图标
   */
  public Drawable mDrawable;

  public ActionItem(Drawable drawable, CharSequence title) {
    mDrawable = drawable;
    mTitle = title;
  }

  public void setItemTv(CharSequence title) {
    mTitle = title;
  }

  /**
   * Title-only item. The icon stays null, so code that draws it must handle a missing drawable.
   */
  public ActionItem(CharSequence title) {
    mDrawable = null;
    mTitle = title;
  }

  public ActionItem(Context ctx, int titleId, int drawableId) {
    mTitle = ctx.getResources().getText(titleId);
    mDrawable = ctx.getResources().getDrawable(drawableId);
  }

  public ActionItem(Context ctx, CharSequence title, int drawableId) {
    mTitle = title;
    mDrawable = ctx.getResources().getDrawable(drawableId);
  }
}
