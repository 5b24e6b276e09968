/*
 * Shows a list of food menu entries, one row per item, pairing the weekday of each entry's menu
 * date with its menu text. onBindViewHolder turns the item's date into a weekday name through
 * getDayFromDateString. That method writes the name into the static day field, and the bind then
 * reads the field for the row title, so the call must run before the title is set.
 */
package com.jalmerio.Piccolo.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.model.DataForFoodMenu;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class RecyclerViewAdapterForFoodMenu extends RecyclerView.Adapter<RecyclerViewAdapterForFoodMenu.MyViewHolder> {
    private List<DataForFoodMenu.UserBean> albumList;
    /**
     * Shared by every instance of this adapter; it holds the weekday name from the most recent
     * getDayFromDateString call and is read by onBindViewHolder straight after that call.
     */
    private static String  day;

    public RecyclerViewAdapterForFoodMenu(Context mContext, List<DataForFoodMenu.UserBean> albumList) {

        this.albumList = albumList;

    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView title, date_name;
        private ImageView thumbnail;
        private CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            date_name = view.findViewById(R.id.date_name);
            cardView = view.findViewById(R.id.card_view);


        }
    }


    /**
     * Parses with the fixed year-month-day pattern and formats with "EEEE", the full weekday name
     * in the default locale, so a date falling on a Monday yields "Monday"; the result is both
     * stored in day and returned.
     */
    public static String getDayFromDateString(String stringdate,String dateFormat)
    {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        SimpleDateFormat dayFormat=new SimpleDateFormat("EEEE");
        try {
            date = formatter.parse(stringdate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        day=dayFormat.format(date);
        return day;

    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final DataForFoodMenu.UserBean menuItem = albumList.get(position);
        String date_name = menuItem.getMenu_date();
        // The return value is dropped; the weekday reaches the title only through the static day
        // field this call sets.
        getDayFromDateString(date_name, "yyyy-MM-dd");

        holder.title.setText(day + " :- ");
        holder.date_name.setText(menuItem.getMenu());

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_food_menu, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

}
