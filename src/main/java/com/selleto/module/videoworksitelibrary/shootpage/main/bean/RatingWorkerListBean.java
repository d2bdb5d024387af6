/*
 * Parcelable data holder for one rated worker: eleven fields with plain getters and setters. Every
 * field is written to a Parcel in one fixed order and read back in that same order by the
 * protected constructor, which CREATOR uses to rebuild instances. None of the accessors validate
 * or transform values.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class RatingWorkerListBean implements Parcelable {

    private String Key;
    private int UserId;
    private String UserNickName;
    private String RoleName;
    private String UserImg;
    private String JJName;
    private int CompleteTotal;
    private int ComplaintTotal;
    private int ProblemTotal;
    /**
     * Grade and Remarks are declared last and are also written and read last in the Parcel
     * sequence.
     */
    private int Grade;
    private String Remarks;

    public int getGrade() {
        return Grade;
    }

    public void setGrade(int grade) {
        Grade = grade;
    }

    public String getRemarks() {
        return Remarks;
    }

    /**
     * setRemark writes the Remarks field that getRemarks returns.
     */
    public void setRemark(String remark) {
        Remarks = remark;
    }

    public String getKey() {
        return Key;
    }

    public void setKey(String Key) {
        this.Key = Key;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public String getUserNickName() {
        return UserNickName;
    }

    public void setUserNickName(String UserNickName) {
        this.UserNickName = UserNickName;
    }

    public String getRoleName() {
        return RoleName;
    }

    public void setRoleName(String RoleName) {
        this.RoleName = RoleName;
    }

    public String getUserImg() {
        return UserImg;
    }

    public void setUserImg(String UserImg) {
        this.UserImg = UserImg;
    }

    public String getJJName() {
        return JJName;
    }

    public void setJJName(String JJName) {
        this.JJName = JJName;
    }

    public int getCompleteTotal() {
        return CompleteTotal;
    }

    public void setCompleteTotal(int CompleteTotal) {
        this.CompleteTotal = CompleteTotal;
    }

    public int getComplaintTotal() {
        return ComplaintTotal;
    }

    public void setComplaintTotal(int ComplaintTotal) {
        this.ComplaintTotal = ComplaintTotal;
    }

    public int getProblemTotal() {
        return ProblemTotal;
    }

    public void setProblemTotal(int ProblemTotal) {
        this.ProblemTotal = ProblemTotal;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the reads in the Parcel constructor exactly, since a Parcel
        // carries no field names. Example: writing Grade before ProblemTotal without changing the
        // reader would swap their values on the other side.
        dest.writeString(this.Key);
        dest.writeInt(this.UserId);
        dest.writeString(this.UserNickName);
        dest.writeString(this.RoleName);
        dest.writeString(this.UserImg);
        dest.writeString(this.JJName);
        dest.writeInt(this.CompleteTotal);
        dest.writeInt(this.ComplaintTotal);
        dest.writeInt(this.ProblemTotal);
        dest.writeInt(this.Grade);
        dest.writeString(this.Remarks);
    }

    public RatingWorkerListBean() {
    }

    /**
     * Reads fields in the same sequence writeToParcel wrote them: four strings, then a string,
     * then an int, and so on down to Remarks. A new field must go in the same position in both
     * methods.
     */
    protected RatingWorkerListBean(Parcel in) {
        this.Key = in.readString();
        this.UserId = in.readInt();
        this.UserNickName = in.readString();
        this.RoleName = in.readString();
        this.UserImg = in.readString();
        this.JJName = in.readString();
        this.CompleteTotal = in.readInt();
        this.ComplaintTotal = in.readInt();
        this.ProblemTotal = in.readInt();
        this.Grade = in.readInt();
        this.Remarks = in.readString();
    }

    /**
     * newArray only allocates an empty array of the given size, and createFromParcel delegates to
     * the protected constructor.
     */
    public static final Parcelable.Creator<RatingWorkerListBean> CREATOR = new Parcelable.Creator<RatingWorkerListBean>() {
        @Override
        public RatingWorkerListBean createFromParcel(Parcel source) {
            return new RatingWorkerListBean(source);
        }

        @Override
        public RatingWorkerListBean[] newArray(int size) {
            return new RatingWorkerListBean[size];
        }
    };
}
