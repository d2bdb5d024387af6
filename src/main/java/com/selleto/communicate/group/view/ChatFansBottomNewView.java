/*
 * Implements a chat input bar as a LinearLayout that inflates its own layout and switches between
 * a text box, a hold-to-record voice button, an emoji pager, a "more" panel of four configurable
 * buttons and a panel of saved common phrases. Clicks go through one shared listener that toggles
 * which of these panels is showing and then scrolls the attached chat list to the bottom. Outgoing
 * actions are reported through OnChatControllerListener, which the host should set before the bar
 * is used: sending text, finished recordings, button taps and requests to reload phrases. Emoji
 * are inserted as placeholder text carrying an ImageSpan, and the emoji delete key removes a whole
 * placeholder at once. Saved phrases are added, edited and deleted with HTTP calls, and each
 * success asks the host to reload the list, which it passes back through
 * refreshCommonLanguageListView.
 */
package com.selleto.communicate.group.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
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
import com.selleto.communicate.bean.CommonLanguageBean;
import com.selleto.communicate.group.adapter.CommonLanguageAdapter;
import com.selleto.communicate.group.chat.CommunicatePictureBean;
import com.selleto.communicate.group.chat.FaceGVAdapter;
import com.selleto.communicate.group.chat.FaceVPAdapter;
import com.selleto.communicate.group.chat.WorkSitePersonsResponse;
import com.selleto.lib.common.http.BaseResponse;
import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.lib.common.utils.ToastUtil;
import com.selleto.lib.mp3recorder.view.AudioRecorderButtonNew;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.http.RequestParams;

public class ChatFansBottomNewView extends LinearLayout {
    /**
     * et_input belongs to the phrase edit dialog and is reassigned each time that dialog is built;
     * et_doc_send is the main message box.
     */
    private EditText et_input, et_doc_send;
    private View ly_chat_face, ly_edt_doc, ly_add_pic;
    public Button btn_voice;
    public Button btn_more;
    public Button btn_doc_send;
    private ListView listView;
    private OnChatControllerListener listener;
    private AudioRecorderButtonNew btn_talk;
    /**
     * The one type label currently selected, or null; onTypeCLickListener keeps at most one label
     * in the selected state.
     */
    private TextView currentCheck = null;
    /**
     * Type labels that share the single-selection behaviour; initCommunicateType attaches the
     * click listener to whatever this list holds at that moment.
     */
    private List<TextView> types = new ArrayList<>();
    /**
     * The four "more" panel buttons btn_1 to btn_4; their click reports index 0 to 3 to the
     * listener, and setBtnStyle fills in their icon and title.
     */
    private TextView[] btns = new TextView[4];

    /**
     * Index 0 always holds an empty placeholder bean, added in initCommunicateType and again in
     * clear, so real pictures start at index 1.
     */
    private List<CommunicatePictureBean> pictures;
    private List<WorkSitePersonsResponse.JJAboutBean> persons = new ArrayList<>();

    private Context context;

    /**
     * Backing list shared with commonLanguageAdapter; it is cleared and refilled in place so the
     * adapter keeps the same reference.
     */
    private List<CommonLanguageBean.DatasBean> commonLanguageList = new ArrayList<>();
    private CommonLanguageAdapter commonLanguageAdapter;
    private TextView tv_cyy;
    private ListView lv_cyy;
    private TextView tv_add_cyy;
    private ImageView iv_set;
    private TextView tv_wancheng;
    /**
     * The phrase edit dialog currently showing, kept so editCommonLanguage can dismiss it.
     */
    private Dialog dateDialog;
    private TextView tv_text_size;
    /**
     * The phrase being edited in the dialog, or null when the dialog adds a new phrase.
     */
    private CommonLanguageBean.DatasBean commonLanguage;
    /**
     * cont and isSend are written just before an add or update request and read in its callback to
     * decide whether to send the text as well.
     */
    private String cont;
    private boolean isSend;

    public ChatFansBottomNewView(Context context) {
        super(context);
        initView(context);
    }

