/*
 * Lets the user pick one quality standard for a construction step. initVariable reads a parcelled
 * bundle holding the step id and a particulars name, starts the presenter's request for that
 * step's standards and attaches a list adapter. The presenter answers through showStandardsList,
 * which installs a fresh adapter and tap handler over the returned texts, or through
 * showEmptyData. Tapping a row returns the chosen text under the extra key "standard" with result
 * code SUCCESS and finishes the activity.
 */
package com.selleto.module.videoworksitelibrary.shootpage.addqualityproblem;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.selleto.lib.common.adapter.BaseListAdapter;
import com.selleto.lib.common.component.BaseActivity;
import com.selleto.module.videoworksitelibrary.R;

import java.util.ArrayList;
import java.util.List;

public class QualityProblemStandardActivity extends BaseActivity implements QualityProblemStandardContract.View {

    private String stepId;
    private String jjParticularsName;
    private QualityProblemStandardPresenter presenter;

    /**
     * A custom result code rather than RESULT_OK, so the caller must compare resultCode against
     * 406 before reading the chosen standard.
     */
    public static final int SUCCESS = 406;
    /**
     * Intent extra key for the QualityProblemStandardBundle; it equals the simple class name,
     * QualityProblemStandardActivity.
     */
    public static final String EXTRA = QualityProblemStandardActivity.class.getSimpleName();

    ListView lvStandard;
    TextView tvEmpty;

    /**
     * Starts empty; the first adapter and tap handler read this field, while showStandardsList
     * works on the list it is given.
     */
    List<String> standards;

    private QualityProblemStandardAdapter qualityProblemStandardAdapter;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_quality_standard_choice;
    }

    @Override
    public void initVariable() {
        lvStandard = (ListView) findView(R.id.lv_standard);
        tvEmpty = (TextView) findView(R.id.tv_empty);
        standards = new ArrayList<>();

        // The launching Intent must carry the bundle under EXTRA; without it bundle is null and
        // reading its fields throws.
        QualityProblemStandardBundle bundle = getIntent().getParcelableExtra(EXTRA);
        stepId = bundle.stepId;
        jjParticularsName = bundle.JJParticularsName;

        presenter = new QualityProblemStandardPresenter(this);
        // The result comes back through the View callbacks rather than as a return value.
        presenter.loadStandardList(stepId);

        // Until the presenter answers, the list shows this adapter over the empty standards field.
        qualityProblemStandardAdapter = new QualityProblemStandardAdapter(standards);
        lvStandard.setAdapter(qualityProblemStandardAdapter);
        lvStandard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // Hands back the tapped row's text, which the caller reads under the key
                // "standard".
                intent.putExtra("standard", standards.get(position));
                setResult(SUCCESS, intent);
                finish();
            }
        });
    }

    @Override
    public void initView() {
        initTitle();
        mTopBar.setText("质量标准选择");
    }

    @Override
    public void initData() {

    }

    private void loadStandard(String JJParticularsName) {
        String[] init = null;
        Resources res = getResources();

        if (JJParticularsName.equals("开工进场")) {
            init = res.getStringArray(R.array.craftwork_kgjc);
        } else if (JJParticularsName.equals("水电工艺")) {
            init = res.getStringArray(R.array.craftwork_sdgy);
        } else if (JJParticularsName.equals("泥工防水")) {
            init = res.getStringArray(R.array.craftwork_ngfs);
        } else if (JJParticularsName.equals("泥工铺贴")) {
            init = res.getStringArray(R.array.craftwork_ngpt);
        } else if (JJParticularsName.equals("木工制作")) {
            init = res.getStringArray(R.array.craftwork_mgzz);
        } else if (JJParticularsName.equals("木工安装")) {
            init = res.getStringArray(R.array.craftwork_mgaz);
        } else if (JJParticularsName.equals("木漆工艺")) {
            init = res.getStringArray(R.array.craftwork_mqgy);
        } else if (JJParticularsName.equals("墙漆工艺")) {
            init = res.getStringArray(R.array.craftwork_qqgy);
        } else if (JJParticularsName.equals("安装工艺")) {
            init = res.getStringArray(R.array.craftwork_azgy);
        } else if (JJParticularsName.equals("秀新家")) {
            init = res.getStringArray(R.array.craftwork_xxj);
        }

        if (init != null) {
            for (String s : init) {
                standards.add(s);
            }
        }
    }

    /**
     * Only reveals the empty-state text and leaves the list and its adapter as they are.
     */
    @Override
    public void showEmptyData() {
        tvEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces the adapter and tap handler instead of filling the field list. The handler reads
     * from the final parameter, so a tapped position maps into the same list that is shown.
     */
    @Override
    public void showStandardsList(final List<String> standards) {

        qualityProblemStandardAdapter = new QualityProblemStandardAdapter(standards);
        lvStandard.setAdapter(qualityProblemStandardAdapter);
        lvStandard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("standard", standards.get(position));
                setResult(SUCCESS, intent);
                finish();
            }
        });
    }

    /**
     * Carries the particulars name and the step id into this activity; its fields are
     * package-private, so callers in this package set them directly.
     */
    public static class QualityProblemStandardBundle implements Parcelable {
        String JJParticularsName;
        String stepId;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the name first and then the step id; the Parcel constructor must read them
            // back in this same order.
            dest.writeString(this.JJParticularsName);
            dest.writeString(this.stepId);
        }

        public QualityProblemStandardBundle() {
        }

        protected QualityProblemStandardBundle(Parcel in) {
            this.JJParticularsName = in.readString();
            this.stepId = in.readString();
        }

        /**
         * Lets Android rebuild the bundle from a Parcel, which getParcelableExtra needs.
         */
        public static final Creator<QualityProblemStandardBundle> CREATOR = new Creator<QualityProblemStandardBundle>() {
            @Override
            public QualityProblemStandardBundle createFromParcel(Parcel source) {
                return new QualityProblemStandardBundle(source);
            }

            @Override
            public QualityProblemStandardBundle[] newArray(int size) {
                return new QualityProblemStandardBundle[size];
            }
        };
    }

    /**
     * Renders each standard text in an item_standard_list row and reuses rows through a ViewHolder
     * kept in the view tag.
     */
    class QualityProblemStandardAdapter extends BaseListAdapter<String> {

        public QualityProblemStandardAdapter(List<String> mDatas) {
            super(QualityProblemStandardActivity.this, mDatas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Inflates and tags a new row only when none is offered for reuse; a reused row
            // already carries its holder.
            if (convertView == null) {
                convertView = View.inflate(QualityProblemStandardActivity.this, R.layout.item_standard_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every row gets the same fixed label and differs only in the standard text at its
            // position.
            holder.tvTitle.setText("标准流程:");
            holder.tvContent.setText(mDatas.get(position));

            return convertView;
        }

        class ViewHolder {
            TextView tvTitle;
            TextView tvContent;

            ViewHolder(View view) {
                tvTitle = (TextView) view.findViewById(R.id.tv_title);
                tvContent = (TextView) view.findViewById(R.id.tv_content);
            }
        }
    }
}
