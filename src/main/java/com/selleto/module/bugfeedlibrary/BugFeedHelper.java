/*
 * Holds the feedback user id in static state; init must set a positive value before getUserId is
 * called.
 */
package com.selleto.module.bugfeedlibrary;

public class  BugFeedHelper {

    private static int userId;

    public static void  init(int userId){
        BugFeedHelper.userId = userId;
    }

    public static int getUserId(){
        if(userId<=0){
            throw new IllegalArgumentException("invalid userId, "+"检查是已经初始化bug反馈功能");
        }
        return userId;
    }
}
