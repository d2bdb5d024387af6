/*
 * Renders a group avatar from a list of image URLs as one image, a four-cell grid or a nine-cell
 * grid, chosen by how many URLs there are. initView inflates the layout once and gathers the grid
 * cells into two lists. showAvatars hides everything, then reveals only the container and cells it
 * fills, loading each URL through ImageLoaderTools. showLocalImg puts a drawable resource in the
 * single image instead.
 */
package com.selleto.communicate.group.view;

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

/**
 * 头像列表
 */
public class GroupAvatarView extends LinearLayout {

    ImageView       iv1, iv41, iv42, iv43, iv44, iv91, iv92, iv93, iv94, iv95, iv96,
            iv97, iv98, iv99;
    LinearLayout    lyGroup4, lyGroup9;
    GroupAvatarView avatarView;
    /**
     * Cells are added in reverse layout order, so icon 0 lands in iv4_4 or iv9_9; with three
     * icons, iv4_4, iv4_3 and iv4_2 are shown and iv4_1 stays hidden.
     */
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
        // The lookups below search this view's own hierarchy, so the inflated layout must be added
        // before any findViewById call.
        addView(inflate(getContext(), R.layout.wsc_group_avatar, null));
        iv1 = (ImageView) findViewById(R.id.iv_1);
        iv41 = (ImageView) findViewById(R.id.iv4_1);
        iv42 = (ImageView) findViewById(R.id.iv4_2);
        iv43 = (ImageView) findViewById(R.id.iv4_3);
        iv43 = (ImageView) findViewById(R.id.iv4_3);
        iv44 = (ImageView) findViewById(R.id.iv4_4);
        lyGroup4 = (LinearLayout) findViewById(R.id.ly_group4);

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

    /**
     * 传入头像地址
     */
    public void showAvatars(List<String> icons) {
        // An empty list returns before anything is hidden, so whatever was shown last stays on
        // screen.
        if (RuleUtils.isEmptyList(icons)) {
            return;
        }
        // Every container and cell is hidden first, so a view reused with fewer icons does not
        // keep cells left visible by an earlier call.
        lyGroup4.setVisibility(GONE);
        lyGroup9.setVisibility(GONE);
        iv1.setVisibility(GONE);

        for (int i = 0; i < ivGroup4.size(); i++) {
            ivGroup4.get(i).setVisibility(GONE);
        }

        for (int i = 0; i < ivGroup9.size(); i++) {
            ivGroup9.get(i).setVisibility(GONE);
        }

        if (icons.size() > 4 && icons.size() <= 9) {
            //5到9张
            lyGroup9.setVisibility(VISIBLE);
            // This branch only runs for 5 to 9 icons, so i never runs past the nine cells of
            // ivGroup9.
            for (int i = 0; i < icons.size(); i++) {
                ivGroup9.get(i).setVisibility(VISIBLE);

                ImageLoaderTools.loadIcon(icons.get(i), ivGroup9.get(i));
            }
        } else if (icons.size() > 1 && icons.size() <= 4) {
            //2到4张
            lyGroup4.setVisibility(VISIBLE);
            // This branch only sees 2 to 4 icons, which fits the four cells of ivGroup4.
            for (int i = 0; i < icons.size(); i++) {
                ivGroup4.get(i).setVisibility(VISIBLE);

                ImageLoaderTools.loadIcon(icons.get(i), ivGroup4.get(i));
            }
        } else if (icons.size() == 1) {
            //1张
            iv1.setVisibility(VISIBLE);
            ImageLoaderTools.loadIcon(icons.get(0), iv1);
        } else {
            //超过9张，显示默认头像
            iv1.setVisibility(VISIBLE);
            // More than nine icons ends up here and shows the fixed default user icon rather than
            // any of the URLs.
            iv1.setImageResource(R.mipmap.common_default_user_icon);
        }
    }

    /**
     * Hides both grids and shows the single image with the given drawable; the grid cells keep
     * their old visibility until the next showAvatars call resets them.
     */
    public void showLocalImg(@DrawableRes int drawable) {
        lyGroup4.setVisibility(GONE);
        lyGroup9.setVisibility(GONE);
        iv1.setVisibility(VISIBLE);
        iv1.setImageResource(drawable);
    }
}
