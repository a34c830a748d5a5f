/*
 * Parcelable record for one promoted app: an id, a display name, an icon address and a link
 * address, so a list of them can travel in an Intent extra. The Parcel constructor and
 * writeToParcel must keep the same field order (id, name, icon, link), because Parcel values are
 * read back by position.
 */
package com.brasaza.cards.images;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreAppPOJO implements Parcelable{
    public int id;
    public String ic_url;
    public String name;
    public String ic_appicon;

    public MoreAppPOJO(int id, String name,String ic_appicon,String ic_url){

        this.ic_url = ic_url;
        this.name = name;
        this.ic_appicon = ic_appicon;
        this.id = id;
    }

    /**
     * Reads in exactly the order writeToParcel writes; reordering either side shifts every string
     * into the wrong field.
     */
    public MoreAppPOJO(Parcel in) {
        id = in.readInt();
        name = in.readString();
        ic_appicon = in.readString();
        ic_url = in.readString();
    }

    /**
     * Parcelable requires this to rebuild single objects and typed arrays from a Parcel.
     */
    public static final Creator<MoreAppPOJO> CREATOR = new Creator<MoreAppPOJO>() {
        @Override
        public MoreAppPOJO createFromParcel(Parcel in) {
            return new MoreAppPOJO(in);
        }

        @Override
        public MoreAppPOJO[] newArray(int size) {
            return new MoreAppPOJO[size];
        }
    };

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.ic_appicon);
        dest.writeString(this.ic_url);
    }

    /**
     * Zero means no file descriptors are written.
     */
    public int describeContents() {
        return 0;
    }



    public int getId() {
        return id;
    }

    public String getIc_url() {
        return ic_url;
    }

    public String getIc_appIcon() {
        return ic_appicon;
    }

    public String getName() {
        return name;
    }

    public void setIc_url(String ic_url) {
        this.ic_url = ic_url;
    }

    public void setIc_appIcon(String ic_appIcon) {
        this.ic_appicon = ic_appIcon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public MoreAppPOJO[] newArray(int size) {
        return new MoreAppPOJO[size];
    }


}
