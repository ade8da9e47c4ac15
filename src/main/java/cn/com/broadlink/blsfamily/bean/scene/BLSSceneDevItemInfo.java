/*
 * Holds one scene device as a Parcelable so it can be passed between Android components.
 * writeToParcel writes endpointId and then content. The Parcel constructor, reached through
 * CREATOR, reads them back in that same order.
 */
package cn.com.broadlink.blsfamily.bean.scene;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One device of a scene and what the scene does with it; parcelled in typed lists by BLSSceneInfo.
 */
public class BLSSceneDevItemInfo implements Parcelable {
    private String endpointId;
    private String content;

    public BLSSceneDevItemInfo() {
    }

    public String getEndpointId() {
        return this.endpointId;
    }

    public void setEndpointId(String endpointId) {
        this.endpointId = endpointId;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor; reversing either side would
        // swap the two values.
        dest.writeString(this.endpointId);
        dest.writeString(this.content);
    }

    /**
     * A null string that was written is read back as null, so unset fields survive the round trip.
     */
    protected BLSSceneDevItemInfo(Parcel in) {
        this.endpointId = in.readString();
        this.content = in.readString();
    }

    /**
     * Android looks up this public static field by the name CREATOR when it unparcels the class.
     */
    public static final Creator<BLSSceneDevItemInfo> CREATOR = new Creator<BLSSceneDevItemInfo>() {
        @Override
        public BLSSceneDevItemInfo createFromParcel(Parcel source) {
            return new BLSSceneDevItemInfo(source);
        }

        @Override
        public BLSSceneDevItemInfo[] newArray(int size) {
            return new BLSSceneDevItemInfo[size];
        }
    };
}
