/*
 * Holds one scene id as a Parcelable; it is the element type of the delete request's list.
 */
package cn.com.broadlink.blsfamily.bean.scene;

import android.os.Parcel;
import android.os.Parcelable;

public class BLSSceneIdData implements Parcelable {
    private String sceneId;

    public BLSSceneIdData() {
    }

    public String getSceneId() {
        return this.sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is the only field written, so the Parcel constructor reads exactly one string
        // back; a null id is written as a null marker and returns as null rather than an empty
        // string.
        dest.writeString(this.sceneId);
    }

    protected BLSSceneIdData(Parcel in) {
        this.sceneId = in.readString();
    }

    public static final Creator<BLSSceneIdData> CREATOR = new Creator<BLSSceneIdData>() {
        @Override
        public BLSSceneIdData createFromParcel(Parcel source) {
            return new BLSSceneIdData(source);
        }

        @Override
        public BLSSceneIdData[] newArray(int size) {
            return new BLSSceneIdData[size];
        }
    };
}
