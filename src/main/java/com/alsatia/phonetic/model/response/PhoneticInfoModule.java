/*
 * Parcelable module entry of two strings and a selected flag; only the flag can change after
 * creation, through setSelected. The parcel constructor and writeToParcel must keep the same field
 * order. CREATOR is what Android uses to rebuild entries from a parcel.
 */
package com.alsatia.phonetic.model.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * @Description 音标库中的单个模块
 */
public class PhoneticInfoModule implements Parcelable {

    // 模块类型，如 P_PhoneticSymbol
    private String moduleType;
    // 模块名称
    private String moduleName;
    // 是否为当前选中的模块（侧滑目录中高亮）
    private boolean selected;

    /**
     * Read order matches the writes: type, name, then the selected flag as a byte.
     */
    protected PhoneticInfoModule(Parcel in) {
        moduleType = in.readString();
        moduleName = in.readString();
        selected = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(moduleType);
        dest.writeString(moduleName);
        // Written as one byte, 1 or 0; the reader takes any non-zero byte as true.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcel framework looks for a public static field with exactly this name.
     */
    public static final Creator<PhoneticInfoModule> CREATOR = new Creator<PhoneticInfoModule>() {
        @Override
        public PhoneticInfoModule createFromParcel(Parcel in) {
            return new PhoneticInfoModule(in);
        }

        @Override
        public PhoneticInfoModule[] newArray(int size) {
            return new PhoneticInfoModule[size];
        }
    };

    public String getModuleType() {
        return moduleType;
    }

    public String getModuleName() {
        return moduleName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
