/*
 * Holds a label and two int values for one crop option, where defaul is an icon resource id stored
 * beside select. The constructor takes defaul before select, which is the reverse of the field
 * order.
 */
package com.rendarel.model.bean;

// 底部裁剪图片的bean
public class ImageCropBean {
    private String text;
    private int select;
    private int defaul;        // 图标资源id

    public ImageCropBean(String text, int defaul, int select) {
        this.text = text;
        this.select = select;
        this.defaul = defaul;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setSelect(int select) {
        this.select = select;
    }

    public void setDefaul(int defaul) {
        this.defaul = defaul;
    }

    public int getSelect() {
        return select;
    }

    public int getDefaul() {
        return defaul;
    }
}
