/*
 * Shows the evaluation screen for an after-sale person. The header comes from intent extras, five
 * tappable comment texts come from the presenter, and ratings, a level choice and typed text are
 * collected on screen. initView finds every view, fills the header, asks the presenter for texts
 * and only then wires the listeners. Tapping a text copies it into the input, the change link
 * fetches a new batch, and the submit button opens the shoot page for the jjId extra.
 */
package com.selleto.module.aftersalelibrary.evaluete;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selleto.lib.common.component.BaseActivity;
import com.selleto.lib.common.image.ImageLoaderTools;
import com.selleto.module.aftersalelibrary.R;
import com.selleto.module.aftersalelibrary.aftersaleshoot.AfterSaleShootActivity;

import java.util.List;

public class AfterSaleEvalueteActivity extends BaseActivity implements AfterSaleEvalueteContract.View {

    private AfterSaleEvalueteContract.Presenter presenter;
    private Button btEvaluate;
    private EditText etEvaluate;
    /**
     * star1 to star5 hold the last rating reported by rbStar1 to rbStar5 and stay 0 until each bar
     * changes.
     */
    private float star5;
    private float star4;
    private float star3;
    private float star2;
    private float star1;
    private RatingBar rbStar5;
    private RatingBar rbStar4;
    private RatingBar rbStar3;
    private RatingBar rbStar2;
    private RatingBar rbStar1;
    private RadioButton rbAssessBad;
    private RadioButton rbAssessMedium;
    private RadioButton rbAssessNice;
    private RadioGroup rgAssessLevel;
    private TextView tvChange;
    private TextView tvUserName;
    private TextView tvEvaluate5;
    private TextView tvEvaluate4;
    private TextView tvEvaluate3;
    private TextView tvEvaluate2;
    private TextView tvEvaluate1;
    private TextView tvEvaluateCount;
    private TextView tvEvaluateScore;
    private ImageView ivUserLogo;
    /**
     * Type returned by the previous getType call, so two calls in a row on the same instance never
     * return the same value.
     */
    int temp = 0;
    private List<DesignAssessItem> assessListItem;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_after_sale_evaluete;
    }

    @Override
    public void initVariable() {
        presenter = new AfterSaleEvaluetePresenter(this);
    }

    /**
     * Draws a number from 0 to 5 and moves it away from the previous result: on a repeat of temp,
     * 5 becomes 4 and anything else goes up by one. Example: temp 3 and a draw of 3 gives 4; temp
     * 5 and a draw of 5 gives 4; temp 2 and a draw of 4 gives 4.
     */
    public int getType() {
        // Math.random is below 1, so the product is below 6 and the cast truncates it to 0 through
        // 5.
        int num = (int) (Math.random() * 6);
        if (num != temp) {
            temp = num;
        } else if (num == 5) {
            temp = num - 1;
        } else {
            temp = num + 1;
        }
        return temp;
    }


    @Override
    public void initView() {
        initTitle();

        // Every view must be looked up before showAfterSale, getDetail and initOnClickListener
        // run, since all three use these fields.
        ivUserLogo = (ImageView) findViewById(R.id.iv_user_logo);
        tvUserName = (TextView) findViewById(R.id.tv_user_name);
        tvEvaluateScore = (TextView) findViewById(R.id.evaluate_score);
        tvEvaluateCount = (TextView) findViewById(R.id.tv_evaluate_count);
        rgAssessLevel = (RadioGroup) findViewById(R.id.rg_assess_level);
        rbAssessNice = (RadioButton) findViewById(R.id.rb_assess_nice);
        rbAssessMedium = (RadioButton) findViewById(R.id.rb_assess_medium);
        rbAssessBad = (RadioButton) findViewById(R.id.rb_assess_bad);
        rbStar1 = (RatingBar) findViewById(R.id.rb_evaluate1);
        rbStar2 = (RatingBar) findViewById(R.id.rb_evaluate2);
        rbStar3 = (RatingBar) findViewById(R.id.rb_evaluate3);
        rbStar4 = (RatingBar) findViewById(R.id.rb_evaluate4);
        rbStar5 = (RatingBar) findViewById(R.id.rb_evaluate5);
        tvEvaluate1 = (TextView) findViewById(R.id.tv_evaluate1);
        tvEvaluate2 = (TextView) findViewById(R.id.tv_evaluate2);
        tvEvaluate3 = (TextView) findViewById(R.id.tv_evaluate3);
        tvEvaluate4 = (TextView) findViewById(R.id.tv_evaluate4);
        tvEvaluate5 = (TextView) findViewById(R.id.tv_evaluate5);
        tvChange = (TextView)findViewById(R.id.tv_change_evaluate);
        etEvaluate = (EditText) findViewById(R.id.et_evaluate);
        btEvaluate = (Button) findViewById(R.id.bt_evaluete_submit);
        // The header is filled from the intent right away, while the comment texts arrive later
        // through showDetail.
        showAfterSale();
        presenter.getDetail();
        initOnClickListener();
    }


    @Override
    protected void initTitle() {
        super.initTitle();
        mTopBar.setText("发表评价");
    }

    private void showAfterSale() {
        Intent intent = getIntent();
        // The avatar is loaded only when an imageUrl extra is present and non-empty; otherwise
        // ivUserLogo is left unchanged.
        if (!TextUtils.isEmpty(intent.getStringExtra("imageUrl"))) {
            ImageLoaderTools.loadImage(intent.getStringExtra("imageUrl"), ivUserLogo);
        }
        tvUserName.setText(intent.getStringExtra("afName"));
        // The score travels as a string extra under the key aVerageScore and is shown as is; a
        // missing extra gives null, which TextView shows as empty text.
        tvEvaluateScore.setText(intent.getStringExtra("aVerageScore"));
    }

    private void initOnClickListener() {
        // Keeps the id and the RadioButton of the current choice in rbId and checked, read back
        // from the group rather than taken from checkedId.
        rgAssessLevel.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                rbId = rgAssessLevel.getCheckedRadioButtonId();
                checked = (RadioButton) findViewById(rbId);
            }
        });

        // Each bar's listener only stores the new rating in its matching star field.
        rbStar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                star1 = rbStar1.getRating();
            }
        });

        rbStar2.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                star2 = rbStar2.getRating();
            }
        });

        rbStar3.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                star3 = rbStar3.getRating();
            }
        });

        rbStar4.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                star4 = rbStar4.getRating();
            }
        });

        rbStar5.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                star5 = rbStar5.getRating();
            }
        });

        // Tapping any of the five texts replaces whatever is in the input with that text rather
        // than appending to it.
        tvEvaluate1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEvaluateString(tvEvaluate1.getText());
            }
        });

        tvEvaluate2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEvaluateString(tvEvaluate2.getText());
            }
        });

        tvEvaluate3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEvaluateString(tvEvaluate3.getText());
            }
        });

        tvEvaluate4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEvaluateString(tvEvaluate4.getText());
            }
        });

        tvEvaluate5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setEvaluateString(tvEvaluate5.getText());
            }
        });
        // Asks the presenter for another batch; a new type is drawn for it, so the five texts can
        // change.
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getDetail();
            }
        });

        btEvaluate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                publishEvaluate();
            }
        });

    }

    /**
     * Opens the shoot page with a Parcelable bundle holding the jjId and the location flag; this
     * screen is not finished, so it stays on the back stack.
     */
    public void startShoot(String jjId, boolean isUploadLocation) {
        Intent intent = new Intent(this, AfterSaleShootActivity.class);
        AfterSaleShootActivity.ShootPageBundle shootPageBundle = new AfterSaleShootActivity.ShootPageBundle();
        shootPageBundle.JJId = jjId;
        shootPageBundle.isUploadLocation = isUploadLocation;
        intent.putExtra(AfterSaleShootActivity.EXTRA_BUNDLE, shootPageBundle);
        startActivity(intent);
    }

    /**
     * Submitting reads the jjId extra as a string and opens the shoot page without location
     * upload.
     */
    private void publishEvaluate() {
        String jjId = getIntent().getStringExtra("jjId");
        startShoot(jjId,false);
    }

    private void setEvaluateString(CharSequence text) {
        // toString drops any styling spans from the label text, so the input receives plain text.
        etEvaluate.setText(text.toString());
    }

    /**
     * Set by the level group's listener; null and 0 until the user picks a level.
     */
    RadioButton checked;
    int rbId;

    @Override
    public void initData() {

    }


    @Override
    public void showDetail(AfterSaleEvalueteResponse response) {
        tvEvaluate1.setText(response.datas.get(0).comment);
        tvEvaluate2.setText(response.datas.get(1).comment);
        tvEvaluate3.setText(response.datas.get(2).comment);
        tvEvaluate4.setText(response.datas.get(3).comment);
        tvEvaluate5.setText(response.datas.get(4).comment);
    }

    /**
     * Parcelable carrier for an after-sale person's name, score and avatar, all three as strings.
     */
    public static class AfterSaleManBundle implements Parcelable {

        public String name;
        public String score;
        public String avatar;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Fields are written in the order name, score, avatar, and the Parcel constructor must
            // read them in that same order or values land in the wrong field.
            dest.writeString(this.name);
            dest.writeString(this.score);
            dest.writeString(this.avatar);
        }

        public AfterSaleManBundle() {
        }

        protected AfterSaleManBundle(Parcel in) {
            this.name = in.readString();
            this.score = in.readString();
            this.avatar = in.readString();
        }

        /**
         * Required by Parcelable so Android can rebuild the bundle from a Parcel and create typed
         * arrays of it.
         */
        public static final Creator<AfterSaleManBundle> CREATOR = new Creator<AfterSaleManBundle>() {
            @Override
            public AfterSaleManBundle createFromParcel(Parcel source) {
                return new AfterSaleManBundle(source);
            }

            @Override
            public AfterSaleManBundle[] newArray(int size) {
                return new AfterSaleManBundle[size];
            }
        };
    }

    /**
     * Inner, non-static class, so an instance can only be created through an activity instance.
     */
    public class DesignAssessItem {
        public int AssessID;
        public int AssessId;
        public int score;
        public String AssessName;
    }
}
