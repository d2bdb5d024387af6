/*
 * Maps a numeric floor-plan code string to its Chinese layout name, for example 702 to three
 * bedrooms with two living rooms.
 */
package com.selleto.lib.picshowlibrary.view;

/**
 * 根据户型编号返回户型名字
 */
public class ApartmentList {

    /**
     * type must not be null, since each check calls type.equals on it; codes outside 698 to 706
     * pass every test unmatched and return the initial empty value.
     */
    public static String  GetApartment(String type){
        String  ApartmentName="";
            // These are separate ifs rather than an else chain, so all nine tests run; because the
            // codes are distinct, at most one of them assigns.
            if (type.equals("698")){
                ApartmentName="别墅";
            }
           if (type.equals("699")){
                ApartmentName="复式楼";
            }
        if (type.equals("700")){
            ApartmentName="四室三厅";
        }
        if (type.equals("701")){
            ApartmentName="四室二厅";
        }
        if (type.equals("702")){
            ApartmentName="三室二厅";
        }
        if (type.equals("703")){
            ApartmentName="三室一厅";
        }
        if (type.equals("704")){
            ApartmentName="二室二厅";
        }
        if (type.equals("705")){
            ApartmentName="二室一厅";
        }
        if (type.equals("706")){
            ApartmentName="一室一厅";
        }

        return  ApartmentName;
    }
}
