/*
 * Backs a list of schools. getView inflates row_item2 only when no recycled row is given, keeps
 * its two text views in a ViewHolder, and fills them with the short and full name. getCount and
 * getItem read dataSet rather than the superclass list, so the filter can swap dataSet for a
 * filtered list. The first filter run keeps the full list in orig, and each later query searches
 * orig, so both narrowing and widening a query start from all schools.
 */
package com.telrilia.cartable.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.telrilia.cartable.R;
import com.telrilia.cartable.model.Ecole;

import java.util.ArrayList;
import java.util.List;

public class CustomEcoleAdapter extends ArrayAdapter<Ecole>implements View.OnClickListener, Filterable {


    /**
     * The list being shown; each published filter result replaces it.
     */
    private List<Ecole> dataSet;
    /**
     * The full list, captured on the first filter run and null until then.
     */
    private List<Ecole> orig;
    Context mContext;

    private static class ViewHolder{
        TextView small_name,full_name;
    }

    /**
     * Last position bound, used to pick the slide direction; starting at -1 makes row 0 count as
     * moving down the list.
     */
    private int lastPosition = -1;

    public CustomEcoleAdapter(List<Ecole> data, Context mContext){
        super(mContext, R.layout.row_item,data);
        this.dataSet = data;
        this.mContext = mContext;
    }

    @Override
    public void onClick(View view) {
        int position = (Integer) view.getTag();
        Ecole ecole = getItem(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Ecole ecole = getItem(position);
        ViewHolder viewHolder;

        final View result;
        // A null convertView means no row can be reused; otherwise the holder kept in its tag
        // spares another findViewById lookup.
        if(convertView == null){
            viewHolder = new ViewHolder();
            LayoutInflater inflater = LayoutInflater.from(getContext());
            convertView = inflater.inflate(R.layout.row_item2,parent,false);
            viewHolder.small_name = convertView.findViewById(R.id.small_name);
            viewHolder.full_name = convertView.findViewById(R.id.full_name);
            result = convertView;

            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
            result = convertView;
        }

        // Example: binding row 5 right after row 4 gives 5 > 4, so the row slides up from the
        // bottom; binding row 3 next uses the top-down animation.
        Animation animation = AnimationUtils.loadAnimation(mContext,(position>lastPosition)?R.anim.up_from_bottom:R.anim.down_from_top);
        result.startAnimation(animation);
        lastPosition = position;
        viewHolder.small_name.setText(ecole.getNom());
        viewHolder.full_name.setText(ecole.getNom_complet());

        return convertView;
    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public Ecole getItem(int i) {
        return dataSet.get(i);
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                FilterResults results = new FilterResults();
                ArrayList<Ecole> oReturn = new ArrayList<Ecole>();

                // No filter has replaced dataSet yet at this point, so it still holds the full
                // list.
                if (orig == null)
                    orig = dataSet;


                if (charSequence != null) {
                    if (orig != null && orig.size() > 0) {
                        // Example: the query "LYC" matches the full name "Grand Lycee" through the
                        // lowercase comparison, but matches a short name "lyc" only if typed in
                        // lower case.
                        for (final Ecole g : orig) {
                            // The short name is matched case-sensitively. The full name is
                            // matched whatever the case of the query.
                            if (g.getNom().contains(charSequence.toString()) || g.getNom_complet().toLowerCase().contains(charSequence.toString().toLowerCase()))
                                oReturn.add(g);
                        }
                    }
                    // An empty orig gives an empty list here, not null.
                    results.values = oReturn;
                }
                return results;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {

                // Replacing dataSet changes what getCount and getItem return before the list
                // redraws.
                dataSet = (ArrayList<Ecole>)filterResults.values;
                notifyDataSetChanged();
            }

        };
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }
}
