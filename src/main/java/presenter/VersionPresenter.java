package presenter;

import app.popup2.VersionDetailFragment;
import mvp.BasePresenter2;

// 版本详情Presenter：页面的数据由参数带入，不另外请求
public class VersionPresenter extends BasePresenter2<VersionDetailFragment> {
}
