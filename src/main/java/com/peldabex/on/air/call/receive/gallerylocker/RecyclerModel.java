/*
 * Holds one list item's object id, post type, enable flag and image string through plain getters
 * and setters with no checks, so any string may be null and the flag defaults to false.
 */
package com.peldabex.on.air.call.receive.gallerylocker;

public class RecyclerModel {
    public String getobjectid() {
        return objectid;
    }

    public void setobjectid(String objectid) {
        this.objectid = objectid;
    }

    String objectid;

    public String getposttype() {
        return posttype;
    }

    public void setposttype(String posttype) {
        this.posttype = posttype;
    }

    String posttype;

    /**
     * getbool and setbool read and write the enable field.
     */
    public boolean getbool() {
        return enable;
    }

    public void setbool(boolean enable) {
        this.enable = enable;
    }

    boolean enable;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    String image;

    String price;

}
