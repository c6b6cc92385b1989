/*
 * Plain holder for one parsed layout: its id, slot count and point text; layoutId has a setter but
 * no getter here.
 */
package com.rendarel.component.jigsaw;

public class TemplateEntity {

    private int layoutId; // 布局id
    private int slotCount; // 图片槽数
    private String points; // 各图片框的坐标

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public int getSlotCount() {
        return slotCount;
    }

    public void setSlotCount(int slotCount) {
        this.slotCount = slotCount;
    }

    public String getPoints() {
        return points;
    }

    public void setPoints(String points) {
        this.points = points;
    }
}