    public ChatFansBottomNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Resets the bar for the next message: empties the text box, puts back only the placeholder
     * picture, unticks all persons and clears the type selection.
     */
    public void clear() {
        setText("");
        if (pictures != null) {
            pictures.clear();
            pictures.add(new CommunicatePictureBean());
        }
        if (persons != null) {
            for (WorkSitePersonsResponse.JJAboutBean person : persons) {
                person.isChecked = false;
            }
        }
        currentCheck = null;
        for (TextView type : types) {
            type.setSelected(false);
        }
    }

    /**
     * Inflates the bar layout, finds its views and wires every listener; the emoji setup needs
     * context to be stored first, since it reads assets through it.
     */
    private void initView(Context context) {
        this.context = context;
        View v = View.inflate(context, R.layout.chat_fans_bottom_new_view, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        addView(v);
        // In the layout editor only the inflated layout is shown; no views are looked up and no
        // listeners or assets are touched.
        if (isInEditMode()) {
            return;
        }
        ly_edt_doc = v.findViewById(R.id.ly_edt_doc);
        et_doc_send = (EditText) v.findViewById(R.id.et_doc_send);
        ly_chat_face = v.findViewById(R.id.chat_face_container);
        btn_voice = (Button) v.findViewById(R.id.btn_voice);
        btn_face = (Button) v.findViewById(R.id.btn_face);
        btn_talk = (AudioRecorderButtonNew) v.findViewById(R.id.btn_talk);
        btn_doc_send = (Button) v.findViewById(R.id.btn_doc_send);
        btn_more = (Button) v.findViewById(R.id.btn_more);
        vp_face = (ViewPager) v.findViewById(R.id.face_viewpager);
        ly_dots = (LinearLayout) v.findViewById(R.id.face_dots_container);
        tv_cyy = (TextView) v.findViewById(R.id.tv_cyy);
        ll_cyy = (LinearLayout) v.findViewById(R.id.ll_cyy);
        lv_cyy = (ListView) v.findViewById(R.id.lv_cyy);
        tv_add_cyy = (TextView) v.findViewById(R.id.tv_add_cyy);
        iv_set = (ImageView) v.findViewById(R.id.iv_set);
        tv_wancheng = (TextView) v.findViewById(R.id.tv_wancheng);

        btn_voice.setOnClickListener(onClickListener);
        btn_face.setOnClickListener(onClickListener);
        btn_doc_send.setOnClickListener(onClickListener);
        tv_cyy.setOnClickListener(onClickListener);
        tv_add_cyy.setOnClickListener(onClickListener);
        iv_set.setOnClickListener(onClickListener);
        tv_wancheng.setOnClickListener(onClickListener);

        et_doc_send.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each finger lift on the text box scrolls the chat list down; returning false
                // lets the EditText still handle the touch and move its cursor.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setMsgToBottom();
                }
                return false;
            }
        });
        et_doc_send.addTextChangedListener(watcher);
        vp_face.setOnPageChangeListener(onPageChangeListener);
        initStaticFaces();
        InitViewPager();
        // Gaining or losing focus closes the emoji and "more" panels; ly_add_pic is only assigned
        // further down, which works because focus changes cannot arrive while this method is still
        // running.
        et_doc_send.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                setMsgToBottom();
                if (ly_chat_face.getVisibility() == View.VISIBLE) {
                    ly_chat_face.setVisibility(View.GONE);
                }
                if (ly_add_pic.getVisibility() == View.VISIBLE) {
                    ly_add_pic.setVisibility(View.GONE);
                }
            }
        });
        btn_talk.setOnRecordFinishListener(new AudioRecorderButtonNew.OnRecordFinishListener() {
            @Override
            public void onRecordFinish(int seconds, String filePath, String Mp3Word) {
                // Passes the duration as a string, e.g. 7 seconds becomes "7".
                listener.onRecorderCompleted(filePath, seconds + "", Mp3Word);
            }
        });

        ly_add_pic = v.findViewById(R.id.ly_add_pic);

        btns[0] = (TextView) v.findViewById(R.id.btn_1);
        btns[1] = (TextView) v.findViewById(R.id.btn_2);
        btns[2] = (TextView) v.findViewById(R.id.btn_3);
        btns[3] = (TextView) v.findViewById(R.id.btn_4);

        btn_more.setOnClickListener(onClickListener);
        btns[0].setOnClickListener(onClickListener);
        btns[1].setOnClickListener(onClickListener);
        btns[2].setOnClickListener(onClickListener);
        btns[3].setOnClickListener(onClickListener);
        initCommunicateType();
    }

    /**
     * Posts the scroll 250 ms later so it runs after the keyboard or a panel has resized the
     * layout; it does nothing if no list was given through setChatList.
     */
    public void setMsgToBottom() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    listView.setSelection(listView.getBottom());
                }
            }
        }, 250);
    }

    private View.OnClickListener onTypeCLickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Tapping the selected label unselects it; tapping another one unselects the previous
            // one first, so only one stays selected.
            if (v.isSelected()) {
                v.setSelected(false);
                currentCheck = null;
            } else {
                if (currentCheck != null) {
                    currentCheck.setSelected(false);
                }
                v.setSelected(true);
                currentCheck = (TextView) v;
            }
        }
    };

    private void initCommunicateType() {
        pictures = new ArrayList<>();
        // Sets up the placeholder at index 0 that getSelectedPictures drops.
        pictures.add(new CommunicatePictureBean());
        for (TextView tv : types) {
            tv.setOnClickListener(onTypeCLickListener);
        }
    }

    /**
     * Closes the "more" panel and appends the chosen photos after the placeholder.
     */
    public void addCommunicatePics(List<CommunicatePictureBean> photos) {
        ly_add_pic.setVisibility(View.GONE);
        pictures.addAll(photos);
    }

    /**
     * Maps the selected label to a code: none gives 0, tv_complaint gives 1, tv_suggest gives 2,
     * tv_change gives 3, and any other id gives 0.
     */
    public int getSelectedType() {
        if (currentCheck == null) {
            return 0;
        }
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
     * Returns a copy without the placeholder at index 0, e.g. a placeholder plus two photos gives
     * a two-item list; an empty source gives an empty list and nothing is removed.
     */
    public List<CommunicatePictureBean> getSelectedPictures() {
        List<CommunicatePictureBean> selectPic = new ArrayList<>(pictures);
        if (RuleUtils.isEmptyList(pictures)) {
            return selectPic;
        }
        selectPic.remove(0);
        return selectPic;
    }

    /**
     * Builds a new list holding only the persons whose isChecked flag is set, in their original
     * order.
     */
    public List<WorkSitePersonsResponse.JJAboutBean> getSelectedPersons() {
        List<WorkSitePersonsResponse.JJAboutBean> selectPersons = new ArrayList<>();
        for (WorkSitePersonsResponse.JJAboutBean person : persons) {
            if (person.isChecked) {
                selectPersons.add(person);
            }
        }
        return selectPersons;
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
     * Fills the text box with the given text, puts the cursor at the end and switches from voice
     * back to text input with the soft keyboard shown; it is used when a saved phrase is tapped.
     */
    public void setSendTo(String content) {
        et_doc_send.setText(content);
        et_doc_send.setSelection(content.length());
        et_doc_send.requestFocus();
        InputMethodManager im = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput with SHOW_FORCED opens the keyboard even though focus was set from code.
        im.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
        btn_talk.setVisibility(View.GONE);
        et_doc_send.setVisibility(View.VISIBLE);
        ly_edt_doc.setVisibility(View.VISIBLE);
    }

    /**
     * Closes the emoji and "more" panels and hides the keyboard, leaving the text and voice mode
     * as they are.
     */
    public void reset() {
        hideFaceLayout();
        ly_add_pic.setVisibility(View.GONE);
        hideSoftInputView();
    }

    /**
     * One listener for every clickable view in the bar; it branches on the view id, and any click
     * also ends with a delayed scroll of the chat list.
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_voice) {
                hideSoftInputView();
                if (ly_chat_face.getVisibility() == View.VISIBLE) {
                    ly_chat_face.setVisibility(GONE);
                    ly_add_pic.setVisibility(GONE);
                }
                // Switches between voice and text modes: voice mode hides the text row and the
                // phrases button, text mode shows them again; the "more" panel is closed in both.
                if (btn_talk.getVisibility() == View.GONE) {
                    btn_talk.setVisibility(View.VISIBLE);
                    ly_edt_doc.setVisibility(View.GONE);
                    tv_cyy.setVisibility(GONE);
                    ly_add_pic.setVisibility(GONE);
                } else {
                    btn_talk.setVisibility(View.GONE);
                    ly_edt_doc.setVisibility(View.VISIBLE);
                    tv_cyy.setVisibility(VISIBLE);
                    ly_add_pic.setVisibility(GONE);
                }
                // Voice and text switching always closes the phrase panel.
                ll_cyy.setVisibility(GONE);
            }
            if (v.getId() == R.id.btn_face) {
                hideSoftInputView();
                // Opening emoji also forces text mode, because emoji go into the text box; a
                // second tap just closes the emoji panel.
                if (ly_chat_face.getVisibility() == View.GONE) {
                    ly_chat_face.setVisibility(View.VISIBLE);
                    btn_talk.setVisibility(View.GONE);
                    ly_add_pic.setVisibility(View.GONE);
                    ly_edt_doc.setVisibility(View.VISIBLE);
                } else {
                    ly_chat_face.setVisibility(View.GONE);
                }
            }
            // Sends the raw text, untrimmed; clearing the box afterwards is up to the host, for
            // example by calling clear.
            if (v.getId() == R.id.btn_doc_send) {
                if (listener != null) {
                    String msg = et_doc_send.getText().toString();
                    listener.onSend(msg);
                }
            }
            if (v.getId() == R.id.btn_more) {
                // reset has already closed the emoji panel and hidden the keyboard, but it also
                // hides ly_add_pic, so the check that follows always finds the panel hidden and
                // opens it.
                reset();
                if (ly_add_pic.getVisibility() == View.VISIBLE) {
                    ly_add_pic.setVisibility(View.GONE);
                } else {
                    hideFaceLayout();
                    ly_add_pic.setVisibility(View.VISIBLE);
                }
                tv_cyy.setVisibility(View.VISIBLE);
                ll_cyy.setVisibility(GONE);
            }
            if (v.getId() == R.id.btn_1 && listener != null) {
                listener.onBottomBtnClick(0);
            }
            if (v.getId() == R.id.btn_2 && listener != null) {
                listener.onBottomBtnClick(1);
            }
            if (v.getId() == R.id.btn_3 && listener != null) {
                listener.onBottomBtnClick(2);
            }
            if (v.getId() == R.id.btn_4 && listener != null) {
                listener.onBottomBtnClick(3);
            }
            // Toggles the phrase panel; opening it closes the emoji and "more" panels, leaves edit
            // mode, and asks the host for phrases only while the local list is empty.
            if (v.getId() == R.id.tv_cyy) {
                hideSoftInputView();
                if (ll_cyy.getVisibility() == VISIBLE) {
                    ly_chat_face.setVisibility(GONE);
                    ly_add_pic.setVisibility(GONE);
                    ll_cyy.setVisibility(GONE);
                } else {
                    ly_chat_face.setVisibility(GONE);
                    ly_add_pic.setVisibility(GONE);
                    ll_cyy.setVisibility(VISIBLE);
                    tv_wancheng.setVisibility(GONE);
                    if (commonLanguageList.size() <= 0) {
                        // The listener is called without a null check, so
                        // setOnChatControllerListener must have been called before this button can
                        // be tapped.
                        listener.getCommonLanguageList();
                    }
                }
            }

            if (v.getId() == R.id.tv_add_cyy) {
                showEditDialog(null);
            }

            // The first bind makes sure the adapter exists so setEdit can be called on it; the
            // second bind makes the list redraw in edit mode.
            if (v.getId() == R.id.iv_set) {
                tv_wancheng.setVisibility(View.VISIBLE);
                bindCommonLanguageAdapter();
                commonLanguageAdapter.setEdit(true);
                bindCommonLanguageAdapter();
            }
            // Leaves edit mode; this assumes iv_set has been tapped before, because that is where
            // the adapter is created if the list has not loaded yet.
            if (v.getId() == R.id.tv_wancheng) {
                tv_wancheng.setVisibility(GONE);
                commonLanguageAdapter.setEdit(false);
                bindCommonLanguageAdapter();
            }
            setMsgToBottom();
        }
    };

    public void setChatList(ListView listView) {
        this.listView = listView;
    }

    public void setOnChatControllerListener(OnChatControllerListener listener) {
        this.listener = listener;
    }

    /**
     * Shows the send button when the trimmed text is not empty and the voice and "more" buttons
     * when it is, e.g. "   " counts as empty.
     */
    private TextWatcher watcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty((et_doc_send.getText().toString().trim()))) {
                btn_more.setVisibility(View.VISIBLE);
                btn_doc_send.setVisibility(View.GONE);
                btn_voice.setVisibility(View.VISIBLE);
            } else {
                btn_more.setVisibility(View.GONE);
                btn_voice.setVisibility(View.GONE);
                btn_doc_send.setVisibility(View.VISIBLE);
            }
        }
    };

    /**
     * Hides the keyboard from whichever view in the activity holds focus, not only from this bar.
     */
    public void hideSoftInputView() {
        InputMethodManager manager = ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE));
        // The bar's Context has to be an Activity, otherwise this cast throws ClassCastException.
        Activity activity = (Activity) context;
        // Skips the call when the window's soft input mode is exactly SOFT_INPUT_STATE_HIDDEN or
        // when no view has focus.
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null) {
                manager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    // 表情输入
    private ViewPager vp_face;
    private LinearLayout ly_dots;
    private List<String> staticFacesList;
    private List<View> faceViews = new ArrayList<View>();
    /**
     * Each emoji page is a 6 by 4 grid whose last cell is the delete key, so a page holds 23
     * faces.
     */
    private int columns = 6;
    private int rows = 4;
    public Button btn_face;
    private LinearLayout ll_cyy;

    /**
     * Lists the files under the face/png asset folder as the face names; the delete icon is taken
     * out so it only appears as the last cell of each page.
     */
    private void initStaticFaces() {
        try {
            staticFacesList = new ArrayList<String>();
            String[] faces = context.getAssets().list("face/png");
            for (int i = 0; i < faces.length; i++) {
                staticFacesList.add(faces[i]);
            }
            staticFacesList.remove("emotion_del_normal.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds one grid page and one indicator dot per page in the same loop, so dot i always
     * belongs to page i, then marks the first dot selected.
     */
    private void InitViewPager() {
        for (int i = 0; i < getPagerCount(); i++) {
            faceViews.add(viewPagerItem(i));
            // The 20 by 20 dot size is in pixels, because LayoutParams takes raw pixel values.
            LinearLayout.LayoutParams params = new LayoutParams(20, 20);
            ly_dots.addView(dotsItem(i), params);
        }
        FaceVPAdapter mVpAdapter = new FaceVPAdapter(faceViews);
        vp_face.setAdapter(mVpAdapter);
        ly_dots.getChildAt(0).setSelected(true);
    }

    /**
     * Rounds up the number of 23-face pages: 50 faces gives 50 / 23 = 2 with remainder 4, so 3
     * pages, while 46 faces gives exactly 2.
     */
    private int getPagerCount() {
        int count = staticFacesList.size();
        return count % (columns * rows - 1) == 0 ? count / (columns * rows - 1) : count / (columns * rows - 1) + 1;
    }

    private View viewPagerItem(int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout1 = inflater.inflate(R.layout.face_gridview, null);
        GridView gridview = (GridView) layout1.findViewById(R.id.chart_face_gv);
        List<String> subList = new ArrayList<String>();
        // Takes faces 23 * position up to 23 * (position + 1), cut at the list size; with 50
        // faces, page 2 gets indices 46 to 49, so only 4 faces.
        subList.addAll(staticFacesList
                .subList((columns * rows - 1) * position,
                        (columns * rows - 1) * (position + 1) > staticFacesList
                                .size() ? staticFacesList.size() : (columns
                                * rows - 1)
                                * (position + 1)));
        // Every page ends with the delete key after its faces, so a full page fills all 24 cells.
        subList.add("emotion_del_normal.png");
        FaceGVAdapter mGvAdapter = new FaceGVAdapter(subList, context);
        gridview.setAdapter(mGvAdapter);
        gridview.setNumColumns(columns);

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                try {
                    LinearLayout linearLayout = (LinearLayout) view;
                    // The face name is read from the second child of the cell view built by
                    // FaceGVAdapter, so the click depends on that cell layout.
                    TextView textView = (TextView) linearLayout.getChildAt(1);
                    String png = textView.getText().toString();
                    // Any name containing emotion_del_normal acts as delete; every other cell
                    // inserts its face at the cursor.
                    if (!png.contains("emotion_del_normal")) {
                        insert(getFace(png));
                    } else {
                        delete();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        return gridview;
    }

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Clears every dot and then selects the one at the page index, which lines up because
            // the dots were added in page order.
            for (int i = 0; i < ly_dots.getChildCount(); i++) {
                ly_dots.getChildAt(i).setSelected(false);
            }
            ly_dots.getChildAt(position).setSelected(true);
        }
    };

    private ImageView dotsItem(int position) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout1 = inflater.inflate(R.layout.dot_image, null);
        ImageView iv = (ImageView) layout1.findViewById(R.id.face_dot);
        // Uses the page index as the dot's view id.
        iv.setId(position);
        return iv;
    }

    /**
     * Builds text of the form "#[" + name + "]#" and covers all of it with an ImageSpan made from
     * the asset of that name, so the box shows a picture while getText still returns the
     * placeholder.
     */
    private SpannableStringBuilder getFace(String png) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        try {
            /**
             * tempText 在输入框中显示为图片，但获取输入框的字符串时得到的仍是 tempText
             */
            String tempText = "#[" + png + "]#";
            sb.append(tempText);
            // The span runs from length minus the placeholder length to length, which covers the
            // whole builder here because it holds only the placeholder.
            sb.setSpan(
                    new ImageSpan(context, BitmapFactory
                            .decodeStream(context.getAssets().open(png))), sb
                            .length()
                            - tempText.length(), sb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;
    }

    /**
     * Replaces the current selection with the given text; e.g. with characters 3 to 7 selected,
     * they are removed first and the text goes in at 3.
     */
    private void insert(CharSequence text) {
        int iCursorStart = Selection.getSelectionStart(et_doc_send.getText());
        int iCursorEnd = Selection.getSelectionEnd(et_doc_send.getText());
        if (iCursorStart != iCursorEnd) {
            et_doc_send.getText().replace(iCursorStart, iCursorEnd, "");
        }
        // The selection end is read again because removing a selection moves the cursor to its
        // start.
        int iCursor = Selection.getSelectionEnd(et_doc_send.getText());
        et_doc_send.getText().insert(iCursor, text);
    }

    /**
     * 删除图标执行事件
     * 注：如果删除的是表情，在删除时实际删除的是tempText即图片占位的字符串，所以必需一次性删除掉tempText，才能将图片删除
     */
    private void delete() {
        // An empty box or a cursor at position 0 leaves the text unchanged.
        if (et_doc_send.getText().length() != 0) {
            int iCursorEnd = Selection.getSelectionEnd(et_doc_send.getText());
            int iCursorStart = Selection.getSelectionStart(et_doc_send.getText());
            if (iCursorEnd > 0) {
                if (iCursorEnd == iCursorStart) {
                    // With no selection and a face placeholder right before the cursor, all 29
                    // placeholder characters are removed together, so no part of the text under
                    // the ImageSpan is left behind; otherwise one character is removed.
                    if (isDeletePng(iCursorEnd)) {
                        String st = "#[face/png/f_static_000.png]#";
                        et_doc_send.getText().delete(iCursorEnd - st.length(), iCursorEnd);
                    } else {
                        et_doc_send.getText().delete(iCursorEnd - 1, iCursorEnd);
                    }
                } else {
                    // A selected range is removed as a whole, faces and plain text alike.
                    et_doc_send.getText().delete(iCursorStart, iCursorEnd);
                }
            }
        }
    }

    /**
     * 检测要删除的是否是表情图片
     */
    private boolean isDeletePng(int cursor) {
        // The sample placeholder is used only for its length, 29 characters; every string the
        // regex accepts has that same length.
        String st = "#[face/png/f_static_000.png]#";
        String content = et_doc_send.getText().toString().substring(0, cursor);
        // Fewer than 29 characters before the cursor cannot hold a placeholder, so the result is
        // false.
        if (content.length() >= st.length()) {
            String checkStr = content.substring(content.length() - st.length(),
                    content.length());
            // Accepts "#[face/png/f_static_" followed by exactly three digits and the ending
            // "png]#", so only placeholders named in that pattern are deleted as a whole.
            String regex = "(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(checkStr);
            return m.matches();
        }
        return false;
    }

    /**
     * Callbacks the host implements to take the bar's output; the bar itself never sends or stores
     * messages.
     */
    public interface OnChatControllerListener {
        void onSend(String msg);

        /**
         * index is 0 to 3, matching btn_1 to btn_4.
         */
        void onBottomBtnClick(int index);

        void onPreviewPic(List<CommunicatePictureBean> pictures, int index);

        void onAddPicClick();

        /**
         * select_second carries the recording length in seconds as text.
         */
        void onRecorderCompleted(String filePath, String select_second, String str_Mp3ewrdText);

        /**
         * Called when the phrase list needs to be reloaded; the host is expected to pass the
         * result to refreshCommonLanguageListView.
         */
        void getCommonLanguageList();
    }

    /**
     * Sets icon, title and visibility of the first drawResId.length "more" buttons; drawResId may
     * hold at most four entries, and title must be at least as long.
     */
    public void setBtnStyle(int[] drawResId, String[] title) {
        for (int i = 0; i < drawResId.length; i++) {
            Drawable drawable = context.getResources().getDrawable(drawResId[i]);
            // Bounds have to be set by hand because setCompoundDrawables, unlike the
            // WithIntrinsicBounds variant, does not measure the drawable.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            btns[i].setCompoundDrawables(null, drawable, null, null);
            btns[i].setText(title[i]);
            btns[i].setVisibility(VISIBLE);
        }
    }

    private void hideFaceLayout() {
        if (ly_chat_face.getVisibility() == View.VISIBLE) {
            ly_chat_face.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the phrase list contents in place so the existing adapter sees the new data.
     */
    public void refreshCommonLanguageListView(CommonLanguageBean result) {
        commonLanguageList.clear();
        commonLanguageList.addAll(result.getDatas());
        bindCommonLanguageAdapter();
    }

    /**
     * Creates the adapter and its item listeners on first use; later calls only refresh the list
     * through notifyDataSetChanged.
     */
    private void bindCommonLanguageAdapter() {
        if (commonLanguageAdapter == null) {
            commonLanguageAdapter = new CommonLanguageAdapter(commonLanguageList, new CommonLanguageAdapter.EditClickListener() {
                @Override
                public void onEditClick(int position) {
                    // Positions index commonLanguageList directly, so they rely on the adapter
                    // showing that list in the same order.
                    showEditDialog(commonLanguageList.get(position));
                }

                @Override
                public void onRemoveClick(int position) {
                    deleteCommonLanguage(commonLanguageList.get(position).getCommanID());
                }
            });
            lv_cyy.setAdapter(commonLanguageAdapter);
            lv_cyy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                    // While edit mode is on, which is what a visible tv_wancheng means here,
                    // tapping a phrase does nothing; otherwise it is put into the text box through
                    // setSendTo.
                    if (tv_wancheng.getVisibility() == VISIBLE) {
                        return;
                    }
                    setSendTo(commonLanguageList.get(position).getContents());
                }
            });
        } else {
            commonLanguageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Deletes one phrase by id with a GET request, also tagged with the API constant, and asks the
     * host to reload only when status is 1.
     */
    private void deleteCommonLanguage(int CommanID) {
        RequestParams params = new RequestParams(API.COMMOMDLANG_DELETECOMMONDLANG);
        params.addParameter("CommanID", CommanID);
        XHttp.get(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    listener.getCommonLanguageList();
                }

            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        }, API.COMMOMDLANG_DELETECOMMONDLANG);
    }

    /**
     * Opens the phrase dialog; a null argument means adding a new phrase, otherwise the dialog
     * starts with that phrase's text and length.
     */
    private void showEditDialog(CommonLanguageBean.DatasBean commonLanguageBean) {
        // The field is shared with editCommonLanguage, which reads it when Save or Send is tapped.
        commonLanguage = commonLanguageBean;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Material_Light_Dialog_Alert);
        View view = View.inflate(context, R.layout.dialog_common_edit, null);
        et_input = (EditText) view.findViewById(R.id.et_input);
        tv_text_size = (TextView) view.findViewById(R.id.tv_text_size);
        TextView tv_save = (TextView) view.findViewById(R.id.tv_save);
        TextView tv_send = (TextView) view.findViewById(R.id.tv_send);
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows the current character count, e.g. typing "hello" shows 5.
                tv_text_size.setText(editable.length() + "");
            }
        });
        if (commonLanguage != null) {
            et_input.setText(commonLanguage.getContents());
            tv_text_size.setText(commonLanguage.getContents().length() + "");
        }
        builder.setView(view);
        // Save stores the phrase only; Send stores it and then sends the text once the request has
        // succeeded at the HTTP level.
        tv_save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editCommonLanguage(false);

            }
        });
        tv_send.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editCommonLanguage(true);

            }
        });
        dateDialog = builder.create();
        dateDialog.show();
    }

    /**
     * Reads the dialog text, stops with a toast if it is empty, then adds or updates depending on
     * commonLanguage and closes the dialog without waiting for the reply.
     */
    private void editCommonLanguage(boolean isSend) {
        // Stored in fields because the request callback runs later and reads them to decide
        // whether to call onSend.
        this.isSend = isSend;
        cont = et_input.getText().toString();
        // Only an empty string is rejected here; whitespace-only text goes through to the request.
        if (StringUtils.isEmpty(cont)) {
            ToastUtil.showMessage(context, "常用语不能为空");
            return;
        }
        if (commonLanguage == null) {
            // 添加
            addCommonLanguage(cont);
        } else {
            // 修改
            editCommonLanguage(commonLanguage.getCommanID(), cont);
        }
        dateDialog.dismiss();
    }

    /**
     * Updates a phrase's text by id with a POST request and asks the host to reload when status is
     * 1.
     */
    private void editCommonLanguage(int CommanID, String Contents) {
        RequestParams params = new RequestParams(API.COMMOMDLANG_UPDATECOMMOMDLANG);
        params.addParameter("CommanID", CommanID);
        params.addParameter("Contents", Contents);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    listener.getCommonLanguageList();
                }
                // onSend runs whether or not status was 1, as long as the request itself
                // succeeded.
                if (isSend) {
                    listener.onSend(cont);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        });
    }

    /**
     * Adds a phrase for the logged-in user with a POST request; it needs UserHelper.getUser() to
     * return a user, since its id is read directly.
     */
    private void addCommonLanguage(String Contents) {
        RequestParams params = new RequestParams(API.COMMOMDLANG_INSERTCOMMOMDLANG);
        params.addParameter("Contents", Contents);
        params.addParameter("UserId", UserHelper.getUser().id);
        XHttp.post(params, BaseResponse.class, new RequestCallBack<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                if (result.status == 1) {
                    listener.getCommonLanguageList();
                }
                // As with updates, the text is sent even when status is not 1, using the cont
                // value saved before the request.
                if (isSend) {
                    listener.onSend(cont);
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {

            }

            @Override
            public void onFinish() {

            }
        });


    }
}
