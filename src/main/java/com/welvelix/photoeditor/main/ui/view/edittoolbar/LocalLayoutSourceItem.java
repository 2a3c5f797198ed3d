/*
 * Plain data holder for one layout entry, with a getter and setter for each of nine fields whose
 * snake_case names match the JSON keys that LocalLayoutsTypeAdapter writes.
 */
package com.welvelix.photoeditor.main.ui.view.edittoolbar;

public class LocalLayoutSourceItem {
    private String guid;
    private String subt;

    private String nick;
    private String thumb;
    /**
     * Until a setter runs, the int fields read 0, the boolean fields read false and the string
     * fields read null.
     */
    private int pic_count;
    private boolean is_hot;
    private boolean is_lock;
    private boolean is_publish;

    /**
     * Only stored and returned here; this class applies no ordering to items.
     */
    private int my_order;


    public String getGuid() {
        return guid;
    }

    public void setGuid(String guid) {
        this.guid = guid;
    }

    public String getSubt() {
        return subt;
    }

    public void setSubt(String subt) {
        this.subt = subt;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public int getPic_count() {
        return pic_count;
    }

    public void setPic_count(int pic_count) {
        this.pic_count = pic_count;
    }

    public boolean isIs_hot() {
        return is_hot;
    }

    public void setIs_hot(boolean is_hot) {
        this.is_hot = is_hot;
    }

    public boolean isIs_lock() {
        return is_lock;
    }

    public void setIs_lock(boolean is_lock) {
        this.is_lock = is_lock;
    }

    public boolean isIs_publish() {
        return is_publish;
    }

    public void setIs_publish(boolean is_publish) {
        this.is_publish = is_publish;
    }

    public int getMy_order() {
        return my_order;
    }

    public void setMy_order(int my_order) {
        this.my_order = my_order;
    }
}
