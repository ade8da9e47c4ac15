/*
 * Describes one scene: its id, display name, icon, sort order, family and room, an extend string,
 * and the list of device items it holds. BLSSceneListData and BLSSceneAddOrUpdateParam embed it
 * and parcel it through its own writeToParcel and CREATOR. A Parcel stores values by position
 * without names, so the write and read methods must keep the same field order.
 */
package cn.com.broadlink.blsfamily.bean.scene;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class BLSSceneInfo implements Parcelable {
    private String sceneId;
    private String friendlyName;
    private String icon;
    private int order;
    private String familyId;
    private String roomId;
    private String extend;
    private List<BLSSceneDevItemInfo> scenedev;

    /**
     * The device list starts empty so a new scene can be filled through getScenedev().add(...)
     * without a null check.
     */
    public BLSSceneInfo() {
        this.scenedev = new ArrayList<>();
    }

    public String getSceneId() {
        return this.sceneId;
    }

    public void setSceneId(String sceneId) {
        this.sceneId = sceneId;
    }

    public String getFriendlyName() {
        return this.friendlyName;
    }

    public void setFriendlyName(String friendlyName) {
        this.friendlyName = friendlyName;
    }

    public String getIcon() {
        return this.icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getOrder() {
        return this.order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public String getFamilyId() {
        return this.familyId;
    }

    public void setFamilyId(String familyId) {
        this.familyId = familyId;
    }

    public String getRoomId() {
        return this.roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getExtend() {
        return this.extend;
    }

    public void setExtend(String extend) {
        this.extend = extend;
    }

    public List<BLSSceneDevItemInfo> getScenedev() {
        // Returns the held list itself, so changes made through it show up in this scene and in
        // what writeToParcel writes later.
        return this.scenedev;
    }

    public void setScenedev(List<BLSSceneDevItemInfo> scenedev) {
        this.scenedev = scenedev;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sceneId);
        dest.writeString(this.friendlyName);
        dest.writeString(this.icon);
        dest.writeInt(this.order);
        dest.writeString(this.familyId);
        dest.writeString(this.roomId);
        dest.writeString(this.extend);
        dest.writeTypedList(this.scenedev);
    }

    /**
     * Reads in exactly the order writeToParcel wrote; swapping two reads would shift every later
     * value, and reading the int out of place would turn string data into the order.
     */
    protected BLSSceneInfo(Parcel in) {
        this.sceneId = in.readString();
        this.friendlyName = in.readString();
        this.icon = in.readString();
        this.order = in.readInt();
        this.familyId = in.readString();
        this.roomId = in.readString();
        this.extend = in.readString();
        this.scenedev = in.createTypedArrayList(BLSSceneDevItemInfo.CREATOR);
    }

    public static final Creator<BLSSceneInfo> CREATOR = new Creator<BLSSceneInfo>() {
        @Override
        public BLSSceneInfo createFromParcel(Parcel source) {
            return new BLSSceneInfo(source);
        }

        @Override
        public BLSSceneInfo[] newArray(int size) {
            return new BLSSceneInfo[size];
        }
    };
}
