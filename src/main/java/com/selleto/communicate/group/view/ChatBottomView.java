/*
 * Builds the input bar of a group chat screen: a text field with emoji insertion, a hold-to-record
 * voice button, an attachment panel holding a picture grid, a person grid and three feedback-type
 * toggles, and up to eight configurable action buttons. Clicks and touches decide which of the
 * text field, voice button, emoji panel and attachment panel are visible, switch the window's
 * soft-input mode, and forward sends, recordings, picture actions and button presses to an
 * OnChatControllerListener set by the host. The host reads the chosen pictures, persons and type
 * back through getters and can call clear to reset them. The emoji panel and keyboard helpers cast
 * the context to an Activity, so the view must be created with one.
 */
package com.selleto.communicate.group.view;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.communicate.R;
import com.selleto.communicate.group.chat.CommunicatePersonAdapter;
import com.selleto.communicate.group.chat.CommunicatePicAdapter;
import com.selleto.communicate.group.chat.CommunicatePictureBean;
import com.selleto.communicate.group.chat.FaceGVAdapter;
import com.selleto.communicate.group.chat.FaceVPAdapter;
import com.selleto.communicate.group.chat.WorkSitePersonsResponse;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.common.view.NoScrollGridView;
import com.selleto.lib.ejdialog.view.EJAlertDialog;
import com.selleto.lib.mp3recorder.view.AudioRecorderButtonNew;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatBottomView extends LinearLayout {

    private Context context;
    private View ly_chat_face;
    private View ly_add_pic;

    private EditText et_doc_send;
    public Button btn_voice;
    public Button btn_face;
    public Button btn_doc_send;
    public Button btn_more;
    private AudioRecorderButtonNew btn_talk;
    private TextView tvComplaint;
    private TextView tvSuggest;
    private TextView tvChange;
    private NoScrollGridView gv_pics;
    private NoScrollGridView gv_persons;
    /**
     * Element 0 is a blank placeholder drawn as the add-picture cell and real pictures follow it,
     * so a grid position equals a list index. This stays null until the posted initializer runs.
     */
    private List<CommunicatePictureBean> pictures;
    /**
     * Null until the posted initializer runs, then replaced wholesale by setPersons. Selection is
     * kept in each element's isChecked flag, not in this view.
     */
    private List<WorkSitePersonsResponse.JJAboutBean> persons;
    private CommunicatePicAdapter communicatePicAdapter;
    private CommunicatePersonAdapter communicatePersonAdapter;

    private ViewPager vp_face;
    private LinearLayout ly_dots;
    private LinearLayout chat_bottom_view;

    private OnChatControllerListener listener;

    /**
     * Asset file names of the static faces, without the delete icon, which is appended to each
     * page separately.
     */
    private List<String> staticFacesList;
    private List<View> faceViews = new ArrayList<View>();

    /**
     * Each emoji page is a 6 by 4 grid with one cell kept for the delete icon, so a page holds 23
     * faces.
     */
    private int columns = 6;
    private int rows = 4;

    /**
     * Eight optional action buttons that setBtnStyle styles and shows. A click on btns[i] is
     * reported as index i.
     */
    private TextView[] btns = new TextView[8];
    private String TAG = ChatBottomView.class.getSimpleName();
    private ListView listView;
    /**
     * Optional. When set, it is told before the keyboard, the emoji panel or the attachment menu
     * is shown.
     */
    IShowStatuCallBack iShowStatuCallBack;


    public ChatBottomView(Context context) {
        super(context);
        initView(context);
    }


    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Leaves the picture list holding only its placeholder, unchecks every person and deselects
     * the type toggle. The null checks cover calls made before the posted initializer has built
     * the lists.
     */
    public void clear() {
        setText("");
        if (pictures != null) {
            pictures.clear();
            pictures.add(new CommunicatePictureBean());
            communicatePicAdapter.notifyDataSetChanged();
        }
        if (persons != null) {
            for (WorkSitePersonsResponse.JJAboutBean person : persons) {
                person.isChecked = false;
            }
            communicatePersonAdapter.notifyDataSetChanged();

        }
        currentCheck = null;
        for (TextView type :
                types) {
            type.setSelected(false);
        }
    }

    /**
     * Only false has an effect: it shows a muted notice as the hint and disables the voice, face,
     * more and send buttons and the text field. Passing true returns without touching the
     * controls.
     */
    public void setAdultishield(boolean falg) {

        if (falg == false) {
            et_doc_send.setHint("您已被禁言，请联系管理人员！");
            btn_voice.setEnabled(falg);
            btn_face.setEnabled(falg);
            et_doc_send.setEnabled(falg);
            btn_more.setEnabled(falg);
            btn_doc_send.setEnabled(falg);
        }
    }

    private void initView(Context context) {
        this.context = context;

        // Inflated without a parent and then added with match-parent width and wrap-content
        // height, so the bar spans the full width.
        View v = View.inflate(context, R.layout.chat_bottom_view, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        v.setLayoutParams(params);

        addView(v);

        // In the layout editor, stop after inflation so no listeners, assets or adapters are set
        // up.
        if (isInEditMode()) return;

        tvComplaint = (TextView) v.findViewById(R.id.tv_complaint);
        tvSuggest = (TextView) v.findViewById(R.id.tv_suggest);
        tvChange = (TextView) v.findViewById(R.id.tv_change);

        gv_pics = (NoScrollGridView) v.findViewById(R.id.gv_pics);
        gv_persons = (NoScrollGridView) v.findViewById(R.id.gv_persons);

        chat_bottom_view = (LinearLayout) v.findViewById(R.id.chat_bottom_view);
        btn_voice = (Button) v.findViewById(R.id.btn_voice);
        btn_face = (Button) v.findViewById(R.id.btn_face);
        btn_talk = (AudioRecorderButtonNew) v.findViewById(R.id.btn_talk);//语音
        btn_doc_send = (Button) v.findViewById(R.id.btn_doc_send);
        btn_more = (Button) v.findViewById(R.id.btn_more);
        ly_edt_doc = v.findViewById(R.id.ly_edt_doc);
        et_doc_send = (EditText) v.findViewById(R.id.et_doc_send);

        ly_chat_face = v.findViewById(R.id.chat_face_container);
        ly_add_pic = v.findViewById(R.id.ly_add_pic);

        vp_face = (ViewPager) v.findViewById(R.id.face_viewpager);
        ly_dots = (LinearLayout) v.findViewById(R.id.face_dots_container);

        btns[0] = (TextView) v.findViewById(R.id.btn_1);
        btns[1] = (TextView) v.findViewById(R.id.btn_2);
        btns[2] = (TextView) v.findViewById(R.id.btn_3);
        btns[3] = (TextView) v.findViewById(R.id.btn_4);
        btns[4] = (TextView) v.findViewById(R.id.btn_5);
        btns[5] = (TextView) v.findViewById(R.id.btn_6);
        btns[6] = (TextView) v.findViewById(R.id.btn_7);
        btns[7] = (TextView) v.findViewById(R.id.btn_8);

        btn_voice.setOnClickListener(onClickListener);
        btn_face.setOnClickListener(onClickListener);
        btn_doc_send.setOnClickListener(onClickListener);
        btn_more.setOnClickListener(onClickListener);

        btns[0].setOnClickListener(onClickListener);
        btns[1].setOnClickListener(onClickListener);
        btns[2].setOnClickListener(onClickListener);
        btns[3].setOnClickListener(onClickListener);
        btns[4].setOnClickListener(onClickListener);
        btns[5].setOnClickListener(onClickListener);
        btns[6].setOnClickListener(onClickListener);
        btns[7].setOnClickListener(onClickListener);

        // On finger-up it closes the emoji and attachment panels and scrolls the chat. Returning
        // false lets the EditText still take focus, place the cursor and open the keyboard.
        et_doc_send.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    if (null != iShowStatuCallBack) {
                        iShowStatuCallBack.keyboardShow();
                    }

                    hideFaceLayout();
                    ly_add_pic.setVisibility(View.GONE);
                    setMsgToBottom();
                }
                return false;
            }
        });

        // Swaps the more button for the send button once the field holds visible text.
        et_doc_send.addTextChangedListener(watcher);
        vp_face.setOnPageChangeListener(onPageChangeListener);

        // Order matters: InitViewPager sizes and fills its pages from staticFacesList, which
        // initStaticFaces fills.
        initStaticFaces();
        InitViewPager();

        // Posted so the adapters are built from a queued task and can read the grid widths they
        // are given. Until it runs, pictures, persons, types and both adapters are empty or null.
        gv_pics.post(new Runnable() {
            @Override
            public void run() {
                initCommunicateType();
                initCommunicatePersons();
            }
        });

        // Scrolls the chat both when the field gains focus and when it loses it.
        et_doc_send.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setMsgToBottom();
            }
        });

        btn_talk.setOnRecordFinishListener(new AudioRecorderButtonNew.OnRecordFinishListener() {
            @Override
            public void onRecordFinish(int Mp3Duration, String fileUri, String resultStr) {
                Log.e(ChatBottomView.this.TAG, "222222222 ____resultStr=" + resultStr + "_Mp3Duration:" + Mp3Duration + "_file:" + fileUri);

                // The duration is passed on as its decimal string, for example 12 becomes "12".
                listener.onRecorderCompleted(fileUri, Mp3Duration + "", resultStr);
            }
        });
    }

    /**
     * Posts to a new Handler on the calling thread's looper and runs 250 ms later. It does nothing
     * when no list was given through setChatList.
     */
    public void setMsgToBottom() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != listView) {
                    listView.setSelection(listView.getBottom());
                }

            }
        }, 250);
    }


    private void initCommunicatePersons() {
        persons = new ArrayList<>();
        // Starts with an empty person list, which setPersons later replaces.
        communicatePersonAdapter = new CommunicatePersonAdapter(getContext(), persons, gv_persons.getWidth());
        gv_persons.setAdapter(communicatePersonAdapter);
    }

    private void initCommunicateType() {
        pictures = new ArrayList<>();
        CommunicatePictureBean emptyPic = new CommunicatePictureBean();
        pictures.add(emptyPic);
        communicatePicAdapter = new CommunicatePicAdapter(getContext(), pictures, gv_pics.getWidth());
        gv_pics.setAdapter(communicatePicAdapter);

        gv_pics.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is the placeholder and asks the host to add pictures. Any other
                // position is shifted down by one, because the preview list has no placeholder:
                // tapping position 3 previews index 2.
                if (position == 0) {
                    if (listener != null) listener.onAddPicClick();
                } else {
                    List<CommunicatePictureBean> selectPictures = getSelectedPictures();
                    listener.onPreviewPic(selectPictures, position - 1);
                }
            }
        });

        gv_pics.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // The placeholder can't be deleted. Returning false leaves that long press
                // unhandled, while returning true marks the others as consumed.
                if (position == 0) return false;
                EJAlertDialog.buildAlert(getContext(), "确定要删除这张照片吗？", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs only after the user confirms. Position is used directly as the list
                        // index because the grid shows the list one to one.
                        pictures.remove(position);
                        communicatePicAdapter.notifyDataSetChanged();
                    }
                }).show();
                return true;
            }
        });

        // The three feedback-type toggles are registered here, so they react to taps only after
        // the posted initializer has run.
        types.add(tvComplaint);
        types.add(tvSuggest);
        types.add(tvChange);

        for (TextView tv :
                types) {
            tv.setOnClickListener(onTypeCLickListener);
        }
    }

    private List<TextView> types = new ArrayList<>();

    /**
     * Appends after the existing pictures, so the placeholder stays at index 0. It expects the
     * posted initializer to have created the list and its adapter.
     */
    public void addCommunicatePics(List<CommunicatePictureBean> photos) {
        pictures.addAll(photos);
        communicatePicAdapter.notifyDataSetChanged();
    }

    /**
     * Keeps the host's list object itself and builds a new adapter around it, so
     * getSelectedPersons reads isChecked from those same objects.
     */
    public void setPersons(List<WorkSitePersonsResponse.JJAboutBean> persons) {
        this.persons = persons;
        communicatePersonAdapter = new CommunicatePersonAdapter(getContext(), persons, gv_persons.getWidth());
        gv_persons.setAdapter(communicatePersonAdapter);
    }

    /**
     * Maps the toggle to a code: 0 for none, 1 for complaint, 2 for suggestion, 3 for change.
     */
    public int getSelectedType() {
        if (currentCheck == null) return 0;
        if (currentCheck.getId() == R.id.tv_complaint) {
            return 1;
        } else if (currentCheck.getId() == R.id.tv_suggest) {
            return 2;
        } else if (currentCheck.getId() == R.id.tv_change) {
            return 3;
        } else {
            return 0;
        }
    }

    /**
     * Copies the list and drops the placeholder: [placeholder, a, b] gives [a, b]. An empty list
     * comes back as an empty copy.
     */
    public List<CommunicatePictureBean> getSelectedPictures() {
        List<CommunicatePictureBean> selectPic = new ArrayList<>(pictures);
        if (RuleUtils.isEmptyList(pictures)) return selectPic;
        selectPic.remove(0);
        return selectPic;
    }

    /**
     * Keeps only the checked persons, in list order.
     */
    public List<WorkSitePersonsResponse.JJAboutBean> getSelectedPersons() {
        List<WorkSitePersonsResponse.JJAboutBean> selectPersons = new ArrayList<>();
        for (WorkSitePersonsResponse.JJAboutBean person :
                persons) {
            if (person.isChecked) selectPersons.add(person);
        }
        return selectPersons;
    }

    private TextView currentCheck = null;

    /**
     * Works like a radio group that can also be cleared: tapping the selected toggle deselects it,
     * and tapping another one deselects the previous toggle first.
     */
    private OnClickListener onTypeCLickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.isSelected()) {
                v.setSelected(false);
                currentCheck = null;
            } else {
                if (currentCheck != null)
                    currentCheck.setSelected(false);

                v.setSelected(true);
                currentCheck = (TextView) v;
            }
        }
    };

    /**
     * Closes both panels and scrolls the chat. The keyboard and voice mode are left as they are.
     */
    public void showComplaintView() {
        ly_add_pic.setVisibility(View.GONE);
        hideFaceLayout();
        setMsgToBottom();
    }

    //判断表情，加号两个view是否显示
    public boolean getViewIsShow() {

        // isShown is true only when the view and all its ancestors are visible, so a hidden bar
        // reports false even with a panel set to VISIBLE.
        boolean faceIsShow = false;
        boolean picIsShow = false;
        if (null != ly_chat_face) {
            faceIsShow = ly_chat_face.isShown();
        } else {
            faceIsShow = false;
        }

        if (null != ly_add_pic) {
            picIsShow = ly_add_pic.isShown();
        } else {
            picIsShow = false;
        }

        if (faceIsShow || picIsShow) {
            return true;
        }
        return false;
    }

    public void hideView() {
        // Acts only on panels actually on screen. hideFaceLayout also restores the resize
        // soft-input mode.
        if (null != ly_chat_face && ly_chat_face.isShown()) {
            hideFaceLayout();
        }
        if (null != ly_add_pic && ly_add_pic.isShown()) {
            ly_add_pic.setVisibility(View.GONE);
        }
    }

    public void setSendButtonEnabled(boolean enabled) {
        btn_doc_send.setEnabled(enabled);
    }

    public void setText(String content) {
        et_doc_send.setText(content);
    }

    public void setHint(String content) {
        et_doc_send.setHint(content);
    }

    /**
     * Puts the caret after the new text and focuses the field. toggleSoftInput flips the
     * keyboard's current state rather than forcing it open.
     */
    public void setSendTo(String content) {
        et_doc_send.setText(content);
        et_doc_send.setSelection(content.length());
        et_doc_send.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    public void reset() {
        // Closes both panels and the keyboard, without changing voice or text mode.
        hideFaceLayout();
        ly_add_pic.setVisibility(View.GONE);
        hideInput();
    }

    public void setChatList(ListView listView) {
        this.listView = listView;
    }

    /**
     * The arrays are parallel: title needs at least as many entries as drawResId, and there can be
     * at most eight because btns has eight slots. Each icon is drawn above its text at its minimum
     * size.
     */
    public void setBtnStyle(int[] drawResId, String[] title) {
        for (int i = 0; i < drawResId.length; i++) {
            Drawable drawable = context.getResources().getDrawable(drawResId[i]);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btns[i].setCompoundDrawables(null, drawable, null, null);
            btns[i].setText(title[i]);
            btns[i].setVisibility(VISIBLE);
        }
    }

    public void setOnChatControllerListener(OnChatControllerListener listener) {
        this.listener = listener;
    }

    public void hideSoftInputView() {
        // Hides the keyboard only when the window's soft-input state is not already
        // SOFT_INPUT_STATE_HIDDEN and some view holds focus.
        Activity activity = (Activity) context;
        InputMethodManager manager = ((InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(activity.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Holds the text field. It is hidden while the voice button is shown.
     */
    private View ly_edt_doc;

    private void showFaceLayout() {
        if (null != iShowStatuCallBack) {
            iShowStatuCallBack.faceShow();
        }
        // With ADJUST_NOTHING the window is not resized while the keyboard goes away and the emoji
        // panel takes its place.
        updateSoftInputMethod((Activity) context, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        ly_chat_face.setVisibility(View.VISIBLE);
    }

    private void hideFaceLayout() {
        // Switches back to ADJUST_RESIZE only when the panel was visible, so repeated calls leave
        // the mode alone.
        if (ly_chat_face.getVisibility() == View.VISIBLE) {
            ly_chat_face.setVisibility(View.GONE);
            updateSoftInputMethod((Activity) context, WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
    }

    protected void hideInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_doc_send.getWindowToken(), 0);
    }

    protected void showInput() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly.
        imm.showSoftInput(et_doc_send, InputMethodManager.SHOW_FORCED);
    }

    public static void updateSoftInputMethod(Activity activity, int softInputMode) {
        // Skips an Activity that is finishing, and writes the attributes back only when the mode
        // actually changes.
        if (activity.isFinishing()) return;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        if (params.softInputMode != softInputMode) {
            params.softInputMode = softInputMode;
            activity.getWindow().setAttributes(params);
        }
    }

    private void initStaticFaces() {
        try {
            staticFacesList = new ArrayList<String>();
            // Names are listed from the face/png asset folder. If listing fails, the exception is
            // printed and the list stays empty.
            String[] faces = context.getAssets().list("face/png");
            //将Asset目录下的png图片名字循环取出加入到faceList中（方便等会取出来作为表情的标示）
            for (int i = 0; i < faces.length; i++) {
                staticFacesList.add(faces[i]);
            }
            //去掉删除图片
            staticFacesList.remove("emotion_del_normal.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //初始化显示表情的viewpager
    private void InitViewPager() {
        // Adds one grid page and one 20 by 20 pixel dot per page. The first dot starts selected to
        // match page 0.
        for (int i = 0; i < getPagerCount(); i++) {
            faceViews.add(viewPagerItem(i));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            ly_dots.addView(dotsItem(i), params);
        }
        FaceVPAdapter mVpAdapter = new FaceVPAdapter(faceViews);
        vp_face.setAdapter(mVpAdapter);
        //设置背景
        ly_dots.getChildAt(0).setSelected(true);
    }

    /**
     * Ceiling of faces divided by 23. For example, 50 faces give 50 % 23 = 4, which is not 0, so
     * 50 / 23 + 1 = 3 pages. No faces give 0 pages.
     */
    private int getPagerCount() {
        int count = staticFacesList.size();
        return count % (columns * rows - 1) == 0 ? count / (columns * rows - 1) : count / (columns * rows - 1) + 1;
    }

    private View viewPagerItem(int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View layout1 = inflater.inflate(R.layout.face_gridview, null);
        //找到表情的gridview
        GridView gridview = (GridView) layout1.findViewById(R.id.chart_face_gv);
        //装表情数据
        List<String> subList = new ArrayList<String>();
        // Takes faces 23 times position up to the smaller of 23 times (position + 1) and the list
        // size. With 50 faces, page 2 gets subList(46, 50), so 4 faces plus the delete icon.
        subList.addAll(staticFacesList
                .subList((columns * rows - 1) * position,
                        (columns * rows - 1) * (position + 1) > staticFacesList
                                .size() ? staticFacesList.size()
                                : (columns * rows - 1) * (position + 1)));

        //加入删除按钮
        subList.add("emotion_del_normal.png");

        FaceGVAdapter mGvAdapter = new FaceGVAdapter(subList, context);
        gridview.setAdapter(mGvAdapter);
        gridview.setNumColumns(columns);
        // 单击表情执行的操作
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    // Reads the face name from the second child of the tapped cell, which the cast
                    // expects to be a TextView.
                    String png = ((TextView) ((LinearLayout) view)
                            .getChildAt(1)).getText().toString();
                    // Any name containing the delete icon's base name deletes; every other name
                    // inserts that face.
                    if (!png.contains("emotion_del_normal")) {// 如果不是删除图标

                        insert(getFace(png));
                    } else {
                        delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // The grid itself is the page view, not the inflated root.
        return gridview;
    }

    private ImageView dotsItem(int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.dot_image, null);
        ImageView iv = (ImageView) layout.findViewById(R.id.face_dot);
        // The dot's id equals its page index.
        iv.setId(position);
        return iv;
    }

    private SpannableStringBuilder getFace(String png) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        try {
            // The face is stored in the text as the token "#[" + name + "]#", and an ImageSpan of
            // the asset bitmap covers exactly that token.
            String tempText = "#[" + png + "]#";
            sb.append(tempText);
            // If opening the asset fails, the token is already appended, so plain text without an
            // image is returned.
            sb.setSpan(
                    new ImageSpan(context, BitmapFactory
                            .decodeStream(context.getAssets().open(png))),
                    sb.length() - tempText.length(), sb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    //插入 表情 话题 ＠
    private void insert(CharSequence text) {
        // A selected range is removed first, so a face replaces the selection. For example, with
        // "hello" and "ell" selected, the result is "h" + face + "o".
        int iCursorStart = Selection.getSelectionStart((et_doc_send.getText()));
        int iCursorEnd = Selection.getSelectionEnd((et_doc_send.getText()));
        if (iCursorStart != iCursorEnd) {
            et_doc_send.getText().replace(iCursorStart, iCursorEnd, "");
        }
        // After the replace the selection has collapsed to its start, so this end position is
        // where the range began.
        int iCursor = Selection.getSelectionEnd((et_doc_send.getText()));
        et_doc_send.getText().insert(iCursor, text);
    }

    //表情 话题 ＠ 删除
    private void delete() {
        // An empty field is left alone, and so is a caret at position 0.
        if (et_doc_send.getText().length() != 0) {
            int iCursorEnd = Selection.getSelectionEnd(et_doc_send.getText());
            int iCursorStart = Selection.getSelectionStart(et_doc_send.getText());
            if (iCursorEnd > 0) {
                if (iCursorEnd == iCursorStart) {
                    if (isDeletePng(iCursorEnd)) {
                        // Only the length of this template is used. It is 29 characters, so a face
                        // token ending at cursor 40 is removed as the range 11 to 40.
                        String st = "#[face/png/f_static_000.png]#";
                        et_doc_send.getText().delete(
                                iCursorEnd - st.length(), iCursorEnd);
                    } else {
                        // Otherwise exactly one character before the caret is removed.
                        et_doc_send.getText().delete(iCursorEnd - 1, iCursorEnd);
                    }
                }
                else {
                    // A selected range is removed as a whole, with no face check.
                    et_doc_send.getText().delete(iCursorStart, iCursorEnd);
                }
            }
        }
    }

    private boolean isDeletePng(int cursor) {
        String st = "#[face/png/f_static_000.png]#";
        // Only the 29 characters just before the cursor are checked. Fewer than 29 characters
        // before the cursor means no face token can end there.
        String content = et_doc_send.getText().toString().substring(0, cursor);
        if (content.length() >= st.length()) {
            String checkStr = content.substring(content.length()
                    - st.length(), content.length());
            // Matches "#[face/png/f_static_", then three digits, then the rest of the template.
            String regex = "(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(checkStr);
            return m.matches();
        }
        return false;
    }

    /**
     * Every registered control shares this one listener and is told apart by id.
     */
    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_voice) {
                // Voice mode: the first press shows the record button and hides the text field and
                // attachment panel, and the second press brings the text field back.
                if (ly_chat_face.getVisibility() == VISIBLE) {
                    hideFaceLayout();
                }
                hideInput();
                if (btn_talk.getVisibility() == GONE) {

                    btn_talk.setVisibility(VISIBLE);
                    ly_edt_doc.setVisibility(GONE);
                    ly_add_pic.setVisibility(GONE);
                } else {
                    btn_talk.setVisibility(GONE);
                    ly_edt_doc.setVisibility(VISIBLE);
                }
            }
            if (v.getId() == R.id.btn_face) {
                hideInput();
                // Opening the emoji panel also leaves voice mode and closes the attachment panel.
                // Pressing again just closes the panel.
                if (ly_chat_face.getVisibility() == GONE) {

                    showFaceLayout();
                    btn_talk.setVisibility(GONE);
                    ly_edt_doc.setVisibility(VISIBLE);
                    ly_add_pic.setVisibility(GONE);
                } else {
                    hideFaceLayout();
                }
            }

            if (v.getId() == R.id.btn_doc_send) {
                if (listener != null) {
                    // The raw text is sent untrimmed; the field is not cleared here.
                    String msg = et_doc_send.getText().toString();
                    listener.onSend(msg);
                }
            }


            if (v.getId() == R.id.et_doc_send) {
                ToastUtil.showMessage(context, "et_doc_send");
                hideFaceLayout();
                ly_add_pic.setVisibility(View.GONE);
                if (null != listView) {
                    listView.setSelection(listView.getBottom());
                }
            }

            // Toggles the attachment panel and closes the emoji panel when opening it.
            if (v.getId() == R.id.btn_more) {
                if (null != iShowStatuCallBack) {
                    iShowStatuCallBack.menuShow();
                }

                hideInput();
                if (ly_add_pic.getVisibility() == View.VISIBLE) {
                    ly_add_pic.setVisibility(View.GONE);
                } else {
                    hideFaceLayout();
                    ly_add_pic.setVisibility(View.VISIBLE);
                }
            }

            // btn_N is reported as index N - 1 and only when a listener is set.
            if (v.getId() == R.id.btn_1) {
                if (null != listener) listener.onBottomBtnClick(0);
            }

            if (v.getId() == R.id.btn_2) {
                if (null != listener) listener.onBottomBtnClick(1);
            }

            if (v.getId() == R.id.btn_3) {
                if (null != listener) listener.onBottomBtnClick(2);
            }

            if (v.getId() == R.id.btn_4) {
                if (null != listener) listener.onBottomBtnClick(3);
            }

            if (v.getId() == R.id.btn_5) {
                if (null != listener) listener.onBottomBtnClick(4);
            }

            if (v.getId() == R.id.btn_6) {
                if (null != listener) listener.onBottomBtnClick(5);
            }

            if (v.getId() == R.id.btn_7) {
                if (null != listener) listener.onBottomBtnClick(6);
            }

            if (v.getId() == R.id.btn_8) {
                if (null != listener) listener.onBottomBtnClick(7);
            }
            // Every click scrolls the chat, whatever branch ran.
            setMsgToBottom();
        }
    };

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

            // Whitespace-only text counts as empty: "  " shows the more button and hides send.
            if (TextUtils.isEmpty(et_doc_send.getText().toString().trim())) {
                btn_more.setVisibility(View.VISIBLE);
                btn_doc_send.setVisibility(View.GONE);
            } else {
                btn_more.setVisibility(View.GONE);
                btn_doc_send.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Implemented by the host to receive the bar's actions.
     */
    public interface OnChatControllerListener {
        void onBottomBtnClick(int index);

        void onAddPicClick();

        void onPreviewPic(List<CommunicatePictureBean> pictures, int currentIndex);

        void onSend(String msg);

        /**
         * The length is the recording's duration as a string, and msg is the recorder's result
         * text.
         */
        void onRecorderCompleted(String file_uri, String btn_talkLenght, String msg);
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
            //滑动翻页时调用
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            //滑动翻页时调用
        }

        @Override
        public void onPageSelected(int index) {
            //在viewpage页面选中时调用
            //设置原点状态
            for (int i = 0; i < ly_dots.getChildCount(); i++) {
                ly_dots.getChildAt(i).setSelected(false);
            }

            // Clears every dot first, then selects the one whose position equals the page index.
            ly_dots.getChildAt(index).setSelected(true);
        }

    };

    public void setIShowStatuCallBack(IShowStatuCallBack iShowStatuCallBack) {
        this.iShowStatuCallBack = iShowStatuCallBack;
    }

    /**
     * Notifies the host just before the emoji panel, the attachment menu or the keyboard is
     * brought up.
     */
    public interface IShowStatuCallBack {
        void faceShow();

        void menuShow();

        void keyboardShow();
    }


}
