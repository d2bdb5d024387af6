/*
 * Plain data holder for a reminder: six fields with getters and setters that pass values through
 * unchanged, with no parsing or range checks.
 */
package com.selleto.module.videoworksitelibrary.shootpage.main.bean;

public class RemindInfoBean {

    private String CountDown;//倒计时提醒
    private String Fine;//罚款
    /**
     * This count is an int, while the other time-related values here are kept as strings.
     */
    private int ConfirmPhotosFolderTime;//等待承接视频
    private String RegulationsDate;//下次工作截止日期
    private String FinishDate;//本次工作完成时间
    private int TypeId;//1已验收外，2已结束，3预开工提醒，4正在等待承接，5首次拍摄，6二次拍摄，7返工拍摄，8补拍，9返单拍摄，10补单拍摄

    public String getCountDown() {
        return CountDown;
    }

    public void setCountDown(String CountDown) {
        this.CountDown = CountDown;
    }

    public String getFine() {
        return Fine;
    }

    public void setFine(String Fine) {
        this.Fine = Fine;
    }

    public int getConfirmPhotosFolderTime() {
        return ConfirmPhotosFolderTime;
    }

    public void setConfirmPhotosFolderTime(int ConfirmPhotosFolderTime) {
        this.ConfirmPhotosFolderTime = ConfirmPhotosFolderTime;
    }

    public String getRegulationsDate() {
        return RegulationsDate;
    }

    public void setRegulationsDate(String RegulationsDate) {
        this.RegulationsDate = RegulationsDate;
    }

    public String getFinishDate() {
        return FinishDate;
    }

    public void setFinishDate(String FinishDate) {
        this.FinishDate = FinishDate;
    }

    /**
     * Returns the raw code with no range check, so a value outside the listed 1 to 10 reaches
     * callers unchanged.
     */
    public int getTypeId() {
        return TypeId;
    }

    public void setTypeId(int TypeId) {
        this.TypeId = TypeId;
    }
}
