/*
 * Supplies branch entries to list or dropdown widgets, showing each as its name followed by its
 * code in parentheses in one text view. The ArrayAdapter superclass is built on the same list, but
 * the count, item and id lookups are overridden to read planetList directly. getView reuses rows
 * through a PlanetHolder kept in the view's tag. resetData points planetList back at
 * origPlanetList, the list given to the constructor.
 */
package com.jalmerio.Piccolo.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.model.DataForPicolloBranch;

import java.util.List;

public class BranchListArrayAdapter extends ArrayAdapter<DataForPicolloBranch.BranchBean> {
    private Context context;
    private List<DataForPicolloBranch.BranchBean> planetList;
    private List<DataForPicolloBranch.BranchBean> origPlanetList;
    private Filter planetFilter;

    public BranchListArrayAdapter(Context context, List<DataForPicolloBranch.BranchBean> planetList) {
        super(context, R.layout.activity_countrycode_row ,planetList);
        this.planetList = planetList;
        this.context = context;
        this.origPlanetList = planetList;
    }

    @Override
    public int getCount() {
        return planetList.size();
    }

    @Override
    public DataForPicolloBranch.BranchBean getItem(int position) {
        return planetList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the entry's hashCode, so entries that are equal under equals get the same id,
        // and ids are not guaranteed to be unique.
        return planetList.get(position).hashCode();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A holder is built on every call, but it is thrown away when a recycled view already
        // carries one in its tag.
        PlanetHolder holder = new PlanetHolder();

        // First let's verify the convertView is not null
        if (convertView == null) {
            // This a new view we inflate the new layout
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflating with a null root means that layout attributes on the row's top-level view
            // which need a parent are not applied.
            convertView = inflater.inflate(R.layout.activity_countrycode_row, null);
            // Now we can fill the layout with the right values
            holder.planetNameView = convertView.findViewById(R.id.name);

            // Keeping the holder in the tag lets later calls with this convertView skip the
            // findViewById lookup.
            convertView.setTag(holder);
        } else
            holder = (PlanetHolder) convertView.getTag();

        DataForPicolloBranch.BranchBean p = planetList.get(position);
        try
        {
            // For example, a branch named Main with code 01 is shown as "Main  (01)", with two
            // spaces before the parenthesis. If this throws, the trace is printed and the view is
            // returned with whatever text it already had.
            holder.planetNameView.setText(p.getBranch_name() + "  (" + p.getBranch_code() + ")");
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        return convertView;
    }

    public void resetData() {
        // No change notification is sent here, so rows on screen update only when the caller
        // triggers one.
        planetList = origPlanetList;
    }

    private static class PlanetHolder {
        public TextView planetNameView;
        public TextView distView;
    }
}
