package alraria.ui;

import androidx.fragment.app.Fragment;

/**
 * 店铺信息页二维码入口打开的页面（由 ContainerActivity 按类名创建）；该入口在店铺信息页隐藏，页面无内容
 */
public class PermissionUtil extends Fragment {
}
