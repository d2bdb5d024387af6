/*
 * Shows a dialog that lists material items with a category, brand, model and editable count, plus
 * a remark field and an optional date picker, and passes the result to an OnSubmitClick listener.
 * The constructor builds the views, and initData inserts a blank header bean at index 0 of the
 * shared item list, so adapter positions equal list indexes and row 0 renders as column labels.
 * Counts reach the beans through a TextWatcher and the minus/plus buttons. Tapping a row's brand
 * or model records that row in currentSelectPosition, fetches choices over HTTP and opens a
 * single-choice grid dialog whose confirm button writes the pick into that bean. On commit the
 * header is removed, the rest is serialized with Gson, the header is restored, and the remark,
 * JSON and date are delivered.
 */
package com.selleto.module.videoworksitelibrary.craft_step;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selleto.lib.common.http.FailedReason;
import com.selleto.lib.common.http.XHttp;
import com.selleto.lib.common.http.callback.RequestCallBack;
import com.selleto.lib.common.utils.DateUtils;
import com.selleto.lib.common.utils.StringUtils;
import com.selleto.module.api.API;
import com.selleto.module.authentic.UserHelper;
import com.selleto.module.videoworksitelibrary.R;
import com.selleto.module.videoworksitelibrary.shootpage.main.BrandReponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.MaterialsNotifyResponse;
import com.selleto.module.videoworksitelibrary.shootpage.main.ModelResponse;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

public class MaterialsBuhuoDialogHelper {

    private TextView tvTitle;
    private TextView tvDesc;

    private EditText etReason;
    private ListView materialsList;

    private Button btnCommit;
    private Dialog mDialog;

    private Activity context;

    /**
     * Set by setOnSubmitClick; the commit handler calls it with no null check, so it must be set
     * before the user can press commit.
     */
    private OnSubmitClick onSubmitClick;
    /**
     * Item beans behind the list. The constructor replaces this empty list with the caller's own
     * list, so the header that initData inserts at index 0 also lands in the caller's list;
     * outside the commit handler real items start at index 1.
     */
    private List<MaterialsNotifyResponse.DatasBean.MaterialItemBean> datasBeanList = new ArrayList<MaterialsNotifyResponse.DatasBean.MaterialItemBean>();
    private DatePicker dpDate;
    /**
     * Today's date as "yyyy-MM-dd", taken once in the constructor; initData slices it by fixed
     * character offsets.
     */
    private String ExecutionTime;

