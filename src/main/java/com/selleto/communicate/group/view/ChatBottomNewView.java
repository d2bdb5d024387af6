/*
 * Builds the input bar under a chat list: a text field with a send button, a hold-to-talk voice
 * button, a paged emoji panel and a panel of up to four action buttons. The constructors inflate
 * the layout and attach shared listeners to the controls. Clicks on the voice, face and more
 * buttons switch which of the talk button, text layout, emoji panel and action panel are visible,
 * and each click then queues a scroll of the attached list to its bottom. Emoji file names come
 * from the face/png asset folder and are split into pages of 23 plus a delete cell. A chosen emoji
 * goes into the text as an image span over a "#[name]#" placeholder. Results leave through
 * OnChatControllerListener, and the host supplies the ListView through setChatList.
 */
package com.selleto.communicate.group.view;

import android.app.Activity;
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
import com.selleto.communicate.group.chat.CommunicatePersonAdapter;
import com.selleto.communicate.group.chat.CommunicatePicAdapter;
import com.selleto.communicate.group.chat.CommunicatePictureBean;
import com.selleto.communicate.group.chat.FaceGVAdapter;
import com.selleto.communicate.group.chat.FaceVPAdapter;
import com.selleto.communicate.group.chat.WorkSitePersonsResponse;
import com.selleto.lib.common.utils.RuleUtils;
import com.selleto.lib.mp3recorder.view.AudioRecorderButtonNew;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A LinearLayout that adds the inflated bar as its single child; visibility and selection state
 * live in the fields below and change through the listeners and public methods.
 */
public class ChatBottomNewView extends LinearLayout {

    public Button btn_voice;
    public Button btn_face;
    private AudioRecorderButtonNew btn_talk;
    public Button btn_doc_send;
    private EditText et_doc_send;
    private View ly_edt_doc;
    private View ly_chat_face;
    private LinearLayout ly_dots;

    /**
     * Type chips that act as one single-choice group through onTypeCLickListener; currentCheck
     * points at the selected chip or is null.
     */
    private List<TextView> types = new ArrayList<TextView>();

    private TextView currentCheck = null;

    private View ly_add_pic;
    public Button btn_more;
    /**
     * When the list exists, index 0 holds an empty CommunicatePictureBean put there by clear() or
     * initCommunicateType(), and real pictures follow it, which is why getSelectedPictures() drops
     * the first entry.
     */
    private List<CommunicatePictureBean> pictures;
    private ViewPager vp_face;
    private List<String> staticFacesList;
    private List<View> faceViews = new ArrayList<View>();
    /**
     * A face page is a 6 by 4 grid whose last cell is the delete icon, so each page shows 6*4-1 =
     * 23 faces.
     */
    private int columns = 6;
    private int rows = 4;
    /**
     * Four optional action buttons, reported to the listener as positions 0 to 3 in array order;
     * setBtnStyle fills them and makes them visible.
     */
    private TextView[] btns = new TextView[4];

    private Context context;
    private ListView listView;
    private OnChatControllerListener listener;
    private List<WorkSitePersonsResponse.JJAboutBean> persons;
    private CommunicatePicAdapter communicatePicAdapter;
    private CommunicatePersonAdapter communicatePersonAdapter;

    public ChatBottomNewView(Context context) {
        super(context);
        this.initView(context);
    }

    public ChatBottomNewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    /**
     * Empties the field, after which the watcher brings back the more button. Resets pictures to
     * the placeholder alone, unchecks every person and deselects all chips; an adapter is
     * refreshed only when its list is not null.
     */
    public void clear() {
        this.setText("");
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
        for (TextView type : types) {
            type.setSelected(false);
        }
    }

    /**
     * Forwards a finished recording with its duration turned into text, e.g. 7 becomes "7".
     * listener is not null-checked here, so it must be set before any recording ends.
     */
    private AudioRecorderButtonNew.OnRecordFinishListener onRecordFinishListener = new AudioRecorderButtonNew.OnRecordFinishListener() {
        @Override
        public void onRecordFinish(int mTime, String filePath, String Mp3Word) {
            listener.onRecorderCompleted(filePath, mTime + "", Mp3Word);
        }
    };

