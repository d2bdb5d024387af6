/*
 * Carries one nested DatasBean through Android Parcels; DatasBean holds two int totals and a list
 * of DataBean records. The outer class lets BaseResponse write and read its part first, then
 * writes DatasBean with writeParcelable. DatasBean writes its two ints followed by its list, and
 * each DataBean writes fifteen values in a fixed order. Every Parcel constructor reads back in the
 * exact order its writeToParcel used, and the CREATOR fields on all three classes are what the
 * Parcel machinery calls to rebuild them, the innermost items through DataBean.CREATOR.
 */
package com.selleto.customer.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.selleto.lib.common.http.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class IncomeHean extends BaseResponse {

    /**
     * A single object rather than a list; a null here is written by writeParcelable and read back
     * as null.
     */
    private DatasBean datas;

    public DatasBean getDatas() {
        return datas;
    }

    public void setDatas(DatasBean datas) {
        this.datas = datas;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parent first, matching the constructor, which calls super(in) before reading datas.
        super.writeToParcel(dest, flags);
        // writeParcelable records the class name before the contents, so readParcelable can locate
        // DatasBean.CREATOR through the class loader passed in the constructor.
        dest.writeParcelable(this.datas, flags);
    }

    public IncomeHean() {
    }

    protected IncomeHean(Parcel in) {
        super(in);
        this.datas = in.readParcelable(DatasBean.class.getClassLoader());
    }

    /**
     * Looked up by name when an IncomeHean is unparceled; newArray supplies typed arrays of the
     * requested size.
     */
    public static final Parcelable.Creator<IncomeHean> CREATOR = new Parcelable.Creator<IncomeHean>() {
        @Override
        public IncomeHean createFromParcel(Parcel source) {
            return new IncomeHean(source);
        }

        @Override
        public IncomeHean[] newArray(int size) {
            return new IncomeHean[size];
        }
    };

    /**
     * Parceled as SignMoney, FansSum, then the Data list, and read back in that order.
     */
    public static class DatasBean implements Parcelable {
        private int SignMoney;
        private int FansSum;
        private List<DataBean> Data;

        public int getSignMoney() {
            return SignMoney;
        }

        public void setSignMoney(int SignMoney) {
            this.SignMoney = SignMoney;
        }

        public int getFansSum() {
            return FansSum;
        }

        public void setFansSum(int FansSum) {
            this.FansSum = FansSum;
        }

        public List<DataBean> getData() {
            return Data;
        }

        public void setData(List<DataBean> Data) {
            this.Data = Data;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.SignMoney);
            dest.writeInt(this.FansSum);
            // writeList tags each DataBean with its class, which readList then uses with
            // DataBean's class loader to rebuild it.
            dest.writeList(this.Data);
        }

        public DatasBean() {
        }

        protected DatasBean(Parcel in) {
            this.SignMoney = in.readInt();
            this.FansSum = in.readInt();
            // A fresh list is created before readList fills it, so Data is never null after
            // unparceling, even with no records written.
            this.Data = new ArrayList<DataBean>();
            in.readList(this.Data, DataBean.class.getClassLoader());
        }

        /**
         * Creator here is the same Parcelable.Creator type, reachable without qualification
         * because DatasBean implements Parcelable.
         */
        public static final Creator<DatasBean> CREATOR = new Creator<DatasBean>() {
            @Override
            public DatasBean createFromParcel(Parcel source) {
                return new DatasBean(source);
            }

            @Override
            public DatasBean[] newArray(int size) {
                return new DatasBean[size];
            }
        };

        /**
         * One record in Data; all fifteen fields, TypeName included, go through the Parcel.
         */
        public static class DataBean implements Parcelable {

            private int Id;
            private int UserId;
            private int Money;
            private int TypeId;
            private String CreateDate;
            private String DetailsIds;
            private int WagesId;
            private int Total;
            private int JJId;
            private int PhotosFolderId;
            private String Intro;
            private int recordcount;
            private int CustomPrimaryKeyIdentify;
            private boolean IsSetCustomerFields;

            /**
             * Declared last among the fields and also written and read last, as the fifteenth
             * value; what has to match is its position in the write and read order, not its place
             * in the declarations.
             */
            private String TypeName;

            public String getTypeName() {
                return TypeName;
            }

            public void setTypeName(String typeName) {
                TypeName = typeName;
            }

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public int getUserId() {
                return UserId;
            }

            public void setUserId(int UserId) {
                this.UserId = UserId;
            }

            public int getMoney() {
                return Money;
            }

            public void setMoney(int Money) {
                this.Money = Money;
            }

            public int getTypeId() {
                return TypeId;
            }

            public void setTypeId(int TypeId) {
                this.TypeId = TypeId;
            }

            public String getCreateDate() {
                return CreateDate;
            }

            public void setCreateDate(String CreateDate) {
                this.CreateDate = CreateDate;
            }

            public String getDetailsIds() {
                return DetailsIds;
            }

            public void setDetailsIds(String DetailsIds) {
                this.DetailsIds = DetailsIds;
            }

            public int getWagesId() {
                return WagesId;
            }

            public void setWagesId(int WagesId) {
                this.WagesId = WagesId;
            }

            public int getTotal() {
                return Total;
            }

            public void setTotal(int Total) {
                this.Total = Total;
            }

            public int getJJId() {
                return JJId;
            }

            public void setJJId(int JJId) {
                this.JJId = JJId;
            }

            public int getPhotosFolderId() {
                return PhotosFolderId;
            }

            public void setPhotosFolderId(int PhotosFolderId) {
                this.PhotosFolderId = PhotosFolderId;
            }

            public String getIntro() {
                return Intro;
            }

            public void setIntro(String Intro) {
                this.Intro = Intro;
            }

            public int getRecordcount() {
                return recordcount;
            }

            public void setRecordcount(int recordcount) {
                this.recordcount = recordcount;
            }

            public int getCustomPrimaryKeyIdentify() {
                return CustomPrimaryKeyIdentify;
            }

            public void setCustomPrimaryKeyIdentify(int CustomPrimaryKeyIdentify) {
                this.CustomPrimaryKeyIdentify = CustomPrimaryKeyIdentify;
            }

            public boolean isIsSetCustomerFields() {
                return IsSetCustomerFields;
            }

            public void setIsSetCustomerFields(boolean IsSetCustomerFields) {
                this.IsSetCustomerFields = IsSetCustomerFields;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Write order: Id, UserId, Money, TypeId, CreateDate, DetailsIds, WagesId, Total,
             * JJId, PhotosFolderId, Intro, recordcount, CustomPrimaryKeyIdentify,
             * IsSetCustomerFields, TypeName. A field added here needs a read at the same position
             * in the Parcel constructor.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(this.Id);
                dest.writeInt(this.UserId);
                dest.writeInt(this.Money);
                dest.writeInt(this.TypeId);
                dest.writeString(this.CreateDate);
                dest.writeString(this.DetailsIds);
                dest.writeInt(this.WagesId);
                dest.writeInt(this.Total);
                dest.writeInt(this.JJId);
                dest.writeInt(this.PhotosFolderId);
                dest.writeString(this.Intro);
                dest.writeInt(this.recordcount);
                dest.writeInt(this.CustomPrimaryKeyIdentify);
                // The flag travels as one byte: true is written as 1, false as 0.
                dest.writeByte(this.IsSetCustomerFields ? (byte) 1 : (byte) 0);
                dest.writeString(this.TypeName);
            }

            public DataBean() {
            }

            /**
             * Reads the fifteen values in the write order; a string written as null comes back as
             * null.
             */
            protected DataBean(Parcel in) {
                this.Id = in.readInt();
                this.UserId = in.readInt();
                this.Money = in.readInt();
                this.TypeId = in.readInt();
                this.CreateDate = in.readString();
                this.DetailsIds = in.readString();
                this.WagesId = in.readInt();
                this.Total = in.readInt();
                this.JJId = in.readInt();
                this.PhotosFolderId = in.readInt();
                this.Intro = in.readString();
                this.recordcount = in.readInt();
                this.CustomPrimaryKeyIdentify = in.readInt();
                // Any non-zero byte is taken as true, so the 1 written for true gives true and the
                // 0 gives false.
                this.IsSetCustomerFields = in.readByte() != 0;
                this.TypeName = in.readString();
            }

            /**
             * Used by the enclosing list's readList to rebuild each record.
             */
            public static final Creator<DataBean> CREATOR = new Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }
    }
}
