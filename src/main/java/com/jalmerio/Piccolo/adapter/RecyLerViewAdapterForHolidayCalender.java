/*
 * Lists holidays as a header row, one row per holiday and a footer row that hosts a nested list of
 * holiday breaks. With n holidays, position 0 is the header, positions 1 to n map to holidays at
 * index position-1, and position n+1 is the footer. Each holiday row turns a yyyy-MM-dd date into
 * day of month, month name, weekday and year. It does this through two helpers that write the
 * shared day and month fields, which bindHoliday reads right after calling them.
 */
package com.jalmerio.Piccolo.adapter;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.CardView;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.model.DataForHolidayCalender;
import com.jalmerio.Piccolo.util.MyTextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecyLerViewAdapterForHolidayCalender extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<DataForHolidayCalender.UserBean> holidays;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Serves as the header offset when indexing holidays, as the TYPE_ITEM value and as each extra
     * row in getItemCount.
     */
    private static final int COLUMN = 1;
    private HeaderViewHolder slider;
    public static final int TYPE_HEADER = 0, TYPE_ITEM = COLUMN, TYPE_FOOTER = 2;
    private List<DataForHolidayCalender.HolidayBreakBean> holidayBreaks;
    /**
     * Static, so it is shared across all instances of this adapter; getDayFromDateString writes it
     * and bindHoliday reads it straight after.
     */
    private static String day;
    /**
     * Written by getMonthForInt and read by bindHoliday on the next line of use; it is empty when
     * the date fails to parse.
     */
    private String month;




    private class GenericViewHolder extends RecyclerView.ViewHolder {
        private MyTextView title, date_name;
        private ImageView thumbnail;
        private CardView cardView;


        public GenericViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            date_name = view.findViewById(R.id.date_name);
            cardView = view.findViewById(R.id.card_view);


        }
    }

    private class HeaderViewHolder extends RecyclerView.ViewHolder {


        HeaderViewHolder(View itemView) {
            super(itemView);

        }

    }

    private class FooterViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView recyclerView;

        public FooterViewHolder(View itemView) {
            super(itemView);

            recyclerView = itemView.findViewById(R.id.recyclerView);
        }
    }

    public RecyLerViewAdapterForHolidayCalender(Context mContext, List<DataForHolidayCalender.UserBean> holidays, List<DataForHolidayCalender.HolidayBreakBean> holidayBreaks) {

        this.mContext = mContext;
        this.holidays = holidays;
        this.holidayBreaks = holidayBreaks;
    }

    private boolean isPositionHeader(int position) {
        return position == 0;
    }

    /**
     * With 3 holidays the footer sits at position 4. It is only asked about positions when
     * getItemCount is nonzero, which requires holidays to be non-null.
     */
    private boolean isPositionFooter(int position) {
        return position == holidays.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        if (isPositionHeader(position))
            return TYPE_HEADER;

        if (isPositionFooter(position))
            return TYPE_FOOTER;

        return TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            View typeHeader = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_header, parent, false);
            return new HeaderViewHolder(typeHeader);
        } else if (viewType == TYPE_FOOTER) {
            View typeFooter = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.footer_item, parent, false);
            return new FooterViewHolder(typeFooter);
        } else if (viewType == TYPE_ITEM) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_holiday, parent, false);


            return new GenericViewHolder(itemView);
        }
        return null;
    }

    /**
     * An empty list still gives two rows, the header and the footer, but a null list gives none at
     * all.
     */
    @Override
    public int getItemCount() {
        // one extra row each for the header and the footer
        return holidays != null ? holidays.size() + COLUMN + COLUMN : 0;
    }


    /**
     * The holiday date must have three hyphen-separated parts, or indexing the split array throws.
     * The row text is "day - Month", then the weekday on its own line, then the year.
     */
    private void bindHoliday(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GenericViewHolder) {
            GenericViewHolder genericViewHolder = (GenericViewHolder) holder;
            final DataForHolidayCalender.UserBean album = holidays.get(position - COLUMN);
            String date = album.getHoliday_date();
            // The return value is not used; the weekday arrives through the static day field.
            getDayFromDateString(date,"yyyy-MM-dd");


            final String afterrsplitDate[] = date.split("-");
            String year = afterrsplitDate[0];
            String date1 = afterrsplitDate[2];

            getMonthForInt(date,"yyyy-MM-dd");
            String date3 = date1 + " - " + month + "\n" + day + "\n" + year;

            genericViewHolder.title.setText(date3);
            genericViewHolder.date_name.setText(album.getHoliday_name());


        }
    }

    /**
     * Builds a new AdapterForHolidayBreak and layout manager every time the footer is bound, so
     * the nested list always reflects the holidayBreaks list given to the constructor.
     */
    private void bindHolidayBreaks(RecyclerView.ViewHolder holder) {
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footerViewHolder = (FooterViewHolder) holder;
            AdapterForHolidayBreak adapterForHolidayBreak = new AdapterForHolidayBreak(mContext, holidayBreaks);
            LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
            footerViewHolder.recyclerView.setLayoutManager(layoutManager);
            footerViewHolder.recyclerView.setItemAnimator(new DefaultItemAnimator());
            footerViewHolder.recyclerView.setAdapter(adapterForHolidayBreak);


        }
    }

    /**
     * Both helpers run for every holder and each checks the holder's type, so only the matching
     * one acts; header rows bind nothing.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        bindHoliday(holder, position);

        bindHolidayBreaks(holder);

    }


    /**
     * Always parses with yyyy-MM-dd whatever pattern is passed, and formats with EEEE, the full
     * weekday name in the default locale. If parsing fails, date stays null and the format call
     * that follows throws.
     */
    public static String getDayFromDateString(String stringDate, String dateFormatPattern) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        SimpleDateFormat outFormat = new SimpleDateFormat("EEEE");
        Date date = null;
        try {
            date = dateFormat.parse(stringDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        day = outFormat.format(date);

        return day;
    }

    /**
     * Parses with the given pattern and uses the zero-based Calendar.MONTH as an index into
     * English month names, so a parsed month of 0 gives "January".
     */
    private String getMonthForInt(String s, String datePattern) {

        String[] months = {"January", "February", "March", "April", "May", "June", "July",
                "August", "September", "October", "November", "December"};
        // Reset first so that a parse failure leaves month empty rather than keeping the previous
        // row's value.
        month = "";
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern);
        try {
            Date date = sdf.parse(s);

            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            int i = cal.get(Calendar.MONTH);
            if (i < 0) {
                i += 12;
            }
            month = months[i];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return month;
    }


}