    /**
     * Tapping the selected chip clears the choice; tapping another chip first deselects the
     * previous one, so at most one chip is selected at a time.
     */
    private View.OnClickListener onTypeCLickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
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

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Text that is empty after trim, such as "   ", shows the more button; anything else swaps
        // it for the send button, so the two are never shown together.
        @Override
        public void afterTextChanged(Editable s) {
            if (TextUtils.isEmpty(et_doc_send.getText().toString().trim())) {
                btn_more.setVisibility(VISIBLE);
                btn_doc_send.setVisibility(GONE);
            } else {
                btn_more.setVisibility(GONE);
                btn_doc_send.setVisibility(VISIBLE);
            }
        }
    };

    private OnClickListener onClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            // Voice toggles between the hold-to-talk button and the text layout; the action panel
            // is closed in both cases.
            if (view.getId() == R.id.btn_voice) {
                hideSoftInputView();
                if (ly_chat_face.getVisibility() == View.VISIBLE) {
                    ly_chat_face.setVisibility(View.GONE);
                    ly_add_pic.setVisibility(View.GONE);
                }

                if (btn_talk.getVisibility() == GONE) {
                    btn_talk.setVisibility(VISIBLE);
                    ly_edt_doc.setVisibility(View.GONE);
                    ly_add_pic.setVisibility(View.GONE);
                } else {
                    btn_talk.setVisibility(View.GONE);
                    ly_edt_doc.setVisibility(View.VISIBLE);
                    ly_add_pic.setVisibility(View.GONE);
                }

            }

            // Opening the faces forces the text layout back into view, since emoji are inserted
            // into the field; a second tap only hides the panel.
            if (view.getId() == R.id.btn_face) {
                hideSoftInputView();
                if (ly_chat_face.getVisibility() == View.GONE) {
                    ly_chat_face.setVisibility(View.VISIBLE);
                    btn_talk.setVisibility(View.GONE);
                    ly_add_pic.setVisibility(View.GONE);
                    ly_edt_doc.setVisibility(View.VISIBLE);
                } else {
                    ly_chat_face.setVisibility(View.GONE);
                }
            }

            // Sends the raw text, including spaces and emoji placeholders; the field is not
            // emptied here, clear() does that.
            if (view.getId() == R.id.btn_doc_send) {
                if (listener != null) {
                    String msg = et_doc_send.getText().toString();
                    listener.onSend(msg);
                }
            }

            // reset() closes the face panel and the keyboard before the action panel is shown.
            if (view.getId() == R.id.btn_more) {
                reset();
                if (ly_add_pic.getVisibility() == View.VISIBLE) {
                    ly_add_pic.setVisibility(View.GONE);
                } else {
                    hideFaceLayout();
                    ly_add_pic.setVisibility(View.VISIBLE);
                }
            }

            // btn_1 to btn_4 map to positions 0 to 3, matching the order of the btns array.
            if (view.getId() == R.id.btn_1 && listener != null) {
                listener.onBottomBtnClick(0);
            }

            if (view.getId() == R.id.btn_2 && listener != null) {
                listener.onBottomBtnClick(1);
            }

            if (view.getId() == R.id.btn_3 && listener != null) {
                listener.onBottomBtnClick(2);
            }

            if (view.getId() == R.id.btn_4 && listener != null) {
                listener.onBottomBtnClick(3);
            }

            // Runs for every click handled here, send included, so the list is scrolled to its end
            // after any bar action.
            setMsgToBottom();
        }
    };

    private ViewPager.OnPageChangeListener onPageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // Clears every dot and then selects the one for the new page; dot index equals page
            // index because InitViewPager adds one dot per page in order.
            for (int i = 0; i < ly_dots.getChildCount(); i++) {
                ly_dots.getChildAt(i).setSelected(false);
            }
            ly_dots.getChildAt(arg0).setSelected(true);
        }
    };

    private void initView(Context context) {
        this.context = context;
        // Inflates without a parent and adds the result itself, with full width and wrapped
        // height.
        View v = View.inflate(context, R.layout.chat_bottom_new_view, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        v.setLayoutParams(params);
        this.addView(v);
        // In the layout editor only the inflated layout is shown; no views are looked up or wired.
        if (isInEditMode()) {
            return;
        }
        this.ly_edt_doc = v.findViewById(R.id.ly_edt_doc);
        this.et_doc_send = (EditText) v.findViewById(R.id.et_doc_send);
        this.ly_chat_face = v.findViewById(R.id.chat_face_container);
        this.btn_voice = (Button) v.findViewById(R.id.btn_voice);
        this.btn_face = (Button) v.findViewById(R.id.btn_face);
        this.btn_talk = (AudioRecorderButtonNew) v.findViewById(R.id.btn_talk);
        this.btn_doc_send = (Button) v.findViewById(R.id.btn_doc_send);
        this.btn_more = (Button) v.findViewById(R.id.btn_more);
        this.et_doc_send = (EditText) v.findViewById(R.id.et_doc_send);
        this.vp_face = (ViewPager) v.findViewById(R.id.face_viewpager);
        this.ly_dots = (LinearLayout) v.findViewById(R.id.face_dots_container);

        this.btn_voice.setOnClickListener(onClickListener);
        this.btn_face.setOnClickListener(onClickListener);
        this.btn_doc_send.setOnClickListener(onClickListener);

        this.et_doc_send.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returns false so the EditText still handles the touch itself (focus, cursor,
                // keyboard); the scroll is queued when the finger lifts.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setMsgToBottom();
                }
                return false;
            }
        });

        this.et_doc_send.addTextChangedListener(watcher);
        this.vp_face.setOnPageChangeListener(onPageChangeListener);

        // Faces must be loaded before InitViewPager, which sizes the pages from staticFacesList.
        initStaticFaces();
        InitViewPager();

        // Any focus change, gained or lost, queues the scroll and closes both the face panel and
        // the action panel.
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

        btn_talk.setOnRecordFinishListener(onRecordFinishListener);

        // ly_add_pic and btns are looked up after the listeners above are set; the click and focus
        // handlers read them only when an event arrives.
        ly_add_pic = v.findViewById(R.id.ly_add_pic);
        btns[0] = ((TextView) v.findViewById(R.id.btn_1));
        btns[1] = ((TextView) v.findViewById(R.id.btn_2));
        btns[2] = ((TextView) v.findViewById(R.id.btn_3));
        btns[3] = ((TextView) v.findViewById(R.id.btn_4));

        btn_more.setOnClickListener(onClickListener);
        btns[0].setOnClickListener(onClickListener);
        btns[1].setOnClickListener(onClickListener);
        btns[2].setOnClickListener(onClickListener);
        btns[3].setOnClickListener(onClickListener);

    }

    public void setMsgToBottom() {
        // new Handler() binds to the calling thread's looper, so the scroll runs 250 ms later on
        // the UI thread, after the current click or focus handling has returned. Nothing happens
        // until setChatList supplies a list.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listView != null) {
                    listView.setSelection(listView.getBottom());
                }
            }
        }, 250);
    }

    /**
     * Starts the picture list with its placeholder entry and attaches the single-choice listener
     * to each chip in types.
     */
    private void initCommunicateType() {
        pictures = new ArrayList<CommunicatePictureBean>();
        pictures.add(new CommunicatePictureBean());

        for (TextView tv : types) {
            tv.setOnClickListener(onTypeCLickListener);
        }
    }

    /**
     * Hides the action panel and appends the photos after the placeholder at index 0; pictures
     * must already exist.
     */
    public void addCommunicatePics(List<CommunicatePictureBean> photos) {
        ly_add_pic.setVisibility(View.GONE);
        pictures.addAll(photos);
        communicatePicAdapter.notifyDataSetChanged();
    }

    /**
     * Maps the selected chip to a code: none gives 0, complaint 1, suggest 2, change 3; any other
     * id also gives 0.
     */
    public int getSelectedType() {
        if (currentCheck == null) {
            return 0;
        }
        if (currentCheck.getId() == R.id.tv_complaint) {
            return 1;
        }
        if (currentCheck.getId() == R.id.tv_suggest) {
            return 2;
        }
        if (currentCheck.getId() == R.id.tv_change) {
            return 3;
        }
        return 0;
    }

    /**
     * Copies the list so callers can change the copy, then removes the placeholder at index 0,
     * e.g. [placeholder, a, b] gives [a, b].
     */
    public List<CommunicatePictureBean> getSelectedPictures() {
        if (pictures == null)
            return new ArrayList<CommunicatePictureBean>();
        List<CommunicatePictureBean> selectPic = new ArrayList<CommunicatePictureBean>(pictures);
        if (RuleUtils.isEmptyList(pictures))
            return selectPic;
        selectPic.remove(0);
        return selectPic;
    }

    public List<WorkSitePersonsResponse.JJAboutBean> getSelectedPersons() {
        List<WorkSitePersonsResponse.JJAboutBean> selectPersons = new ArrayList<>();
        // An empty list is returned when persons is null. Checked persons are returned in list order.
        if (persons == null) {
            return selectPersons;
        }
        for (WorkSitePersonsResponse.JJAboutBean person : persons) {
            if (person.isChecked) {
                selectPersons.add(person);
            }
        }
        return selectPersons;
    }

    public void setSendButtonEnabled(boolean enabled) {
        this.btn_doc_send.setEnabled(enabled);
    }

    public void setText(String content) {
        et_doc_send.setText(content);

    }

    public void setHint(String content) {
        et_doc_send.setHint(content);
    }

    /**
     * Puts the text in the field with the cursor after its last character, focuses the field and
     * toggles the keyboard; content must not be null, since its length is read.
     */
    public void setSendTo(String content) {
        et_doc_send.setText(content);
        et_doc_send.setSelection(content.length());
        et_doc_send.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Collapses the bar to plain text input: no face panel, no action panel and no keyboard.
     */
    public void reset() {
        hideFaceLayout();
        ly_add_pic.setVisibility(View.GONE);
        hideSoftInputView();
    }

    public void setChatList(ListView listView) {
        this.listView = listView;
    }

    public void setOnChatControllerListener(OnChatControllerListener listener) {
        this.listener = listener;
    }

    public void hideSoftInputView() {
        // context must be an Activity, or this cast throws. The keyboard is hidden only when the
        // window's soft input mode is not SOFT_INPUT_STATE_HIDDEN and some view has focus.
        Activity activity = (Activity) context;
        InputMethodManager manager = ((InputMethodManager) context
                .getSystemService(Activity.INPUT_METHOD_SERVICE));
        if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (activity.getCurrentFocus() != null)
                manager.hideSoftInputFromWindow(activity.getCurrentFocus()
                                .getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    private void initStaticFaces() {
        try {
            staticFacesList = new ArrayList<String>();
            // Lists the bare file names in assets/face/png. A failure is printed and leaves the
            // list with whatever was added before it.
            String[] faces = context.getAssets().list("face/png");
            //将Assets中的表情名称转为字符串一一添加进staticFacesList
            for (int i = 0; i < faces.length; i++) {
                staticFacesList.add(faces[i]);
            }
            //去掉删除图片
            staticFacesList.remove("emotion_del_normal.png");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void InitViewPager() {
        // Builds one grid page and one 20 by 20 pixel dot per page; e.g. 50 faces give 3 pages and
        // 3 dots.
        for (int i = 0; i < getPagerCount(); i++) {
            faceViews.add(viewPagerItem(i));
            LinearLayout.LayoutParams params = new LayoutParams(20, 20);
            ly_dots.addView(dotsItem(i), params);
        }
        FaceVPAdapter mVpAdapter = new FaceVPAdapter(faceViews);
        vp_face.setAdapter(mVpAdapter);
        //设置第一个dot为选中状态
        ly_dots.getChildAt(0).setSelected(true);
    }

    /**
     * Ceiling division by 23 faces per page: 46 faces give 46/23 = 2 pages, while 47 give 47/23 +
     * 1 = 3.
     */
    private int getPagerCount() {
        int count = staticFacesList.size();
        return count % (columns * rows - 1) == 0 ? count / (columns * rows - 1)
                : count / (columns * rows - 1) + 1;
    }

    private View viewPagerItem(int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout1 = inflater.inflate(R.layout.face_gridview, null);
        GridView gridview = (GridView) layout1.findViewById(R.id.chart_face_gv);
        /**
         * 注：因为每一页末尾都有一个删除图标，所以每一页的实际表情columns *　rows　－　1; 空出最后一个位置给删除图标
         * */
        List<String> subList = new ArrayList<String>();
        // Takes the faces from 23*position up to 23*(position+1), capped at the list size; for 50
        // faces, page 2 gets indexes 46 to 49, so four faces plus the delete icon.
        subList.addAll(staticFacesList
                .subList((columns * rows - 1) * position, (columns * rows - 1)
                        * (position + 1) > staticFacesList.size() ? staticFacesList
                        .size() : (columns * rows - 1) * (position + 1)));
 		/*
		 * 末尾添加删除图标
		 * */
        subList.add("emotion_del_normal.png");
		/*
		 * 给gridview填充数据
		 * */
        FaceGVAdapter mGvAdapter = new FaceGVAdapter(subList, this.context);
        gridview.setAdapter(mGvAdapter);
        gridview.setNumColumns(columns);
		/*
		 * 单击表情执行的操作
		 * */
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    LinearLayout linearLayout = (LinearLayout) view;
                    // Reads the face's file name from the second child of the cell view made by
                    // the grid adapter; the delete icon is recognised by its name.
                    TextView textView = (TextView) linearLayout.getChildAt(1);

                    String png = textView.getText().toString();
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
        return gridview;
    }

    private ImageView dotsItem(int position) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View layout1 = inflater.inflate(R.layout.dot_image, null);
        ImageView iv = (ImageView) layout1.findViewById(R.id.face_dot);
        // Each dot's view id is set to its page index.
        iv.setId(position);

        return iv;
    }

    private SpannableStringBuilder getFace(String png) {
        SpannableStringBuilder sb = new SpannableStringBuilder();

        try {
      	/*
     	 * 图片占位字符串，表情图片显示在其上*/
            String tempText = "#[" + png + "]#";
            sb.append(tempText);
            // The ImageSpan covers the whole placeholder, so the field shows one image while its
            // text still holds "#[name]#". If the asset cannot be opened, the exception is printed
            // and the placeholder stays as plain text without an image.
            sb.setSpan(
                    new ImageSpan(context, BitmapFactory.decodeStream(context
                            .getAssets().open(png))), sb.length()
                            - tempText.length(), sb.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sb;

    }

    private void insert(CharSequence text) {

        // Replaces any selection: selected text is removed first, after which the selection end
        // equals its start, and the face is inserted there.
        int iCursorStart = Selection.getSelectionStart((et_doc_send
                .getText()));
        int iCursorEnd = Selection.getSelectionEnd((et_doc_send.getText()));
        if (iCursorStart != iCursorEnd) {
            et_doc_send.getText().replace(iCursorStart,
                    iCursorEnd, "");
        }
        int iCursor = Selection.getSelectionEnd((et_doc_send
                .getText()));
        et_doc_send.getText().insert(iCursor, text);

    }

    /**
     * 删除图标执行事件
     * 注：如果删除的是表情，在删除时实际删除的是tempText即图片占位的字符串，所以必须一次性删除掉tempText，才能将图片去除
     */
    private void delete() {
        // With a range selected the whole range is removed; with a caret at 0 nothing happens. A
        // caret right after a placeholder removes all 29 characters of
        // "#[face/png/f_static_000.png]#" at once, so no part of it is left behind.
        if (et_doc_send.getText().length() != 0) {
            int iCursorEnd = Selection.getSelectionEnd(et_doc_send
                    .getText());
            int iCursorStart = Selection
                    .getSelectionStart(et_doc_send.getText());
            if (iCursorEnd > 0) {
                if (iCursorEnd == iCursorStart) {
                    if (isDeletePng(iCursorEnd)) {
                        String st = "#[face/png/f_static_000.png]#";
                        et_doc_send.getText().delete(
                                iCursorEnd - st.length(), iCursorEnd);
                    } else {
                        et_doc_send.getText().delete(iCursorEnd - 1,
                                iCursorEnd);
                    }
                } else {
                    et_doc_send.getText().delete(iCursorStart,
                            iCursorEnd);
                }
            }
        }
    }

    /**
     * 判断即将删除的字符串是否是图片占位字符串tempText 如果是：则讲删除整个tempText
     **/
    private boolean isDeletePng(int cursor) {
        String st = "#[face/png/f_static_000.png]#";
        // Only the 29 characters just before the cursor are tested, and the pattern accepts any
        // three digits. So "#[face/png/f_static_123.png]#" ending at the cursor matches, while
        // text before the cursor shorter than 29 characters returns false.
        String content = et_doc_send.getText().toString()
                .substring(0, cursor);
        if (content.length() >= st.length()) {
            String checkStr = content.substring(content.length()
                            - st.length(), content.length());
            String regex = "(\\#\\[face/png/f_static_)\\d{3}(.png\\]\\#)";
            Pattern p = Pattern.compile(regex);
            Matcher m = p.matcher(checkStr);
            return m.matches();
        }
        return false;

    }

    /**
     * Styles the first drawResId.length buttons; title must be at least that long, and btns holds
     * only four. Bounds are set from the drawable's minimum size because setCompoundDrawables
     * draws nothing without bounds.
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

    /**
     * 隐藏表情布局
     */
    private void hideFaceLayout() {
        if (ly_chat_face.getVisibility() == VISIBLE) {
            ly_chat_face.setVisibility(GONE);
        }
    }

    /**
     * Callbacks to the host: onBottomBtnClick receives 0 to 3, and onRecorderCompleted receives
     * the duration as text.
     */
    public interface OnChatControllerListener {

        void onAddPicClick();

        void onPreviewPic(List<CommunicatePictureBean> pictures, int position);

        void onRecorderCompleted(String filePath, String time, String Mp3Word);

        void onSend(String msg);

        void onBottomBtnClick(int position);

    }

}
