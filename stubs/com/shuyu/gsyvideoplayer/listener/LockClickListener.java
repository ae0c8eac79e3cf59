// Stand-in for the GSY video player (com.shuyu.gsyvideoplayer), which cannot play here: the lock button.
package com.shuyu.gsyvideoplayer.listener;

import android.view.View;

public interface LockClickListener {

    void onClick(View view, boolean lock);
}
