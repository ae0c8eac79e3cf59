package consult;

/**
 * 问诊聊天页的订单详情载入器。聊天页只持有它的引用；订单详情由聊天页按订单号载入并打开
 * （OnlineMessageActivity.openReceptionDetail）。
 */
public class OrderDetailLoader {
}
