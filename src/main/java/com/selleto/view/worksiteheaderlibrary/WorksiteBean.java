/*
 * Holds a worksite's descriptive and owner details as public strings; WorksitePersonInfoView
 * formats several of them into header text and uses ownerTel for calls and texts.
 */
package com.selleto.view.worksiteheaderlibrary;

public class WorksiteBean{

         public String JJName;
         public String ZUname;
         public String area;
         public String styleName;
         public String houseType;
         public String startDays;
         public String ownerTel;
         public String ownerName;
         public String ownerIcon;
         public String ownerId;
         public String strDate;
         public String decorationProcedure;
    }
