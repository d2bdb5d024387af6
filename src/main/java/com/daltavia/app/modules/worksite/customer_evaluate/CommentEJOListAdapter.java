/*
 * Shows one row per rating category, with its title and a rating bar. Each user rating is recorded
 * in the public perces map, keyed by row position. CommentEJOActivity reads that map to build and
 * validate its submission.
 */
package com.daltavia.app.modules.worksite.customer_evaluate;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import com.selleto.module.addworksite.selector.SelectObject;
import com.daltavia.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommentEJOListAdapter extends BaseAdapter {

    private List<SelectObject> selectObject = new ArrayList<>();
    private LayoutInflater inflater;
    private Context context;

    public String comType = "";

    /**
     * Maps row position to star rating; a key exists only after that row's rating has changed, and
     * the values outlive row recycling because getView restores them.
     */
    public Map<Integer, Float> perces = new HashMap<>();

    public CommentEJOListAdapter(List<SelectObject> selectObject, Context context) {
        this.selectObject = selectObject;
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return selectObject.size();
    }

    @Override
    public Object getItem(int position) {
        if (position < selectObject.size()) {
            return selectObject.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (position < selectObject.size()) {

            ViewHolder holder = null;

            if (convertView == null) {

                convertView = inflater.inflate(R.layout.item_list_coms, null);

                holder = new ViewHolder(convertView);

                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.icoms_txt1.setText(selectObject.get(position).title);
            // The listener is removed before setRating so that restoring a recycled row's value
            // does not fire the old listener. That listener captured the previous row's position
            // and would overwrite its saved rating.
            holder.icoms_ratBar1.setOnRatingBarChangeListener(null);
            Float saved = perces.get(position);
            // A row that was never rated shows 0 stars.
            holder.icoms_ratBar1.setRating(saved != null ? saved : 0f);
            holder.icoms_ratBar1.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    System.out.println(rating);
                    perces.put(position, rating);
                }
            });

        }

        return convertView;
    }

    public static class ViewHolder {
        public TextView icoms_txt1;
        public RatingBar icoms_ratBar1;

        public ViewHolder(View convertView) {
            icoms_txt1 = (TextView) convertView.findViewById(R.id.icoms_txt1);
            icoms_ratBar1 = (RatingBar) convertView.findViewById(R.id.icoms_ratBar1);
        }
    }
}
