/*
 * Holds one more-apps entry (id, name, icon and link) and makes it Parcelable so lists of entries
 * can travel in intent extras. writeToParcel and the Parcel constructor must use the same field
 * order, id, name, ic_appicon, ic_url, because a Parcel is read back in the order it was written.
 * Reordering one side without the other would assign the strings to the wrong fields.
 */
package com.brasaza.cards;

import android.os.Parcel;
import android.os.Parcelable;

public class MoreAppPOJO implements Parcelable {
    public int id;
    public String name;
    public String ic_url;
    public String ic_appicon;
    /**
     * The parameter order is id, name, icon, link, the same as the parcel order.
     */
    public MoreAppPOJO(int id,String name,String ic_appicon, String ic_url) {

        this.ic_url =ic_url ;
        this.name =name ;
        this.ic_appicon=ic_appicon;
        this.id =id ;
    }

    public MoreAppPOJO(Parcel in) {
        this.id = in.readInt();
        this.name= in.readString();
        this.ic_appicon=in.readString();
        this.ic_url=in.readString();

    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(ic_appicon);
        dest.writeString(ic_url);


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

    public void setIc_appIcon(String ic_appicon) {
        this.ic_appicon = ic_appicon;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * An instance-level array allocator; Android unparcels through CREATOR's newArray, not this
     * one.
     */
    public MoreAppPOJO[] newArray(int size) {
        return new MoreAppPOJO[size];
    }

    /**
     * Android uses CREATOR to rebuild entries, for example from getParcelableArrayList.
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
}
