/*
 * Carries the ids of the scenes to delete as one Parcelable request, starting from an empty list
 * so callers can append ids without a null check.
 */
package cn.com.broadlink.blsfamily.bean.scene;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BLSSceneDeleteParam implements Parcelable {
    private List<BLSSceneIdData> sceneList;

    public BLSSceneDeleteParam() {
        this.sceneList = new ArrayList<>();
    }

    public List<BLSSceneIdData> getSceneList() {
        return this.sceneList;
    }

    public void setSceneList(List<BLSSceneIdData> sceneList) {
        this.sceneList = sceneList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the list length and then each element through its own writeToParcel, with no
        // class names; a null list is written as a length of -1.
        dest.writeTypedList(this.sceneList);
    }

    protected BLSSceneDeleteParam(Parcel in) {
        // Elements are rebuilt with BLSSceneIdData.CREATOR, and a length of -1 gives back null, so
        // a null list round-trips as null rather than as an empty list.
        this.sceneList = in.createTypedArrayList(BLSSceneIdData.CREATOR);
    }

    public static final Creator<BLSSceneDeleteParam> CREATOR = new Creator<BLSSceneDeleteParam>() {
        @Override
        public BLSSceneDeleteParam createFromParcel(Parcel source) {
            return new BLSSceneDeleteParam(source);
        }

        @Override
        public BLSSceneDeleteParam[] newArray(int size) {
            return new BLSSceneDeleteParam[size];
        }
    };
}
