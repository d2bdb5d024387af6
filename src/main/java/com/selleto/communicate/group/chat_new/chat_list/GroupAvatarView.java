/*
 * Draws a group avatar as one image, a grid of up to four or a grid of up to nine, picking the
 * layout from the number of icon URLs. initView inflates the layout once and collects the grid
 * slots into lists. showAvatars hides everything, then reveals only the chosen container and as
 * many slots as there are icons, so no slot from an earlier call stays visible. showLocalImg
 * switches to the single image with a drawable resource.
 */
package com.selleto.communicate.group.chat_new.chat_list;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selleto.communicate.R;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.lib.common.utils.RuleUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupAvatarView extends LinearLayout {

    ImageView iv1, iv41, iv42, iv43, iv44, iv91, iv92, iv93, iv94, iv95, iv96, iv97, iv98, iv99;
    LinearLayout lyGroup4, lyGroup9;
    ArrayList<ImageView> ivGroup4 = new ArrayList<>();
    ArrayList<ImageView> ivGroup9 = new ArrayList<>();

    public GroupAvatarView(Context context) {
        super(context);
        initView();
    }

    public GroupAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public GroupAvatarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated with a null parent and then added, so this LinearLayout wraps the inflated root
        // as its child.
        addView(inflate(getContext(), R.layout.wsc_group_avatar, null));
        iv1 = (ImageView) findViewById(R.id.iv_1);

        iv41 = (ImageView) findViewById(R.id.iv4_1);
        iv42 = (ImageView) findViewById(R.id.iv4_2);
        iv43 = (ImageView) findViewById(R.id.iv4_3);
        iv43 = (ImageView) findViewById(R.id.iv4_3);
        iv44 = (ImageView) findViewById(R.id.iv4_4);
        lyGroup4 = (LinearLayout) findViewById(R.id.ly_group4);
        // Slots are listed in reverse, so icon 0 goes to iv4_4 and icon 3 to iv4_1.
        ivGroup4.add(iv44);
        ivGroup4.add(iv43);
        ivGroup4.add(iv42);
        ivGroup4.add(iv41);

        iv91 = (ImageView) findViewById(R.id.iv9_1);
        iv92 = (ImageView) findViewById(R.id.iv9_2);
        iv93 = (ImageView) findViewById(R.id.iv9_3);
        iv94 = (ImageView) findViewById(R.id.iv9_4);
        iv95 = (ImageView) findViewById(R.id.iv9_5);
        iv96 = (ImageView) findViewById(R.id.iv9_6);
        iv97 = (ImageView) findViewById(R.id.iv9_7);
        iv98 = (ImageView) findViewById(R.id.iv9_8);
        iv99 = (ImageView) findViewById(R.id.iv9_9);
        lyGroup9 = (LinearLayout) findViewById(R.id.ly_group9);
        // Same reverse order as the four-grid: icon 0 fills iv9_9.
        ivGroup9.add(iv99);
        ivGroup9.add(iv98);
        ivGroup9.add(iv97);
        ivGroup9.add(iv96);
        ivGroup9.add(iv95);
        ivGroup9.add(iv94);
        ivGroup9.add(iv93);
        ivGroup9.add(iv92);
        ivGroup9.add(iv91);
    }

    public void showAvatars(List<String> icons) {
        // When RuleUtils.isEmptyList accepts icons, nothing is reset and the previous avatar
        // stays.
        if (RuleUtils.isEmptyList(icons)) {
            return;
        }
        lyGroup4.setVisibility(GONE);
        lyGroup9.setVisibility(GONE);
        iv1.setVisibility(GONE);
        for (int i = 0; i < ivGroup4.size(); i++) {
            ivGroup4.get(i).setVisibility(GONE);
        }
        for (int i = 0; i < ivGroup9.size(); i++) {
            ivGroup9.get(i).setVisibility(GONE);
        }
        // Five to nine icons use the nine-grid and two to four use the four-grid; for example, 6
        // icons show iv9_9 down to iv9_4 and leave the other three hidden.
        if (icons.size()>4&&icons.size()<=9) {
            lyGroup9.setVisibility(VISIBLE);
            for (int i = 0; i < icons.size(); i++) {
                ivGroup9.get(i).setVisibility(VISIBLE);
                ImageLoaderTools.loadIcon(icons.get(i), ivGroup9.get(i));
            }
        } else if (icons.size()>1&&icons.size()<=4) {
            lyGroup4.setVisibility(VISIBLE);
            for (int i = 0; i < icons.size(); i++) {
                ivGroup4.get(i).setVisibility(VISIBLE);
                ImageLoaderTools.loadIcon(icons.get(i), ivGroup4.get(i));
            }
        } else if (icons.size() == 1) {
            iv1.setVisibility(VISIBLE);
            ImageLoaderTools.loadIcon(icons.get(0), iv1);
        } else {
            iv1.setVisibility(VISIBLE);
            iv1.setImageResource(R.mipmap.common_default_user_icon);
        }
    }
    /**
     * Only the containers are hidden here, not their slots, which is enough because showAvatars
     * resets every slot before use.
     */
    public void showLocalImg(@DrawableRes  int drawable){
        lyGroup4.setVisibility(GONE);
        lyGroup9.setVisibility(GONE);
        iv1.setVisibility(VISIBLE);
        iv1.setImageResource(drawable);
    }
}
