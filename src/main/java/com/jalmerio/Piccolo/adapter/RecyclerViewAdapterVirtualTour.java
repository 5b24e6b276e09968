/*
 * Lists virtual tour videos as cards with a title and a video thumbnail, in either a grid or a
 * list row layout. getYoutubeVideoIdFromUrl reduces each item's video link to an id. That id
 * builds the thumbnail address Picasso loads and is sent as the video_id extra to
 * YoutubePalyerActivity when the play area is tapped. extractYoutubeId is a separate parser that
 * reads the id from the link's query parameters.
 */
package com.jalmerio.Piccolo.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.youtube.player.YouTubeThumbnailView;
import com.squareup.picasso.Picasso;
import com.jalmerio.Piccolo.R;
import com.jalmerio.Piccolo.activity.YoutubePalyerActivity;
import com.jalmerio.Piccolo.model.DataVirtualTour;
import com.jalmerio.Piccolo.util.MyTextViewNormal;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RecyclerViewAdapterVirtualTour extends RecyclerView.Adapter<RecyclerViewAdapterVirtualTour.MyViewHolder> {
    private Context mContext;
    private List<DataVirtualTour.UserBean> albumList;
    /**
     * Picks between item_vertual_tour_grid and item_virtual_tour in onCreateViewHolder; setIsGrid
     * only affects holders created afterwards.
     */
    private boolean isGrid = false;
    /**
     * Rewritten on each bind, so it holds only the last bound row's id; the click handler computes
     * its own.
     */
    private String videoId;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private MyTextViewNormal textViewNormal;
        private LinearLayout thumbnail;
        private LinearLayout linerplay;
        private CardView cardView;
        private YouTubeThumbnailView video_thumb;


        public MyViewHolder(View view) {
            super(view);
            thumbnail = view.findViewById(R.id.play);
            linerplay = view.findViewById(R.id.playLink);
            textViewNormal = view.findViewById(R.id.textView);
            video_thumb = view.findViewById(R.id.video_thumb);
        }
    }

    public RecyclerViewAdapterVirtualTour(Context mContext, List<DataVirtualTour.UserBean> albumList, boolean isGrid) {
        this.mContext = mContext;
        this.albumList = albumList;
        this.isGrid = isGrid;
    }

    /**
     * A youtu.be link yields the text after its last slash. Other links yield the characters after
     * "watch?v=", "/videos/" or "embed/" up to the first "#", "&" or "?". Null is returned when
     * neither matches.
     */
    public static String getYoutubeVideoIdFromUrl(String inUrl) {
        inUrl = inUrl.replace("&feature=youtu.be", "");
        if (inUrl.toLowerCase().contains("youtu.be")) {
            return inUrl.substring(inUrl.lastIndexOf("/") + 1);
        }
        String pattern = "(?<=watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(inUrl);
        if (matcher.find()) {
            return matcher.group();
        } else {
            return null; // Not found!
        }
    }


    /**
     * Parses the link with java.net.URL, splits its query on "&" and each pair on "=", and keeps
     * the value of "v", so a query "t=5&v=abc123" returns "abc123". If "v" appears more than once
     * the last one wins, and null is returned when it is absent. A link that URL cannot parse
     * raises MalformedURLException to the caller.
     */
    public String extractYoutubeId(String url) throws MalformedURLException {
        String query = new URL(url).getQuery();
        String[] param = query.split("&");
        String id = null;
        for (String row : param) {
            String[] param1 = row.split("=");
            if (param1[0].equals("v")) {
                id = param1[1];
            }
        }
        return id;
    }

    @Override
    public int getItemCount() {
        return albumList.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final DataVirtualTour.UserBean albumlist = albumList.get(position);
        holder.textViewNormal.setText(albumlist.getTitle());
        videoId = getYoutubeVideoIdFromUrl(albumlist.getVideo_link());
        Log.e("VideoId is->", "" + videoId);
        String image = "http://img.youtube.com/vi/" + videoId + "/0.jpg";
        // The movie icon stays in the thumbnail view until the image arrives.
        Picasso.with(mContext).load(image).placeholder(R.drawable.ic_movie_button).into(holder.video_thumb);

        holder.linerplay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taken from this row's item so the tap plays this row's video, not the one last
                // bound into the shared field.
                String videoId = getYoutubeVideoIdFromUrl(albumlist.getVideo_link());
                mContext.startActivity(new Intent(mContext,
                        YoutubePalyerActivity.class).putExtra("video_id", videoId));
            }
        });

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View itemView = inflater.inflate(isGrid ? R.layout.item_vertual_tour_grid : R.layout.item_virtual_tour, parent, false);
        return new MyViewHolder(itemView);
    }

    public void setIsGrid(boolean isGrid) {
        this.isGrid = isGrid;
    }
}
