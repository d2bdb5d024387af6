/*
 * Holds one process-wide user id, which init must set before getUserId is read.
 */
package com.selleto.module.addworksite;

public class AddWorksiteHelper {
    //配置接口
                private static int userId = -1;
    public static void init(int id){
        userId = id;
    }

    /**
     * Throws for the default of -1 and for any id of zero or below, so reading before init fails
     * at once.
     */
    public static int getUserId() {
        if (userId<=0)
            throw new IllegalArgumentException("invalid userId, 检查是否初始化添加工地功能");
        return userId;
    }
}
