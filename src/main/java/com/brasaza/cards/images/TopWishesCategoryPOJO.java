/*
 * Carries a category's id, name and icon URL, and passes them between Android components as a
 * Parcelable that CREATOR rebuilds.
 */
package com.brasaza.cards.images;

import android.os.Parcel;
import android.os.Parcelable;

public class TopWishesCategoryPOJO implements Parcelable{
    public String ic_url;
    public String name;
    public int id;



    /**
     * The parameters come in the order id, name, ic_url, unlike the field declarations; only the
     * names tie each value to its field.
     */
    public TopWishesCategoryPOJO(int id, String name, String ic_url){
        this.ic_url=ic_url;
        this.name=name;
        this.id=id;
    }

    /**
     * Reads id, name and ic_url in the order writeToParcel writes them; a change on one side must
     * be mirrored on the other.
     */
    public TopWishesCategoryPOJO(Parcel in){
        id=in.readInt();
        name=in.readString();
        ic_url=in.readString();


    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {

        parcel.writeInt(id);
        parcel.writeString(name);
        parcel.writeString(ic_url);
    }
    public static final Creator<TopWishesCategoryPOJO> CREATOR = new Creator<TopWishesCategoryPOJO>() {

        @Override
        public TopWishesCategoryPOJO createFromParcel(Parcel parcel) {

            return new TopWishesCategoryPOJO(parcel);
        }

        @Override
        public TopWishesCategoryPOJO[] newArray(int i) {
            return new TopWishesCategoryPOJO[i];
        }
    };

    public int getId() {
        return id;
    }

    public String getIc_url() {
        return ic_url;
    }

    public String getName() {
        return name;
    }

    public void setIc_url(String ic_url) {
        this.ic_url = ic_url;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public TopWishesCategoryPOJO[] newArray(int i) {
        return new TopWishesCategoryPOJO[i];
    }
}
