/*
 * Scene info extended with a list of scene device items, carried across Android Parcels by writing
 * the parent's fields first and then the device list.
 */
package cn.com.broadlink.blsfamily.bean.scene;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BLSSceneInfoData extends BLSSceneInfo {

    /**
     * Starts empty rather than null, so a freshly constructed instance can be written to a Parcel
     * without calling the setter first.
     */
    private List<BLSSceneDevItemInfo> scenedev = new ArrayList<>();

    public List<BLSSceneDevItemInfo> getScenedev() {
        return scenedev;
    }

    public void setScenedev(List<BLSSceneDevItemInfo> scenedev) {
        this.scenedev = scenedev;
    }

    public BLSSceneInfoData() {
    }

    protected BLSSceneInfoData(Parcel in) {
        super(in);
        // Reads the list only after super(in) has read the parent's fields, matching the write
        // order in writeToParcel; reading in a different order would misread the stream.
        scenedev = in.createTypedArrayList(BLSSceneDevItemInfo.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(scenedev);
    }

    /**
     * Used by Android to rebuild instances from a Parcel and to allocate typed arrays of them.
     */
    public static final Parcelable.Creator<BLSSceneInfoData> CREATOR = new Parcelable.Creator<BLSSceneInfoData>() {
        @Override
        public BLSSceneInfoData createFromParcel(Parcel in) {
            return new BLSSceneInfoData(in);
        }

        @Override
        public BLSSceneInfoData[] newArray(int size) {
            return new BLSSceneInfoData[size];
        }
    };
}
