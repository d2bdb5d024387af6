/*
 * Converts between notice Items and MNABean rows and into JSON for sending. Each bean gets a
 * zero-based position and a label made of "注意事项" plus the one-based number from NumberFormatUtil.
 * getSendList drops rows with empty text and renumbers the rest, and getDescJsonForList turns
 * beans back into Items with ids from 1 and serializes them with Gson.
 */
package com.selleto.communicate.group.utils;

import com.selleto.communicate.group.chat.MattersNeedingAttentionActivity.Item;
import com.selleto.communicate.group.chat.MattersNeedingAttentionActivity.MNABean;
import com.selleto.communicate.group.chat.MessageResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * @功能描述：多条信息帮助类
 */

public class MattersNeedingAttentionHelper {


    public static ArrayList<MNABean> getMNABeansForItems(List<Item> items) {
        ArrayList<MNABean> mnaBeanList = new ArrayList<>();
        for (int i=0;i<items.size();i++){
            //对数据进行初列化格式化
            MNABean bean = new MNABean();
            bean.setPostion(i);
            // The label number is i + 1, so the first row is labelled with 1 while its position
            // stays 0.
            String postion= "注意事项"+ NumberFormatUtil.formatInteger(i+1);
            bean.setText_postion(postion);
            bean.setText(items.get(i).getIntro());
            mnaBeanList.add(bean);
        }
        return  mnaBeanList;
    }

    //设置行内容的属性,获取发送列表，去掉空数据
    public static List<MNABean> getSendList(List<MNABean> beanList){

        // The loop walks backwards so that removing a row does not shift rows not yet visited.
        for (int i=beanList.size()-1;i>=0;i--){
            MNABean bean = beanList.get(i);
            if(bean.getText()==null || "".equals(bean.getText()))
                beanList.remove(bean);
        }
        // The caller's list is changed in place, and null is returned instead of an empty list
        // when every row was blank.
        if(beanList!=null && beanList.size()!=0){
            for (int i=0;i<beanList.size();i++){
                MNABean bean = beanList.get(i);
                String postion= "注意事项"+ NumberFormatUtil.formatInteger(i+1);
                bean.setText_postion(postion);
                bean.setPostion(i);
            }
            return beanList;
        }
        return null;
    }



    //转化成发送Json数据
    public static String getDescJsonForList(List<MNABean> list){
        List<Item> items = new ArrayList<>();
        for (int i=0;i<list.size();i++){
            Item item = new Item();
            // Ids start at 1 and follow list order, matching the visible labels rather than the
            // zero-based positions.
            item.setId(i+1);
            item.setIntro(list.get(i).getText());
            items.add(item);
        }
        Gson gson = new Gson();
        String jsonList = gson.toJson(items);
        return jsonList;
    }



    //TODO 获取Desc
    public static String getDescJsonForMessage(MessageResponse.WscMessage msg) {
        String desc = null;

        return desc;
    }

}
