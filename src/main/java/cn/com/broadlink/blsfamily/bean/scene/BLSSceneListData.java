/*
 * Holds a list of scene records and parcels it as one typed list, with each scene writing and
 * reading its own fields.
 */
package cn.com.broadlink.blsfamily.bean.scene;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BLSSceneListData implements Parcelable {
    private List<BLSSceneInfo> scenes;

    public BLSSceneListData() {
        this.scenes = new ArrayList<>();
    }

    public List<BLSSceneInfo> getScenes() {
        return this.scenes;
    }

    public void setScenes(List<BLSSceneInfo> scenes) {
        this.scenes = scenes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Scenes are written without class names, so every element is read back as a plain
        // BLSSceneInfo through its CREATOR; a null list is written as -1 and reads back as null
        // rather than empty.
        dest.writeTypedList(this.scenes);
    }

    protected BLSSceneListData(Parcel in) {
        this.scenes = in.createTypedArrayList(BLSSceneInfo.CREATOR);
    }

    public static final Creator<BLSSceneListData> CREATOR = new Creator<BLSSceneListData>() {
        @Override
        public BLSSceneListData createFromParcel(Parcel source) {
            return new BLSSceneListData(source);
        }

        @Override
        public BLSSceneListData[] newArray(int size) {
            return new BLSSceneListData[size];
        }
    };
}
