/*
 * Shows the quality standards for one construction stage and returns the one the user taps to the
 * caller. The launching intent must carry a QualityProblemStandardBundle under EXTRA. initVariable
 * reads the stage name from it, fills standards from the string-array resource chosen by that
 * name, and then wraps that same list in the adapter, so initView finds the list already filled.
 * If no array matches the name, the list stays empty and only the empty-state text is shown. A tap
 * finishes the activity with result code SUCCESS and the picked text under the "standard" extra.
 */
package com.selleto.module.materialchecklibrary.shoot.addqualityproblem;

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
import com.selleto.module.materialchecklibrary.R;

import java.util.ArrayList;
import java.util.List;

public class QualityProblemStandardActivity extends BaseActivity {


    /**
     * Custom result code sent with the chosen standard. It differs from Activity.RESULT_OK (-1),
     * so a caller must compare the result code against this constant.
     */
    public static final int SUCCESS = 406;
    ListView lvStandard;
    TextView tvEmpty;
    /**
     * Backing list shared by the adapter and the click handler. A list-view position indexes
     * directly into it.
     */
    List<String> standards;
    private QualityProblemStandardAdapter qualityProblemStandardAdapter;
    /**
     * Intent extra key under which the caller puts the bundle; it is the class's simple name.
     */
    public static final String EXTRA = QualityProblemStandardActivity.class.getSimpleName();
    private String jjParticularsName;
    private String stepId;

    @Override
    public int getLayoutResId() {
        return R.layout.activity_quality_standard_choice;
    }

    @Override
    public void initVariable() {
        lvStandard = (ListView) findView(R.id.lv_standard);
        tvEmpty = (TextView) findView(R.id.tv_empty);
        standards = new ArrayList<>();
        // Precondition: the intent carries a bundle under EXTRA, because its fields are read
        // straight away with no null check.
        QualityProblemStandardBundle extra = getIntent().getParcelableExtra(EXTRA);
        stepId = extra.stepId;
        jjParticularsName = extra.JJParticularsName;
        // Loading has to happen here, before the adapter is built and before initView tests
        // standards.isEmpty() to choose between the list and the empty text.
        loadStandard(jjParticularsName);
        qualityProblemStandardAdapter = new QualityProblemStandardAdapter(standards);
    }

    @Override
    public void initView() {
        initTitle();
        mTopBar.setText("质量标准选择");
        // In the empty case the adapter and click listener are never installed, so the list view
        // stays blank and only tvEmpty is visible.
        if (standards.isEmpty()) {
            tvEmpty.setVisibility(View.VISIBLE);
        } else {
            lvStandard.setAdapter(qualityProblemStandardAdapter);
            lvStandard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    Intent intent = new Intent();
                    // position maps straight onto standards because the adapter serves that same
                    // list with no header rows.
                    intent.putExtra("standard", standards.get(position));
                    QualityProblemStandardActivity.this.setResult(SUCCESS, intent);
                    finish();
                }
            });
        }
    }

    @Override
    public void initData() {

    }

    /**
     * Picks the string-array by exact, case-sensitive equality on the stage name and appends every
     * entry to standards. An unknown name leaves init null and adds nothing. A null name throws,
     * because equals is called on it. The list is never cleared, so a second call would append the
     * same entries again.
     */
    private void loadStandard(String JJParticularsName) {
        Resources res = getResources();
        String[] init = null;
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
     * Parcelable launch argument. writeToParcel and the Parcel constructor must handle the fields
     * in the same order, JJParticularsName then stepId, or the values come back swapped.
     */
    public static class QualityProblemStandardBundle implements Parcelable {
        String JJParticularsName;
        String stepId;
        public static final Creator<QualityProblemStandardBundle> CREATOR = new Creator<QualityProblemStandardBundle>() {
            @Override
            public QualityProblemStandardBundle createFromParcel(Parcel in) {
                return new QualityProblemStandardBundle(in);
            }

            @Override
            public QualityProblemStandardBundle[] newArray(int size) {
                return new QualityProblemStandardBundle[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.JJParticularsName);
            dest.writeString(this.stepId);
        }

        public QualityProblemStandardBundle() {
        }

        protected QualityProblemStandardBundle(Parcel in) {
            this.JJParticularsName = in.readString();
            this.stepId = in.readString();
        }
    }

    /**
     * Declared as an inner class so it can use the enclosing activity as its Context. Each row
     * shows a fixed title label and then one standard string.
     */
    class QualityProblemStandardAdapter extends BaseListAdapter<String> {

        public QualityProblemStandardAdapter(List<String> mDatas) {
            super(QualityProblemStandardActivity.this, mDatas);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // A new row is inflated only when the list view offers no recycled view. A recycled
            // row reuses the ViewHolder kept in its tag, which avoids repeating findViewById.
            if (convertView == null) {
                convertView = View.inflate(QualityProblemStandardActivity.this, R.layout.item_standard_list, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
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
