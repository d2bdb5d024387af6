/*
 * Defines how the panel-sending screen and its presenter talk: View lists the callbacks and
 * getters the screen provides, and Presenter lists the actions the screen triggers.
 */
package com.selleto.communicate.group.panel;

import com.selleto.communicate.group.member.GroupMemberResponse;
import com.selleto.lib.common.component.BasePresenter;
import com.selleto.lib.common.component.BaseView;

import java.util.List;

public class SendPanelContract {
    public interface View extends BaseView {
        void showTypes(List<PanelTypeResponse.PanelType> types);

        void showAddTypesErrorDialog(String typeName);

        /**
         * The screen compresses the given pictures and returns them with the description and type
         * to its own caller.
         */
        void setResult(String desc, List<String> pictures, PanelTypeResponse.PanelType type);

        void showPictures(List<String> pics);

        void showLoadTypesProgress();

        void showLoadTypesErrorDialog();

        void hideTypesView();

        PanelTypeResponse.PanelType getSelectedType();

        String getDesc();

        String getFinePersonIds();

        String getJJName();

        void loadMemberData(List<GroupMemberResponse.Member> members);

        void loadMemberError();
    }

    public static abstract class Presenter extends BasePresenter<View> {

        public Presenter(View view) {
            super(view);
        }

        public abstract void addType(String typeName);

        public abstract void getTypes();

        public abstract void handleSelectPics(List<String> strings);

        public abstract void delPicture(int position);

        public abstract void send();

        /**
         * The screen calls this after types load, with 0, the project id and API.GET_JJ_ABOUT.
         * Results come back through loadMemberData or loadMemberError.
         */
        public abstract void loadMemberDatas(int isJionJJ, int jjId, String url);

    }
}
