/*
 * Holds one record of six values, an id, two Double amounts, two integer codes and a text, and
 * passes it between Android components as a Parcelable. The Parcel constructor reads the fields in
 * the order writeToParcel writes them, and CREATOR rebuilds instances from that stream. The
 * no-argument constructor sets every field to zero or an empty string.
 */
package com.brasaza.cards.images;

import android.os.Parcel;
import android.os.Parcelable;

public class TopWishesCategory implements Parcelable{

    public int account_id;
    public Double betrag;
    public Double betrag_effected;
    public int taxType;
    public int tax;
    public String postingText;

    /**
     * Reads must follow writeToParcel exactly; swapping two reads of the same type would mix
     * values silently.
     */
    public TopWishesCategory(Parcel in) {
        account_id = in.readInt();
        betrag = in.readDouble();
        betrag_effected = in.readDouble();
        taxType = in.readInt();
        tax = in.readInt();
        postingText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(account_id);
        // Unboxes the Double, so a null amount set through setBetrag throws NullPointerException
        // here, and the same holds for betrag_effected below.
        dest.writeDouble(betrag);
        dest.writeDouble(betrag_effected);
        dest.writeInt(taxType);
        dest.writeInt(tax);
        dest.writeString(postingText);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TopWishesCategory> CREATOR = new Creator<TopWishesCategory>() {
        @Override
        public TopWishesCategory createFromParcel(Parcel in) {
            return new TopWishesCategory(in);
        }

        @Override
        public TopWishesCategory[] newArray(int size) {
            return new TopWishesCategory[size];
        }
    };

    public TopWishesCategory() {
        account_id = 0;
        betrag = 0.0;
        betrag_effected = 0.0;
        taxType = 0;
        tax = 0;
        postingText="";
    }

    public int getAccount_id() {
        return account_id;
    }

    public void setAccount_id(int account_id) {
        this.account_id = account_id;
    }

    public Double getBetrag() {
        return betrag;
    }

    public void setBetrag(Double betrag) {
        this.betrag = betrag;
    }

    public Double getBetrag_effected() {
        return betrag_effected;
    }

    public void setBetrag_effected(Double betrag_effected) {
        this.betrag_effected = betrag_effected;
    }

    public int getTaxType() {
        return taxType;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
    }

    public int getTax() {
        return tax;
    }

    public void setTax(int tax) {
        this.tax = tax;
    }

    public String getPostingText() {
        return postingText;
    }

    public void setPostingText(String postingText) {
        this.postingText = postingText;
    }
}
