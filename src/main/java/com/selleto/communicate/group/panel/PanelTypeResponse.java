/*
 * Parses the panel type list and makes each PanelType Parcelable, so a chosen set can be passed in
 * a Bundle or Intent. Gson fills id and name from "ClassId" and "ClassName". enabled is not in the
 * reply, so it is false after parsing until the panel or the three-argument constructor sets it.
 */
package com.selleto.communicate.group.panel;

import android.os.Parcel;
import android.os.Parcelable;

import com.selleto.lib.common.http.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel types under one parent type: {"status","msg","datas":[{"ClassId","ClassName"}]}.
 */
public class PanelTypeResponse extends BaseResponse {

    @SerializedName("datas")
    public List<PanelType> types = new ArrayList<>();

    public static class PanelType implements Parcelable {
        @SerializedName("ClassId")
        public int id;
        @SerializedName("ClassName")
        public String name;
        /**
         * Selected in the panel.
         */
        public boolean enabled;

        public PanelType(int id, String name, boolean enabled) {
            this.id = id;
            this.name = name;
            this.enabled = enabled;
        }

        /**
         * Reads the fields in the order writeToParcel wrote them: id, name, then enabled as one
         * byte, where any nonzero byte means true. Changing the order on one side without the
         * other misreads every field after the change.
         */
        protected PanelType(Parcel in) {
            id = in.readInt();
            name = in.readString();
            enabled = in.readByte() != 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeByte((byte) (enabled ? 1 : 0));
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<PanelType> CREATOR = new Creator<PanelType>() {
            @Override
            public PanelType createFromParcel(Parcel in) {
                return new PanelType(in);
            }

            @Override
            public PanelType[] newArray(int size) {
                return new PanelType[size];
            }
        };
    }
}
