/*
 * Holds one person's display and contact strings; WorksitePersonInfoView reads its tel and id.
 */
package com.selleto.view.worksiteheaderlibrary;

public class PersonBean{
        public String icon;
        public String id;
        public String name;
        public String tel;
        public String roleName;
    }
