/*
 * Screen offering two check-in choices: one opens QueryByTimeActivity with TypeId 2, the other
 * opens MyWorkAreaActivity with worktype set to houseWork (1080). onCreate finds the views, wires
 * this activity as the click listener for all of them and reads the intent extras. It also
 * installs its own handler in the static ChatNumReceiver.handler, so chat-count messages sent
 * there update the chat icon badge from msg.arg1. The back button finishes the screen, and the
 * chat icon delegates to Utils.toGt.
 */
package com.daltavia.app.modules.found.designer_daka;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.daltavia.app.R;
import com.daltavia.app.common.receiver.ChatNumReceiver;
import com.daltavia.app.common.utils.Utils;
import com.daltavia.app.common.view.BarImageView;
import com.daltavia.app.modules.found.liangfang_worksite.MyWorkAreaActivity;
import com.daltavia.app.modules.found.xunjian.QueryByTimeActivity;

/**
 * 选择打卡类型
 */
public class SelectWorkActivity extends Activity implements
        View.OnClickListener {

    private ImageButton img_back;
    private LinearLayout videoWork_lay;
    private LinearLayout houseWork_lay;

    public static final int videoWork = 720;
    //量房打卡
    public static final int houseWork = 1080;
    private int type = 0;

    private BarImageView chat_icon;


    private String preUserId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_selectwork);
        // ChatNumReceiver.handler is a single static slot, so the most recent assignment wins and
        // this screen replaces whichever handler was registered before it.
        ChatNumReceiver.handler = handler;
        chat_icon = (BarImageView) findViewById(R.id.chat_icon);
        chat_icon.setOnClickListener(this);

        // Falls back to 0 when the intent carries no "type" extra.
        type = getIntent().getIntExtra("type", 0);

        this.img_back = (ImageButton) this.findViewById(R.id.img_back);
        this.videoWork_lay = (LinearLayout) this.findViewById(R.id.videoWork);
        this.houseWork_lay = (LinearLayout) this.findViewById(R.id.houseWork);

        // getStringExtra returns null when the extra is absent, so preUserId can end up null
        // despite its "" initial value.
        preUserId = getIntent().getStringExtra("preUserId");

        this.videoWork_lay.setOnClickListener(this);
        this.houseWork_lay.setOnClickListener(this);
        this.img_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // The view ids decide the action; any other clicked view falls through the switch and does
        // nothing.
        switch (v.getId()) {
            case R.id.chat_icon:
                Utils.toGt(this);
                break;
            case R.id.img_back:
                finish();
                break;

            case R.id.videoWork://设计管理
                intent = new Intent(this, QueryByTimeActivity.class);
                intent.putExtra("TypeId", 2);
                startActivity(intent);
                break;

            case R.id.houseWork:
                intent = new Intent(this, MyWorkAreaActivity.class);
                // Passes the houseWork constant (1080) under "worktype" for the work-area screen
                // to read.
                intent.putExtra("worktype", houseWork);
                startActivity(intent);
                break;
        }
    }

    /**
     * Runs on the looper of the thread that created the activity; each message's arg1 becomes the
     * badge number shown on chat_icon.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            Log.i("test", "activityNum===" + msg.arg1);
            chat_icon.setBar(msg.arg1);
        }
    };
}
