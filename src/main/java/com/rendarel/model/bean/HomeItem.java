/*
 * Describes one entry of a home list, typed by HomeType. The five-argument constructor builds a
 * full entry with both texts, an icon and the glow flag. The single-string constructor builds an
 * ad that carries only its parameter, and the two-string constructor builds a card with a name and
 * image. type2 is never set by any constructor and changes only through setType2. Equality and
 * hashing look at the photo field alone.
 */
package com.rendarel.model.bean;

public class HomeItem {

    public enum HomeType{AD, item, card, noll }
    private HomeType type=null;         // 选项的类型
    private HomeType type2=null;        // 选项按键的类型
    private String text = null;         // 顶部选项名字 或 广告的名字
    private String text2 = null;        // 底部选项名字
    private String photo = null;        // 顶部图标地址 或 广告的图片
    private String adOrder = null;      // 广告参数
    private boolean bacg = false;       // 是否显示选项图标背后的光圈背景

    /**
     * Two items are equal when their photo values match, with two nulls counting as a match. Two
     * ads built from the adOrder constructor keep a null photo, so they compare equal whatever
     * their parameters or other texts.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        HomeItem item = (HomeItem) o;
        return photo != null ? photo.equals(item.photo) : item.photo == null;
    }

    /**
     * Hashes photo only, with 0 for null, so it stays consistent with equals.
     */
    @Override
    public int hashCode() {
        return photo != null ? photo.hashCode() : 0;
    }

    public HomeItem(HomeType type, String text, String text2,String photo,boolean bacg){
        this.type = type;
        this.text = text;
        this.text2 = text2;
        this.photo = photo;
        this.bacg = bacg;
    }

    /**
     * Sets only type and adOrder; text, text2, photo and type2 stay null and bacg stays false.
     */
    public HomeItem(String adOrder){
        this.type = HomeType.AD;
        this.adOrder = adOrder;
    }

    public HomeItem(String text,String photo){
        this.type = HomeType.card;
        this.text = text;
        this.photo = photo;
    }
    public HomeType getType() {
        return type;
    }

    public HomeType getType2() {
        return type2;
    }

    public String getText() {
        return text;
    }

    public String getText2() {
        return text2;
    }

    public String getPhoto() {
        return photo;
    }

    public String getAdOrder() {
        return adOrder;
    }

    public void setAdOrder(String adOrder) {
        this.adOrder = adOrder;
    }

    public boolean isBacg() {
        return bacg;
    }

    public void setType(HomeType type) {
        this.type = type;
    }

    public void setType2(HomeType type2) {
        this.type2 = type2;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setText2(String text2) {
        this.text2 = text2;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public void setBacg(boolean bacg) {
        this.bacg = bacg;
    }
}
