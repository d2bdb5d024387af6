/*
 * Reply body for the site fine list, with status and msg from BaseResponse and one page of records
 * in datas. Each row shows Intro, Date and the string Fine; the list screen does not read the
 * nested Details list or the other fields.
 */
package zenrelia;

import com.selleto.lib.common.http.BaseResponse;

import java.util.List;

public class NewZenreLiaResponse extends BaseResponse {

    public List<DatasBean> datas;

    public static class DatasBean {

        public String Date;
        public String Fine;
        public String Intro;
        public int RoleId;
        public String RoleName;
        public int Total;
        public String UserId;
        public String UserImg;
        public String UserNickName;

        public List<DetailsBean> Details;


        public static class DetailsBean {
            public String ClassId;
            public String CreateDate;
            public String Intro;
            public String IsImg;
            public String IsVideo;
            public String JJId;
            public String JJName;
            public String PhotosFolderId;
            public String PhotosName;
            public String PositionId;


        }
    }
}