    public MaterialsBuhuoDialogHelper(Activity context, List<MaterialsNotifyResponse.DatasBean.MaterialItemBean> materialItemBeenList) {
        this.context = context;
        this.datasBeanList = materialItemBeenList;
        ExecutionTime = DateUtils.getCurrentDate("yyyy-MM-dd");
        mDialog = new Dialog(context, R.style.testDialog);
        View view = View.inflate(context, R.layout.vwl_dialog_materials_buhuo, null);
        view.findViewById(R.id.ivClose).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close icon only dismisses; nothing is read or delivered.
                mDialog.dismiss();
            }
        });
        mDialog.setContentView(view);

        tvTitle = (TextView) view.findViewById(R.id.tv_title);
        tvDesc = (TextView) view.findViewById(R.id.tv_desc);
        dpDate = (DatePicker) view.findViewById(R.id.dpDate);
        etReason = (EditText) view.findViewById(R.id.etReason);
        btnCommit = (Button) view.findViewById(R.id.btnCommit);
        materialsList = (ListView) view.findViewById(R.id.materialsList);


        btnCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stays null unless show made the picker visible, so onConfirm gets a null date
                // for any other step name.
                String date = null;
                if (dpDate.getVisibility() == View.VISIBLE) {
                    // DatePicker months are zero-based, hence the +1; formatTime pads month and
                    // day, e.g. month index 2 becomes "03" and day 9 becomes "09".
                    date = dpDate.getYear() + "-" + formatTime(dpDate.getMonth() + 1) + "-" + formatTime(dpDate.getDayOfMonth());
                }


                // Trimmed, so a blank remark arrives as an empty string.
                String remake = etReason.getText().toString().trim();


                Gson gson = new Gson();

                // Row 0 is the header row; read the counts of the item rows
                int first = materialsList.getFirstVisiblePosition();
                // i is an adapter position and getChildAt takes an index among on-screen children,
                // so i - first converts between them: with first visible position 3, position 5 is
                // child 2. Starting at max(1, first) skips the header when it is on screen. Rows
                // scrolled off screen are not read here; their counts come from the watcher in
                // InfoAdapter.
                for (int i = Math.max(1, first); i <= materialsList.getLastVisiblePosition(); i++) {
                    EditText Count = (EditText) materialsList.getChildAt(i - first).findViewById(R.id.Count);

                    datasBeanList.get(i).setCNum(Count.getText().toString());
                }
                // Drops the header so the JSON holds only real items; every item shifts down one
                // index for the moment.
                datasBeanList.remove(0);
                String infoJson = gson.toJson(datasBeanList);
                // Puts a fresh header back at index 0 because the adapter holds this same list and
                // treats row 0 as the label row; without it every row would shift and the first
                // item would render as the labels.
                datasBeanList.add(0, new MaterialsNotifyResponse.DatasBean.MaterialItemBean());
                Log.d("json_datasBeanList", infoJson);
                // Delivers the trimmed remark, the JSON array of items and the date or null; the
                // dialog is not dismissed here, so closing it is left to the listener or the close
                // icon.
                onSubmitClick.onConfirm(remake, infoJson, date);
            }
        });

        initData();
    }

    /**
     * Today's year, month (1-based, as in the text) and day, parsed from ExecutionTime in
     * initData.
     */
    int minYear;
    int minMonth;
    int minDay;

    /**
     * Sets the picker to today, installs the no-past-dates check, then inserts the header bean and
     * attaches the list adapter; the constructor calls it once, after all views are found.
     */
    private void initData() {
        // Offsets fit "yyyy-MM-dd": characters 0-3 are the year, 5-6 the month, 8-9 the day; month
        // text "07" parses to 7.
        minYear = Integer.parseInt(ExecutionTime.substring(0, 4));
        minMonth = Integer.parseInt(ExecutionTime.substring(5, 7));
        minDay = Integer.parseInt(ExecutionTime.substring(8, 10));
        // The picker takes a zero-based month, so 1 is subtracted from the parsed month.
        dpDate.init(minYear, minMonth - 1, minDay, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                String date = dpDate.getYear() + "-" + formatTime(dpDate.getMonth() + 1) + "-" + formatTime(dpDate.getDayOfMonth());

                // Reads the picker's new state back as "yyyy-MM-dd" and counts days from today to
                // it; a negative count means a past date.
                int betweenDay = DateUtils.getDays(DateUtils.getCurrentDate("yyyy-MM-dd"), date);
                if (betweenDay < 0) {
                    Toast.makeText(context, "时间不能低于今天", 1000).show();
                    // Moves the picker back to today after the toast, again converting the month
                    // to the picker's zero-based form.
                    dpDate.updateDate(DateUtils.getCurrentYear(), DateUtils.getCurrentMonth() - 1, DateUtils.getCurrentDay());
                }
            }
        });
        // Header goes in before the adapter is set, so adapter position 0 is the label row;
        // InfoAdapter and the commit handler both rely on this.
        datasBeanList.add(0, new MaterialsNotifyResponse.DatasBean.MaterialItemBean());
        materialsList.setAdapter(new InfoAdapter(datasBeanList));
    }

    /**
     * Index in datasBeanList, header counted, of the row whose brand or model is being chosen. A
     * row tap sets it before the request, but the choice dialog reads it only when confirm is
     * pressed, so tapping another row meanwhile redirects a pending result to that row.
     */
    private int currentSelectPosition;

    /**
     * Shows a single-choice grid of brands, preselects the one matching the current row, and on
     * confirm copies the checked brand into that row and clears its model.
     */
    public void showBrandListDialog(final List<BrandReponse.DatasBean> brandList) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back presses do not close it; only the confirm and cancel buttons do.
        dialog.setCancelable(false);
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {

            }
        });
        View view = LayoutInflater.from(context).inflate(R.layout.materials_dialog_layout, null);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("选择品牌（单选）");
        GridView brandListView = (GridView) view.findViewById(R.id.brandListView);

        // Marks each brand whose id equals the row's current brandId, so reopening the dialog
        // shows the earlier pick.
        for (int j = 0; j < brandList.size(); j++) {
            if (datasBeanList.get(currentSelectPosition).getBrandId() == brandList.get(j).getId()) {
                brandList.get(j).setChecked(true);
            }
        }

        brandListView.setAdapter(new BrandAdapter(brandList));

        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap in BrandAdapter unchecks all others, so normally one brand is checked; if
                // none is, the row is left unchanged.
                for (int i = 0; i < brandList.size(); i++) {
                    if (brandList.get(i).isChecked()) {
                        datasBeanList.get(currentSelectPosition).setBrandId(brandList.get(i).getId());
                        datasBeanList.get(currentSelectPosition).setBrandName(brandList.get(i).getName());
                        // Model id 0 and an empty name clear the model picked for the previous
                        // brand; getView shows model text only when this name is non-empty.
                        datasBeanList.get(currentSelectPosition).setBrandModelId(0);
                        datasBeanList.get(currentSelectPosition).setBrandModelName("");
                    }
                }

                // A new adapter over the same list makes the list redraw with the new names.
                materialsList.setAdapter(new InfoAdapter(datasBeanList));
                dialog.cancel();
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Same flow as showBrandListDialog but for models; confirm changes only the model fields and
     * keeps the brand.
     */
    public void showModelListDialog(final List<ModelResponse.DatasBean> modelList) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        View view = LayoutInflater.from(context).inflate(R.layout.materials_dialog_layout, null);

        TextView title = (TextView) view.findViewById(R.id.title);
        title.setText("选择型号（单选）");
        GridView brandListView = (GridView) view.findViewById(R.id.brandListView);

        for (int j = 0; j < modelList.size(); j++) {
            if (datasBeanList.get(currentSelectPosition).getBrandModelId() == modelList.get(j).getId()) {
                modelList.get(j).setChecked(true);
            }
        }

        brandListView.setAdapter(new ModelAdapter(modelList));

        view.findViewById(R.id.sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (int i = 0; i < modelList.size(); i++) {
                    if (modelList.get(i).isChecked()) {
                        datasBeanList.get(currentSelectPosition).setBrandModelId(modelList.get(i).getId());
                        datasBeanList.get(currentSelectPosition).setBrandModelName(modelList.get(i).getName());
                    }
                }

                materialsList.setAdapter(new InfoAdapter(datasBeanList));
                dialog.cancel();
            }
        });

        view.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Grid adapter for brand choices; each bean's checked flag is the selection, and a tap clears
     * every flag, sets the tapped one and redraws, giving single choice.
     */
    class BrandAdapter extends BaseAdapter {

        List<BrandReponse.DatasBean> brandList;

        public BrandAdapter(List<BrandReponse.DatasBean> brandList) {
            this.brandList = brandList;
        }

        @Override
        public int getCount() {
            return brandList.size();
        }

        @Override
        public BrandReponse.DatasBean getItem(int position) {
            return brandList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.materials_dialog_item, null);
            }

            final TextView itemName = (TextView) convertView.findViewById(R.id.Name);
            // Both branches set background and text color because a recycled view keeps the
            // previous item's style.
            if (brandList.get(position).isChecked()) {
                itemName.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_blue));
                itemName.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                itemName.setBackground(context.getResources().getDrawable(R.drawable.shape_gray_bg));
                itemName.setTextColor(context.getResources().getColor(R.color.gray04));
            }

            itemName.setSelected(brandList.get(position).isChecked());
            itemName.setText(brandList.get(position).getName());
            itemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (int i = 0; i < brandList.size(); i++) {
                        brandList.get(i).setChecked(false);
                    }
                    brandList.get(position).setChecked(true);
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }
    }

    /**
     * Same single-choice behavior as BrandAdapter, over model beans.
     */
    class ModelAdapter extends BaseAdapter {

        List<ModelResponse.DatasBean> modelList;

        public ModelAdapter(List<ModelResponse.DatasBean> modelList) {
            this.modelList = modelList;
        }

        @Override
        public int getCount() {
            return modelList.size();
        }

        @Override
        public ModelResponse.DatasBean getItem(int position) {
            return modelList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.materials_dialog_item, null);
            }

            final TextView itemName = (TextView) convertView.findViewById(R.id.Name);
            ModelResponse.DatasBean datasBean = getItem(position);
            if (modelList.get(position).isChecked()) {
                itemName.setBackground(context.getResources().getDrawable(R.drawable.shape_blue_blue));
                itemName.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                itemName.setBackground(context.getResources().getDrawable(R.drawable.shape_gray_bg));
                itemName.setTextColor(context.getResources().getColor(R.color.gray04));
            }
            itemName.setText(datasBean.getName());
            itemName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    for (int i = 0; i < modelList.size(); i++) {
                        modelList.get(i).setChecked(false);
                    }
                    modelList.get(position).setChecked(true);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }

    /**
     * Fetches brands for a goods type as the current user; status 1 opens the brand dialog, any
     * other status shows the server message, and a request error shows the error text.
     * UserHelper.getUser() must return a user, since its id is read directly.
     */
    public void getBrandByGoodTypeId(String goodTypeId) {

        RequestParams params = new RequestParams(API.GET_BRAND_BY_GOODTYPEID);
        params.addParameter("goodsTypeId", goodTypeId);
        params.addParameter("UserId", UserHelper.getUser().id);

        XHttp.get(params, BrandReponse.class, new RequestCallBack<BrandReponse>() {
            @Override
            public void onSuccess(BrandReponse result) {

                if (result.status == 1) {
                    showBrandListDialog(result.getDatas());
                } else {
                    Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                Toast.makeText(context, errorInfo, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_BRAND_BY_GOODTYPEID);

    }

    /**
     * Fetches models for a goods type and brand with the same status handling, opening the model
     * dialog on success.
     */
    public void getModelByGoodTypeId(String goodsTypeId, String BrandId) {

        RequestParams params = new RequestParams(API.GET_MODEL_BY_BRAND_ID);
        params.addParameter("goodsTypeId", goodsTypeId);
        params.addParameter("brandId", BrandId);
        params.addParameter("UserId", UserHelper.getUser().id);

        XHttp.get(params, ModelResponse.class, new RequestCallBack<ModelResponse>() {
            @Override
            public void onSuccess(ModelResponse result) {
                if (result.status == 1) {
                    showModelListDialog(result.getDatas());
                } else {
                    Toast.makeText(context, result.msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(FailedReason reason, String errorInfo) {
                Toast.makeText(context, errorInfo, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish() {

            }
        }, API.GET_MODEL_BY_BRAND_ID);

    }

    /**
     * 设置点击事件
     *
     * @param onSubmitClick
     */
    public void setOnSubmitClick(OnSubmitClick onSubmitClick) {
        this.onSubmitClick = onSubmitClick;
    }


    /**
     * 显示对话框
     */
    public void show(String stepName, String taskName) {

        // A second call while open changes nothing; titles and picker keep their earlier state.
        if (mDialog.isShowing()) {
            return;
        }
        tvTitle.setText(stepName);
        tvDesc.setText(taskName);
        // The date picker, and so a non-null date in onConfirm, appears only for the step name
        // "补货"; stepName must not be null because equals is called on it.
        if (stepName.equals("补货")) {
            dpDate.setVisibility(View.VISIBLE);
        } else {
            dpDate.setVisibility(View.GONE);
        }
        mDialog.show();
    }

    /**
     * 隐藏对话框
     */
    public void dismiss() {
        if (mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }


    /**
     * 提交点击事件
     */
    public interface OnSubmitClick {

        void onConfirm(String desc, String infoJson, String date);

    }

    /**
     * Row 0 shows the labels and a disabled count field; every other row shows one bean's names
     * and an editable count with minus/plus buttons.
     */
    class InfoAdapter extends BaseAdapter {

        List<MaterialsNotifyResponse.DatasBean.MaterialItemBean> item = new ArrayList<MaterialsNotifyResponse.DatasBean.MaterialItemBean>();


        public InfoAdapter(List<MaterialsNotifyResponse.DatasBean.MaterialItemBean> datasBeens) {
            item = datasBeens;
        }

        @Override
        public int getCount() {
            return item.size();
        }

        @Override
        public MaterialsNotifyResponse.DatasBean.MaterialItemBean getItem(int position) {
            return item.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Inflating and adding the watcher happen once per new view; a recycled view keeps its
            // watcher, which finds its current row through the tag set below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.activity_standard_materials_item_edit, null);
                final EditText newCount = (EditText) convertView.findViewById(R.id.Count);
                newCount.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        Object tag = newCount.getTag();
                        // Tag 0 is the header, so only positions 1 to size-1 are written; this
                        // keeps the label text out of the header bean and ignores tags beyond the
                        // list's current size.
                        if (tag instanceof Integer && (Integer) tag > 0 && (Integer) tag < item.size()) {
                            item.get((Integer) tag).setCNum(s.toString());
                        }
                    }
                });
            }
            final MaterialsNotifyResponse.DatasBean.MaterialItemBean datasBean = getItem(position);

            TextView GoodTypeName = (TextView) convertView.findViewById(R.id.GoodTypeName);
            final TextView BrandName = (TextView) convertView.findViewById(R.id.BrandName);
            final TextView ModelName = (TextView) convertView.findViewById(R.id.ModelName);
            final TextView BrandNameTemp = (TextView) convertView.findViewById(R.id.BrandNameTemp);
            final TextView ModelNameTemp = (TextView) convertView.findViewById(R.id.ModelNameTemp);
            final EditText Count = (EditText) convertView.findViewById(R.id.Count);
            // The tag is set before Count.setText further down, so the watcher that fires on that
            // call writes into this position's bean and not the row the recycled view showed
            // before; for an item row it writes back the same CNum.
            Count.setTag(position);
            final TextView tv_jian = (TextView) convertView.findViewById(R.id.tv_jian);
            final TextView tv_jia = (TextView) convertView.findViewById(R.id.tv_jia);
            View line = convertView.findViewById(R.id.line);
            final LinearLayout rel = (LinearLayout) convertView.findViewById(R.id.activity_standard_person);
            // Touching the row takes focus off the count field and hides the keyboard; returning
            // false lets the touch reach the row's children.
            rel.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    rel.requestFocus();
                    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(Count.getWindowToken(), 0);
                    return false;
                }
            });
            // Only the last row shows the divider line.
            if (item.size() - 1 == position) {
                line.setVisibility(View.VISIBLE);
            } else {
                line.setVisibility(View.GONE);
            }
            if (position == 0) {
                GoodTypeName.setText("类别");
                BrandNameTemp.setText("品牌");
                ModelNameTemp.setText("型号");
                Count.setText("数量");
                Count.setEnabled(false);
                BrandNameTemp.setVisibility(View.VISIBLE);
                ModelNameTemp.setVisibility(View.VISIBLE);
                BrandName.setVisibility(View.GONE);
                ModelName.setVisibility(View.GONE);
                tv_jian.setVisibility(View.GONE);
                tv_jia.setVisibility(View.GONE);
            } else {
                // Listeners are set on every bind, replacing those from the row a recycled view
                // showed before, so the captured position is the row now shown.
                BrandName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        currentSelectPosition = position;
                        getBrandByGoodTypeId(String.valueOf(item.get(position).getGoodsTypeId()));
                    }
                });
                ModelName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        currentSelectPosition = position;
                        // Passes the row's current brand id, so the model list follows the brand
                        // chosen for that row.
                        getModelByGoodTypeId(String.valueOf(item.get(position).getGoodsTypeId()), String.valueOf(item.get(position).getBrandId()));
                    }
                });

                tv_jian.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        numC(false, Count);
                    }
                });
                tv_jia.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        numC(true, Count);
                    }
                });
                BrandName.setVisibility(View.VISIBLE);
                ModelName.setVisibility(View.VISIBLE);
                BrandNameTemp.setVisibility(View.GONE);
                ModelNameTemp.setVisibility(View.GONE);
                tv_jian.setVisibility(View.VISIBLE);
                tv_jia.setVisibility(View.VISIBLE);
                GoodTypeName.setText(datasBean.getGoodsTypeName());
                BrandName.setText(datasBean.getBrandName());
                if (!datasBean.getBrandModelName().equals("")) {
                    ModelName.setText(datasBean.getBrandModelName() + " ");
                }
                // Shows CNum from the bean, which the count field's watcher keeps up to date.
                Count.setText(datasBean.getCNum());
                Count.setEnabled(true);
            }

            return convertView;
        }

        /**
         * Parses the field, with empty counting as 0, adds or subtracts one without going below 0,
         * and writes the result back; setText fires the watcher, which stores it in the bean. E.g.
         * "3" with add becomes "4"; empty with subtract becomes "0".
         */
        private void numC(boolean add, EditText Count) {
            String Num = Count.getText().toString().trim();
            int num = 0;
            if (!StringUtils.isEmpty(Num)) {
                num = Integer.valueOf(Num);
            }
            if (add) {
                num++;
            } else {
                if (num > 0) {
                    num--;
                }
            }
            Count.setText(num + "");
        }
    }

    /**
     * Pads one-digit values with a leading zero for "yyyy-MM-dd" text: 7 gives "07", 12 gives
     * "12".
     */
    public String formatTime(int time) {
        if (time < 10) {
            return "0" + time;
        } else {
            return time + "";
        }
    }
}
