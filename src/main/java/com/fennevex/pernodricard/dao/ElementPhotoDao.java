/*
 * Carries one photo's Base64 text with its group, element, visibility-element and photo ids, and
 * can be passed between Android components as a Parcelable. writeToParcel and the CREATOR's
 * createFromParcel work as a pair and must stay in step, writing and reading the same three
 * strings in the same order.
 */
package com.fennevex.pernodricard.dao;

import android.os.Parcel;
import android.os.Parcelable;

public class ElementPhotoDao implements Parcelable {
    private String base64 = "";
    private String groupId = "";
    private String elementId = "";

    /**
     * These two ids are not written to the Parcel, so a copy rebuilt by CREATOR holds the
     * empty-string defaults for them.
     */
    private String visibilityElementId = "";
    private String elementPhotoId = "";

    public String getVisibilityElementId() {
        return visibilityElementId;
    }

    public void setVisibilityElementId(String visibilityElementId) {
        this.visibilityElementId = visibilityElementId;
    }

    public String getElementPhotoId() {
        return elementPhotoId;
    }

    public void setElementPhotoId(String elementPhotoId) {
        this.elementPhotoId = elementPhotoId;
    }

    public String getBase64() {
        return base64;
    }

    public void setBase64(String base64) {
        this.base64 = base64;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getElementId() {
        return elementId;
    }

    public void setElementId(String elementId) {
        this.elementId = elementId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(base64);
        dest.writeString(groupId);
        dest.writeString(elementId);
    }
    public static final Creator<ElementPhotoDao> CREATOR = new Creator<ElementPhotoDao>()
    {

        // Reads base64, groupId and elementId in the order writeToParcel wrote them; changing
        // either order would put each value into the wrong field. A null written out reads back as
        // null and replaces the empty default.
        @Override
        public ElementPhotoDao createFromParcel(Parcel source)
        {
            ElementPhotoDao w = new ElementPhotoDao();
            w.base64 = source.readString();
            w.groupId = source.readString();
            w.elementId = source.readString();

            return w;
        }

        @Override
        public ElementPhotoDao[] newArray(int size)
        {
            return new ElementPhotoDao[size];
        }
    };

    @Override
    public int describeContents()
    {
        return 0;
    }
}
