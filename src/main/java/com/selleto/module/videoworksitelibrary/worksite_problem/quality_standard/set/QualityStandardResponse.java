/*
 * Models the list response for quality standards and each standard row. Each row serves as the
 * Gson target for the server reply, as an xUtils database row in table QAlist, and as a
 * Parcelable. Only the @Expose fields go into the batch-update JSON that the presenter builds.
 */
package com.selleto.module.videoworksitelibrary.worksite_problem.quality_standard.set;

import android.os.Parcel;
import android.os.Parcelable;

import com.selleto.lib.common.http.BaseResponse;
import com.google.gson.annotations.Expose;

import java.util.List;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

public class QualityStandardResponse extends BaseResponse {

    public List<DatasBean> datas;

    @Table(name = "QAlist")
    public static class DatasBean implements Parcelable {
        @Column(autoGen = true, isId = true, name = "qaId")
        public int qaId;//数据库主键
        @Expose
        @Column(name = "id")
        public int Id;
        @Expose
        @Column(name = "UserId")
        public int UserId;
        @Expose
        @Column(name = "Intro")
        public String Intro;
        @Expose
        @Column(name = "Fine")
        public int Fine;
        @Expose
        @Column(name = "TypeId")
        public int TypeId;
        @Column(name = "getUserId")
        public int getUserId;

        /**
         * Neither a column nor exposed to Gson; only the parcel carries it.
         */
        public boolean check;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The Parcel constructor reads these back in exactly this order, so a new field must
            // be added at the same position in both places.
            dest.writeInt(this.Id);
            dest.writeInt(this.UserId);
            dest.writeString(this.Intro);
            dest.writeInt(this.Fine);
            dest.writeInt(this.TypeId);
            dest.writeInt(this.getUserId);
            dest.writeByte(this.check ? (byte) 1 : (byte) 0);
        }

        public DatasBean() {
        }

        protected DatasBean(Parcel in) {
            this.Id = in.readInt();
            this.UserId = in.readInt();
            this.Intro = in.readString();
            this.Fine = in.readInt();
            this.TypeId = in.readInt();
            this.getUserId = in.readInt();
            this.check = in.readByte() != 0;
        }

        public static final Parcelable.Creator<DatasBean> CREATOR = new Parcelable.Creator<DatasBean>() {
            @Override
            public DatasBean createFromParcel(Parcel source) {
                return new DatasBean(source);
            }

            @Override
            public DatasBean[] newArray(int size) {
                return new DatasBean[size];
            }
        };

        @Override
        public boolean equals(Object o) {
            // Two beans are equal when their server Id matches, whatever their Intro or Fine, so
            // List lookups such as contains find a row by Id.
            return ((DatasBean) o).Id == this.Id;
        }
    }
}
