/*
 * Wraps a single scene record for an add-or-update request so it can pass between Android
 * components as a Parcelable.
 */
package cn.com.broadlink.blsfamily.bean.scene;

import android.os.Parcelable;

public class BLSSceneAddOrUpdateParam implements Parcelable {
    private BLSSceneInfo sceneInfo;

    public BLSSceneAddOrUpdateParam() {
    }

    public BLSSceneInfo getSceneInfo() {
        return this.sceneInfo;
    }

    public void setSceneInfo(BLSSceneInfo sceneInfo) {
        this.sceneInfo = sceneInfo;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // writeParcelable stores the record's class name ahead of its fields, so the read side
        // needs a class loader that can see BLSSceneInfo to rebuild it; a null scene is written as
        // a null marker and reads back as null.
        dest.writeParcelable(this.sceneInfo, flags);
    }

    protected BLSSceneAddOrUpdateParam(android.os.Parcel in) {
        this.sceneInfo = in.readParcelable(BLSSceneInfo.class.getClassLoader());
    }

    public static final Creator<BLSSceneAddOrUpdateParam> CREATOR = new Creator<BLSSceneAddOrUpdateParam>() {
        @Override
        public BLSSceneAddOrUpdateParam createFromParcel(android.os.Parcel source) {
            return new BLSSceneAddOrUpdateParam(source);
        }

        @Override
        public BLSSceneAddOrUpdateParam[] newArray(int size) {
            return new BLSSceneAddOrUpdateParam[size];
        }
    };
}
