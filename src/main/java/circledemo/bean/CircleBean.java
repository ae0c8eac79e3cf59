/*
 * One page of posts plus a total, as a plain bean; list has no default, so it stays null until it
 * is set.
 */
package circledemo.bean;

import java.util.List;

/**
 * 病例圈一页：动态列表与总数
 */
public class CircleBean {

    private List<ListCircleItem> list;
    private int total;

    public List<ListCircleItem> getList() {
        return list;
    }

    public void setList(List<ListCircleItem> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }
}
